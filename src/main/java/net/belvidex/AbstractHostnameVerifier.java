/*
 * Matches a TLS peer's hostname against the names in its X.509 certificate. verify takes the
 * session's first peer certificate, and verifyCertificate collects its subject CNs and the
 * alternative names of the type that fits the host. It hands them to the subclass's check, which
 * may call verifyHost and throws SSLException on a mismatch. verifyHost compares the lowercased
 * host with each name in turn and allows a leading wildcard label, unless the host is an IP
 * literal or the name looks like a two-character country suffix. The strict flag adds a
 * label-count test.
 */
package net.belvidex;

import cz.msebera.android.httpclient.conn.util.InetAddressUtils;

import cz.msebera.android.httpclient.extras.HttpClientAndroidLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public abstract class AbstractHostnameVerifier implements SslHostnameVerifier {
    public static final String[] publicSuffixes = {
            "ac",
            "co",
            "com",
            "ed",
            "edu",
            "go",
            "gouv",
            "gov",
            "info",
            "lg",
            "ne",
            "net",
            "or",
            "org"
    };

    public HttpClientAndroidLog log;

    static {
        // binarySearch in isNotPublicSuffix needs a sorted array, and sorting once here keeps
        // lookups correct even if entries are added out of order.
        Arrays.sort(publicSuffixes);
    }

    public AbstractHostnameVerifier() {
        this.log = new HttpClientAndroidLog(this.getClass());
    }

    public static boolean isIpAddress(String hostname) {
        return hostname != null &&
                (InetAddressUtils.isIPv4Address(hostname) || InetAddressUtils.isIPv6Address(hostname));
    }

    /**
     * For example, "a.b.example.com" gives 3.
     */
    public static int countDots(String countDots) {
        int count = 0;
        for (int i = 0; i < countDots.length(); i++) {
            if (countDots.charAt(i) == '.') {
                count++;
            }
        }
        return count;
    }

    /**
     * Splits the DN on commas and keeps the text after each case-sensitive "CN=" found; for
     * example, "CN=foo.com, O=Bar" yields ["foo.com"]. Returns null for null input or when no CN
     * is present.
     */
    public static String[] extractCommonNames(String certCommonName) throws SSLException {
        if (certCommonName == null) {
            return null;
        }

        List<String> commonNames = new LinkedList<>();
        StringTokenizer st = new StringTokenizer(certCommonName, ",");

        while (st.hasMoreTokens()) {
            String dnAttribute = st.nextToken();
            int dnCommonNameLoc = dnAttribute.indexOf("CN=");

            if (dnCommonNameLoc >= 0) {
                commonNames.add(dnAttribute.substring(dnCommonNameLoc + "CN=".length()));
            }
        }

        if (!commonNames.isEmpty()) {
            String[] commonNamesArray = new String[commonNames.size()];
            commonNames.toArray(commonNamesArray);
            return commonNamesArray;
        }

        return null;
    }

    /**
     * Only IPv6 literals are rewritten, to InetAddress's full form, so "::1" and "0:0:0:0:0:0:0:1"
     * compare equal. Any other input, and any input that raises UnknownHostException, is returned
     * unchanged.
     */
    public final String toIp(String host) {
        if (host == null || !InetAddressUtils.isIPv6Address(host)) {
            return host;
        }

        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            Objects.requireNonNull(log);
            return host;
        }
    }

    /**
     * Returns false only for three labels whose last label has two characters and whose middle
     * label is in publicSuffixes. For example, "*.co.uk" gives false, which turns off wildcard
     * matching for it, while "*.example.com" gives true.
     */
    public boolean isNotPublicSuffix(String host) {
        String[] arr = host.split("\\.");
        return arr.length != 3 || arr[2].length() != 2 || Arrays.binarySearch(publicSuffixes, arr[1]) < 0;
    }

    public final void verifyHost(String host, String[] cns, String[] subjectAlts, boolean strictWithSubDomains) throws SSLException {
        List<String> names = new LinkedList<>();

        // Only the first CN takes part in matching, and any later CNs are ignored.
        if (cns != null && cns.length > 0 && cns[0] != null) {
            names.add(cns[0]);
        }

        if (subjectAlts != null) {
            for (String subjectAlt : subjectAlts) {
                if (subjectAlt != null) {
                    names.add(subjectAlt);
                }
            }
        }

        if (names.isEmpty()) {
            String msg = "Certificate for <" + host + "> doesn't contain CN or DNS subjectAlt";
            throw new SSLException(msg);
        }

        StringBuilder buf = new StringBuilder();
        boolean match = false;
        // The host is trimmed, lowercased and IPv6-canonicalized once, before any comparison.
        String normalizedHost = toIp(host.trim().toLowerCase(Locale.ENGLISH));
        for (Iterator<String> it = names.iterator(); it.hasNext(); ) {
            // Don't trim the CN, though!
            String cn = it.next().toLowerCase(Locale.ENGLISH);
            buf.append(" <").append(cn).append('>');
            if (it.hasNext()) {
                buf.append(" OR");
            }

            String[] parts = cn.split("\\.");
            // A wildcard is honoured only in the first of at least three labels, so "*.com" is
            // never treated as a wildcard and is compared literally.
            boolean doWildcard = parts.length >= 3 &&
                    parts[0].endsWith("*") &&
                    isNotPublicSuffix(cn) &&
                    !isIpAddress(host);

            if (doWildcard) {
                String firstPart = parts[0];
                if (firstPart.length() > 1) {  // e.g. server*
                    String prefix = firstPart.substring(0, firstPart.length() - 1);  // e.g. server
                    // For example, with cn "server*.example.com" the prefix is "server" and the
                    // suffix is ".example.com". The host "server1.example.com" leaves
                    // "1.example.com", which ends with the suffix, so it matches.
                    String suffix = cn.substring(firstPart.length());  // skip wildcard part from cn
                    String hostSuffix = normalizedHost.substring(prefix.length()); // skip wildcard part from host
                    match = normalizedHost.startsWith(prefix) && hostSuffix.endsWith(suffix);
                } else {
                    // For a bare "*" label, the host only has to end with the rest of the name,
                    // for example ".example.com".
                    match = normalizedHost.endsWith(cn.substring(1));
                }
                if (match && strictWithSubDomains) {
                    // If we're in strict mode, then [foo.bar.example.com] can match [*.bar.example.com],
                    // but [a.b.bar.example.com] should not.
                    match = countDots(normalizedHost) == countDots(cn);
                }
            } else {
                // A name without a wildcard must equal the host exactly, after the same IPv6
                // canonicalization.
                match = normalizedHost.equals(toIp(cn));
            }
            // match is reassigned for every name, so the loop stops at the first hit, and
            // otherwise the last name tried leaves it false.
            if (match) {
                break;
            }
        }
        if (!match) {
            throw new SSLException("hostname in certificate didn't match: <" + host + "> !=" + buf);
        }
    }

    public final void verifyCertificate(String host, X509Certificate cert) throws SSLException {
        String subjectPrincipal = cert.getSubjectX500Principal().toString();
        String[] cns;
        try {
            cns = extractCommonNames(subjectPrincipal);
        } catch (SSLException ex) {
            cns = null;
        }

        // 7 and 2 are the X.509 GeneralName tags for IP address and DNS name, so an IP host is
        // compared only with IP entries and a name only with DNS entries.
        int subjectType = isIpAddress(host) ? 7 : 2;
        List<String> subjectAlts = new LinkedList<>();

        Collection entry;
        try{
            entry = cert.getSubjectAlternativeNames();
        }catch (CertificateParsingException e){
            entry = null;
        }

        if (entry != null) {

            for (Object obj : entry) {
                List listEntry = (List) obj;
                // Each entry is a two-element list holding the Integer tag and its value.
                if ((Integer) listEntry.get(0) == subjectType) {
                    subjectAlts.add((String) listEntry.get(1));
                }
            }
        }

        String[] subjectArray = null;
        if (!subjectAlts.isEmpty()) {
            subjectArray = new String[subjectAlts.size()];
            subjectAlts.toArray(subjectArray);
        }

        // The subclass's check decides the outcome, and an empty alternative-name list is passed
        // as null.
        check(host, cns, subjectArray);
    }

    /**
     * Any SSLException yields false, whether it comes from an unverified peer or from a failed
     * check.
     */
    public final boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certs = session.getPeerCertificates();
            // The peer's own certificate comes first in the chain that the session returns.
            X509Certificate x509 = (X509Certificate) certs[0];
            verifyCertificate(host, x509);
            return true;
        } catch (SSLException ex) {
            return false;
        }
    }
}
