/*
 * Builds TLS socket factories that trust only the X.509 certificates passed in as streams, and can
 * also present client keys loaded from a BKS keystore. getKeyManagers turns a BKS stream and
 * password into key managers. Those can go to the two-argument getSSLSocketFactory, while the
 * one-argument form passes null in their place. Both methods catch failures, print them and return
 * null instead of throwing, so callers must check for null before using the result.
 */
package com.obnotor.erp.asynchttp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLUtil {

    /**
     * Passes null as the key managers. SSLContext.init then handles key selection as it does for
     * any null key-manager argument.
     */
    public static SSLSocketFactory getSSLSocketFactory(InputStream... certificates) {
        return getSSLSocketFactory(null, certificates);
    }

    /**
     * Each stream must hold one certificate. Entries are stored in argument order under aliases
     * "0", "1", "2" and so on. A null varargs array makes the for loop throw, which the catch
     * turns into a null return.
     */
    public static SSLSocketFactory getSSLSocketFactory(KeyManager[] keyManagers, InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // The store uses the platform default type and exists only in memory, with no file
            // behind it.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // 空的KeyStore，只存放传入的证书
            keyStore.load(null);
            // Each certificate needs a distinct alias because setCertificateEntry replaces any
            // entry already under that alias. For example, the third stream gets alias "2".
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // A stream is closed once its certificate has been parsed. A parse failure jumps to
                // the outer catch, and the finally block closes the remaining streams.
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException ignored) {

                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising from this store makes its certificates the trust anchors in place of
            // the platform's default roots.
            trustManagerFactory.init(keyStore);
            // A fresh SecureRandom supplies the randomness the context uses during handshakes.
            sslContext.init(keyManagers, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // The exception is printed and dropped, and control falls through to return null.
            e.printStackTrace();
        } finally {
            // The finally block runs on success and on failure, so every non-null stream gets a
            // close call. The null check covers a null varargs array.
            if (certificates != null) {
                for (InputStream certificate : certificates) {
                    try {
                        if (certificate != null) {
                            certificate.close();
                        }
                    } catch (IOException ignored) {

                    }
                }
            }
        }
        return null;
    }

    /**
     * 用BKS文件创建KeyManager
     * @param str       BKS文件
     * @param keyPassWord   BKS秘钥
     */
    public static KeyManager[] getKeyManagers(InputStream str,String keyPassWord) {
        KeyStore keyStore = null;
        try {
            // If no installed provider supports "BKS", getInstance throws KeyStoreException and
            // the method returns null.
            keyStore = KeyStore.getInstance("BKS");
            keyStore.load(str, keyPassWord.toCharArray());

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password unlocks the store and recovers its private keys. A key protected
            // by a different password throws UnrecoverableKeyException, and null is returned.
            kmf.init(keyStore, keyPassWord.toCharArray());
            return kmf.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  null;
    }
}
