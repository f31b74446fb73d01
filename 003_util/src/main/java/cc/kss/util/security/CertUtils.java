/*
 * Turns an encoded certificate stream into an X509Certificate, using one X.509 CertificateFactory
 * that is created on the first call and kept for every later call.
 */
package cc.kss.util.security;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

//---------------------------------------------------------------------------------------
/**
* Static utility methods and classes for working with certificates.
*/
public class CertUtils
{
	static CertificateFactory x509Factory = null;
	static Object x509FactoryLock = new Object();

	//-------------------------------------------------------------------------------
	/**
	* Creates a certificate from the given input stream.
	*/
	public static X509Certificate getX509Certificate(InputStream input) throws CertificateException
	{
		// The lock is taken only while the factory is still null; the second check inside it stops
		// two threads that both saw null from each creating a factory.
		if (x509Factory == null)
		{
			synchronized (x509FactoryLock)
			{
				if (x509Factory == null)
				{
					x509Factory = CertificateFactory.getInstance("X.509");
				}
			}
		}

		return ((X509Certificate)x509Factory.generateCertificate(input));
	}
};
