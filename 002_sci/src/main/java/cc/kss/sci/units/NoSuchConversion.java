package cc.kss.sci.units;

/**
 * Thrown by UOM.convert and UnitTransformation; catch UnitException to handle both.
 */
public class NoSuchConversion extends UnitException {
	// use: the conversion is not available
	public NoSuchConversion(String message) {
		super(message);
	}
}
