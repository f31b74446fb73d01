/*
 * Checks that Hasher instances from HasherFactory digest a whole input stream, can be reused on a
 * new stream, and read to the end even when available() reports nothing. Also checks that
 * CertUtils parses a PEM certificate from the classpath and rejects other input with
 * CertificateException.
 */
package cc.kss.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HexFormat;

import org.junit.Test;

public class SecurityTest {

    private static final String ABC_SHA256 =
            "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";

    @Test
    public void hashesWholeStreams() throws Exception {
        Hasher sha = HasherFactory.getInstance("SHA-256");
        assertEquals(ABC_SHA256, hex(sha.hash(new ByteArrayInputStream("abc".getBytes()))));
        // The same hasher starts afresh on each stream.
        assertEquals(ABC_SHA256, hex(sha.hash(new ByteArrayInputStream("abc".getBytes()))));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e",
                hex(HasherFactory.getInstance("MD5").hash(new ByteArrayInputStream(new byte[0]))));

        // A stream that never reports bytes as available is still read to its end.
        byte[] data = new byte[25];
        // available() always returns 0 here, so a reader that trusted it would stop early; the
        // digest must equal the digest of a plain stream over the same 25 bytes.
        InputStream slow = new FilterInputStream(new ByteArrayInputStream(data)) {
            public int available() {
                return 0;
            }
        };
        assertEquals(hex(sha.hash(new ByteArrayInputStream(data))), hex(sha.hash(slow)));

        try {
            // An unknown algorithm name makes the factory throw NoSuchAlgorithmException.
            HasherFactory.getInstance("NO-SUCH-HASH");
            fail();
        } catch (NoSuchAlgorithmException expected) {
        }
    }

    private static String hex(byte[] bytes) {
        // HexFormat.of() writes lower-case hex, which matches the expected literals.
        return HexFormat.of().formatHex(bytes);
    }

    @Test
    public void readsX509Certificates() throws Exception {
        InputStream in = getClass().getResourceAsStream("/certs/test.pem");
        try {
            X509Certificate cert = CertUtils.getX509Certificate(in);
            assertEquals("CN=kss test, O=cc.kss", cert.getSubjectX500Principal().getName("RFC1779"));
            // verify with the certificate's own public key succeeds only if it signed itself;
            // otherwise it throws and the test fails.
            cert.verify(cert.getPublicKey());
        } finally {
            // The resource stream is closed in finally, even if parsing fails.
            in.close();
        }
        try {
            CertUtils.getX509Certificate(new ByteArrayInputStream("not a certificate".getBytes()));
            fail();
        } catch (CertificateException expected) {
        }
    }
}
