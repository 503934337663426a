/*
 * Builds a TLS socket factory together with the X509 trust manager it was set up with.
 * createSslConfig asks createKeyManagers for client keys from a BKS store and createTrustManagers
 * for trust built from X.509 certificate streams. It then takes the caller's trust manager if one
 * is given, otherwise the first X509 manager built from the certificates, otherwise the shared
 * default. Certificate streams are read and closed during the trust step.
 */
package app.device;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    /**
     * Fallback that createSslConfig uses when neither a trust manager nor certificates are given;
     * it is public and not final, so reassigning it changes the fallback for every later call.
     */
    public static X509TrustManager defaultTrustManager = new DefaultTrustManager();
    /**
     * Not read within this class; it is held beside the trust fallback for callers that need a
     * hostname verifier.
     */
    public static HostnameVerifier defaultHostnameVerifier = new SafeHostnameVerifier();
    /**
     * 创建一个SslConfig实例
     *
     * @param trustManager    自定义实现的TrustManager
     * @param pfxInputStream  BKS客户端证书输入流
     * @param password        证书密码
     * @param certInputStreams 一串Cer证书输入流,可不传
     */
    public static SslUtils.SslConfig createSslConfig(X509TrustManager trustManager, InputStream pfxInputStream, String password, InputStream[] certInputStreams) {
        SslUtils.SslConfig sslConfig = new SslUtils.SslConfig();
        try {
            //获取keyManagers对象
            KeyManager[] keyManagers = SslUtils.createKeyManagers(pfxInputStream, password);
            //获取trustManagers对象
            TrustManager[] trustManagers = SslUtils.createTrustManagers(certInputStreams);
            if (trustManager == null) {
                if (trustManagers != null) {
                    //未传入TrustManager时使用由证书生成的TrustManager
                    trustManager = SslUtils.findX509TrustManager(trustManagers);
                } else {
                    trustManager = defaultTrustManager;
                }
            }
            // keyManagers is null when no key store was given or it failed to load, and
            // SSLContext.init then uses the provider's default key managers; the null SecureRandom
            // likewise takes the default source.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            //初始化
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslConfig.socketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = trustManager;
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions become AssertionError, so a missing TLS algorithm or a
            // rejected manager fails hard instead of returning a half-filled config.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
        return sslConfig;
    }

    /**
     * 获取keyManagers
     */
    public static KeyManager[] createKeyManagers(InputStream pfxInputStream, String password) {
        // The store and its password are both required; with either missing, no client keys are
        // built.
        if (pfxInputStream == null || password == null) {
            return null;
        }
        try {
            // The same password unlocks both the store and its keys; any failure here, such as a
            // wrong password or an unsupported store type, is swallowed and gives null.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(pfxInputStream, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取trustManagers
     */
    public static TrustManager[] createTrustManagers(InputStream... certInputStreams) {
        // Null or empty input gives null, which createSslConfig reads as no certificates.
        if (certInputStreams == null || certInputStreams.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null makes an empty store, so it holds only the certificates added
            // below.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certInputStreams) {
                // The alias is the stream's position as text, such as 0, 1, 2, so each entry stays
                // distinct even if two certificates are identical.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed right after it is read, so callers cannot read it again.
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                }
            }
            // Trust comes only from the certificates in this store, not from the platform's roots.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // Certificates that cannot be read are refused rather than replaced by the platform's
            // trust, and the streams not yet read are closed too.
            for (InputStream certificate : certInputStreams) {
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException ignored) {
                }
            }
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 从TrustManager数组里面获取X509的TrustManager
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager in array order, or null when no element is one; the
        // array itself must not be null.
        for (TrustManager t : trustManagers) {
            if (t instanceof X509TrustManager) {
                return (X509TrustManager) t;
            }
        }
        return null;
    }

    /**
     * Filled by createSslConfig with the socket factory and the same trust manager it was
     * initialised with, so callers can use both as a pair.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

}
