/*
 * Signals malformed LAS input, prefixing each message with "Parse error: ".
 */
package cc.kss.sci.geophysics;

import cc.kss.sci.SciException;

public class LasParseError extends SciException {

	public LasParseError(String msg) {
		super("Parse error: " + msg);
	}

}
