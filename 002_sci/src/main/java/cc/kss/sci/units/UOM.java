/*
 * Holds a unit of measure's name, classification, description and display text, rejecting a name
 * or classification that StringUtils.empty flags. Conversion is not available: canConvert reports
 * false for every target and convert always throws NoSuchConversion. The nested IsOfClassification
 * evaluator matches UOM objects whose classification equals a given one, so collections can be
 * filtered by classification.
 */
package cc.kss.sci.units;

import cc.kss.util.StringUtils;
import cc.kss.util.functional.Evaluator;

public class UOM {

	private final String _name;
	final String _classification;
	// package access to the classification
	private final String _description;
	private final String _display;

	public UOM(String name, String classification) {
		this(name, classification, null, null);
	}

	public UOM(String name, String classification, String desc, String display) {
		if(StringUtils.empty(name) || StringUtils.empty(classification))
			throw new IllegalArgumentException("The UOM must include a valid name and classification.");
		_name = name;
		_classification = classification;
		_description = desc;
		_display = display;
	}
	
	public String getName() {
		return _name;
	}

	public String getClassification() {
		return _classification;
	}

	public String getDescription() {
		return _description;
	}

	public String getDisplay() {
		return _display;
	}

	// conversions are not implemented yet
	public boolean canConvert(String uom) {
		return false;
	}

	public double convert(double value, String toUOM) throws NoSuchConversion {
		throw new NoSuchConversion("not completed~~~");
	}

	public static class IsOfClassification implements Evaluator {
		
		private final String _classification;
		
		public IsOfClassification(String classification) {
			    _classification = classification;
		}

        public boolean evaluate(Object o) {
        	// Non-UOM objects, null included, never match; the classification field is read
        	// directly through package access.
        	if(!(o instanceof UOM)) return false;
        	return ((UOM)o)._classification.equals(_classification);
        }
    }
}
