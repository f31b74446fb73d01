package cc.kss.sci.units;

import cc.kss.sci.SciException;

/**
 * Common base of NoSuchUnit and NoSuchConversion, extending SciException.
 */
public class UnitException extends SciException {
	// use: a message for general unit-related exceptions
	public UnitException(String message) {
		super(message);
	}

	public UnitException(Throwable cause) {
		super(cause);
	}
}
