package cc.kss.util.security;

import java.io.IOException;
import java.io.InputStream;

/**
* Creates hashed values from data streams
*/
public interface Hasher
{
	/**
	 * Returns the digest of every byte read until the stream ends.
	 */
	byte[] hash(InputStream data) throws IOException;
};
