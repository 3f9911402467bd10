package net.belvidex;

import javax.net.ssl.SSLException;

/**
 * Strict matching, where a wildcard covers exactly one label, so "*.example.com" matches
 * "a.example.com" but not "a.b.example.com".
 */
public class StrictVerifier extends AbstractHostnameVerifier {
    @Override
    public final void check(String host, String[] cns, String[] subjectAlts) throws SSLException {
        verifyHost(host, cns, subjectAlts, true);
    }

    @Override
    public final String toString() {
        return "STRICT";
    }
}
