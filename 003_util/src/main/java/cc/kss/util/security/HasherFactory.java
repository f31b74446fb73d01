/*
 * Hands out Hasher objects that read an InputStream to its end and return the MessageDigest value
 * of every byte read, for any algorithm name MessageDigest accepts.
 */
package cc.kss.util.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//---------------------------------------------------------------------------------------
/**
* A factory class to instantiate hashers.
*/
public class HasherFactory
{
	//-------------------------------------------------------------------------------
	private static class MDHasher implements Hasher
	{
		private final MessageDigest _digest;

		public MDHasher(MessageDigest digest)
		{
			_digest = digest;
		}

		public byte[] hash(InputStream in) throws IOException
		{
			byte[] buf = new byte[0];
			int read;
			int length = 0;

			// Clearing the digest first makes each call hash only the stream it is given.
			_digest.reset();

			while(true)
			{
				// Chunks are sized by available(), with 10 bytes when it reports 0, and the buffer
				// only grows. Example: available() gives 4096 and then 0, so 4096 bytes are read,
				// then 10 are asked for into the same 4096-byte array.
				length = in.available();

				if (length == 0)
				{
					length = 10;
				}

				if (length > buf.length)
				{
					buf = new byte[length];
				}

				if ((read = in.read(buf, 0, length)) < 0)
				{
					break;
				}

				if (read != 0)
				{
					_digest.update(buf, 0, read);
				}
			}

			return _digest.digest();
		}
	}

	//-------------------------------------------------------------------------------
	/**
	* Instances are created through the static factory method.
	*/
	protected HasherFactory()
	{
	}

	//-------------------------------------------------------------------------------
	/**
	* Creates a hasher using the given message digest algorithm.
	*/
	public static Hasher getInstance(String algorithm) throws NoSuchAlgorithmException
	{
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		return new MDHasher(digest);
	}
};
