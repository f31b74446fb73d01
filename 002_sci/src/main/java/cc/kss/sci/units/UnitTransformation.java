package cc.kss.sci.units;

import cc.kss.sci.Version;
import cc.kss.sci.math.Transformation;

import java.util.logging.Logger;

/**
 * Converts values from one unit into a named target unit, with the conversion checked once at
 * construction.
 */
public class UnitTransformation implements Transformation {
	
	private final UOM _fromUnit;
	private final String _toUnitName;

	// two ways to specify the to-unit:
	// the name of a UOM available for conversion
	public UnitTransformation(UOM fromUnit, String toUnitName) throws NoSuchConversion {
		// Rejecting an unconvertible target here keeps transform from hitting NoSuchConversion.
		if(!fromUnit.canConvert(toUnitName))
			throw new NoSuchConversion("There is no conversion from " + fromUnit.getName() + " to " + toUnitName + ".");
		_fromUnit = fromUnit;
		_toUnitName = toUnitName;
	}
	// or a target system
	public UnitTransformation(UOM fromUnit, UnitSystem system) throws NoSuchUnit, NoSuchConversion {
		// get the unit in the target system that corresponds to the from unit
		String toUnitName = system.getPrimaryUOM(fromUnit.getClassification()).getName();
		// NoSuchUnit arises above when the system has no unit in this classification.
		if(!fromUnit.canConvert(toUnitName))
			throw new NoSuchConversion("There is no conversion from " + fromUnit.getName() + " to " + toUnitName + ".");
		_fromUnit = fromUnit;
		_toUnitName = toUnitName;
	}

	/**
	 * NaN is returned if conversion still fails, so callers such as Transformer carry on through
	 * the array.
	 */
	public double transform(double x) {
		try {
			return _fromUnit.convert(x, _toUnitName);
		} catch (NoSuchConversion nsc) {
			Logger.getLogger(Version.LOGGING_SUBSYSTEM).severe("Invalid conversion - this should have been handled already.");
			return Double.NaN;
		}
	}
}
