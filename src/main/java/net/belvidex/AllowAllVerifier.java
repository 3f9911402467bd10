package net.belvidex;

/**
 * Accepts every host: check returns without throwing for any names.
 */
public class AllowAllVerifier extends AbstractHostnameVerifier {
    @Override
    public final void check(String host, String[] cns, String[] subjectAlts) {
    }

    @Override
    public final String toString() {
        return "ALLOW_ALL";
    }
}
