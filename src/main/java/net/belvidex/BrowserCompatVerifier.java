/*
 * Lenient matching, where "*.example.com" also accepts "a.b.example.com".
 */
package net.belvidex;

import javax.net.ssl.SSLException;

public class BrowserCompatVerifier extends AbstractHostnameVerifier {
    @Override
    public final void check(String host, String[] cns, String[] subjectAlts) throws SSLException {
        verifyHost(host, cns, subjectAlts, false);
    }

    /**
     * Always true, so names such as "*.co.uk" still match by wildcard here.
     */
    @Override
    public boolean isNotPublicSuffix(String host) {
        return true;
    }

    @Override
    public final String toString() {
        return "BROWSER_COMPATIBLE";
    }
}
