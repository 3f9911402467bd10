package net.belvidex;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;

/**
 * Adds check, which reports a mismatch between a host and the certificate's names by throwing
 * SSLException.
 */
public interface SslHostnameVerifier extends HostnameVerifier {
    void check(String host, String[] cns, String[] subjectAlts) throws SSLException;
}
