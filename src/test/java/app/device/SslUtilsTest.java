/*
 * Builds SslUtils.SslConfig three ways and checks which trust manager each ends up with, using one
 * self-signed certificate as the server chain. With nothing given, the config reuses the shared
 * platform manager, which rejects that chain. With certificate streams, the config trusts exactly
 * those certificates, and an unreadable stream fails the whole call while the streams after it are
 * still closed. A trust manager passed in takes precedence over any certificates.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/** The TLS config trusts the given manager, else the given certificates, else the platform's. */
@RunWith(RobolectricTestRunner.class)
public class SslUtilsTest {
    /**
     * A self-signed certificate in PEM form, parsed here and also handed to SslUtils as a stream.
     */
    private static final String PEM = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBRDCB66ADAgECAghssI97218xQTAKBggqhkjOPQQDAjAWMRQwEgYDVQQDEwt3\n"
            + "bHdhbGsgdGVzdDAgFw0yNjEyMTUwNDQ4MzBaGA8yMTI2MTEyMTA0NDgzMFowFjEU\n"
            + "MBIGA1UEAxMLd2x3YWxrIHRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASt\n"
            + "6xIKuQw6uQdOJxwpYAQntqnAO4sZYo6w0oeSy2wy3VO+pr5BbAntBoyOqi14ltP2\n"
            + "er9ut7FbxnePuYWcet+qoyEwHzAdBgNVHQ4EFgQUL0oUwRxJsB5a2MCfB+Ycuerf\n"
            + "BaMwCgYIKoZIzj0EAwIDSAAwRQIhAO5VHC1CLfuLIzCv9SZu1jrm5nBGUZDjgEPV\n"
            + "s7ZSyV4fAiBR2P684ZM5OTbZXEIP1wIenpVeVxkPAYw/4+JcbOeReg==\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Each call returns a new stream because createSslConfig reads, and may close, the streams it
     * is given, so one stream can't serve two configs.
     */
    private static InputStream pem() {
        return new ByteArrayInputStream(PEM.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void trustComesFromTheManagerTheCertificatesOrThePlatform() throws Exception {
        X509Certificate self = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(pem());
        X509Certificate[] chain = {self};

        // With all four arguments null, the config holds the shared defaultTrustManager instance
        // itself, and that manager has a non-empty issuer list.
        SslUtils.SslConfig platform = SslUtils.createSslConfig(null, null, null, null);
        assertNotNull(platform.socketFactory);
        assertSame(SslUtils.defaultTrustManager, platform.trustManager);
        assertTrue(platform.trustManager.getAcceptedIssuers().length > 0);
        // The platform's manager must throw CertificateException for the self-signed chain; if it
        // passed, the default would be trusting any server.
        try {
            platform.trustManager.checkServerTrusted(chain, "ECDHE_ECDSA");
            fail("a self-signed server is trusted by the platform");
        } catch (CertificateException expected) {
        }

        // The given certificates replace the platform's trust: the same chain now passes, and the
        // accepted issuers are exactly that one certificate.
        SslUtils.SslConfig pinned = SslUtils.createSslConfig(null, null, "pw", new InputStream[]{pem()});
        pinned.trustManager.checkServerTrusted(chain, "ECDHE_ECDSA");
        assertArrayEquals(chain, pinned.trustManager.getAcceptedIssuers());

        // The one-element array lets the anonymous stream record from inside close() that it was
        // closed.
        final boolean[] closed = {false};
        InputStream next = new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        try {
            // Three arbitrary bytes are not a certificate, so the call throws
            // IllegalArgumentException instead of falling back to the platform's trust.
            SslUtils.createSslConfig(null, null, null, new InputStream[]{new ByteArrayInputStream(new byte[]{1, 2, 3}), next});
            fail("certificates that cannot be read leave the platform's trust in their place");
        } catch (IllegalArgumentException expected) {
        }
        assertTrue("the stream after the unreadable one is closed", closed[0]);

        // A manager passed in wins over certificates passed with it: the config keeps that exact
        // instance.
        X509TrustManager given = SslUtils.defaultTrustManager;
        assertSame(given, SslUtils.createSslConfig(given, null, null, new InputStream[]{pem()}).trustManager);
    }
}
