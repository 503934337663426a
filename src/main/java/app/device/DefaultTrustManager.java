/*
 * Wraps the platform's default X509 trust manager. The constructor asks a TrustManagerFactory for
 * the default algorithm and keeps its first X509TrustManager, and each check method then forwards
 * unchanged to that delegate. Construction throws IllegalStateException rather than producing an
 * object with no delegate.
 */
package app.device;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SslUtils' trust manager when neither one nor certificates are given: the platform's own, which
 * trusts the system's certificate authorities (like SafeHostnameVerifier, it accepts nothing the
 * platform would refuse).
 */
public final class DefaultTrustManager implements X509TrustManager {
    private final X509TrustManager platform;

    public DefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store, the
            // installed certificate authorities.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            // A factory may return several managers of different kinds; only the first
            // X509TrustManager is kept and the rest are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalStateException("no X509TrustManager on this platform");
            }
            platform = found;
        } catch (GeneralSecurityException e) {
            // Checked security errors are rethrown unchecked, so callers of the constructor need
            // no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
