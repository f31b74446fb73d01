package cc.kss.sci.units;

/**
 * Thrown by UnitSystem and UnitTable lookups when a requested name is absent.
 */
public class NoSuchUnit extends UnitException {
	// use: the requested unit of measure is unavailable
	public NoSuchUnit(String message) {
		super(message);
	}
}
