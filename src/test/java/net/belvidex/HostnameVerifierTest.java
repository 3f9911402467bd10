/*
 * Tests three SslHostnameVerifier implementations against one certificate. verify(host, session)
 * takes the certificate from a session, while check(host, cns, subjectAlts) is given the name
 * lists directly. The browser-compatible verifier accepts wildcards that the strict one refuses,
 * and the allow-all one accepts any host. Sessions are dynamic proxies that answer only
 * getPeerCertificates.
 */
package net.belvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.junit.Test;

/**
 * The three verifiers against one certificate: CN www.example.com, subject-alt names *.example.org,
 * *.co.uk, 10.0.0.1 and 2001:db8::1.
 */
public class HostnameVerifierTest {

    private static final String CERT = ""
            + "-----BEGIN CERTIFICATE-----\n"
            + "MIIDcjCCAlqgAwIBAgIUZbU7CE0aQJUkmhmOkuel45JkoFcwDQYJKoZIhvcNAQEL\n"
            + "BQAwKTENMAsGA1UECgwEVGVzdDEYMBYGA1UEAwwPd3d3LmV4YW1wbGUuY29tMCAX\n"
            + "DTI2MTIxNjE1NDk0OFoYDzIxMjYxMTIyMTU0OTQ4WjApMQ0wCwYDVQQKDARUZXN0\n"
            + "MRgwFgYDVQQDDA93d3cuZXhhbXBsZS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IB\n"
            + "DwAwggEKAoIBAQDm4GyuACM548GcKbtMF1F/R9eCChZrOUbefUldyVPNGcH7D3Oy\n"
            + "A98drJzzc/ppPRPlLk2OqWbKxKuLLkBMl19qAtbpue4xa7tM9N+2faZYgLDLAm1A\n"
            + "uOJ9df7VNtTORcwXU3r7Mk8sREoLveJJ5DMoWGR68ESi/aigz+DQb2bddLskFfLT\n"
            + "dEfrIPZWcMs3JrAY4EhcNG2S3xQmfXzciQhyJpF/0/rH8PlAuB9wkQZHZAS3jWnU\n"
            + "YyfKOWvJp+5EHHdyBtVKK5eCduvWbOFoS3y/D4uTZsIbuoxMemfs5WGOiHB84aXp\n"
            + "kgfjtsWtEyajiNt89TsOKvHhoQ1QQtlp6T5nAgMBAAGjgY8wgYwwHQYDVR0OBBYE\n"
            + "FIEJ7OFhbSZijp7Xil3fAAsjJUSsMB8GA1UdIwQYMBaAFIEJ7OFhbSZijp7Xil3f\n"
            + "AAsjJUSsMA8GA1UdEwEB/wQFMAMBAf8wOQYDVR0RBDIwMIINKi5leGFtcGxlLm9y\n"
            + "Z4IHKi5jby51a4cECgAAAYcQIAENuAAAAAAAAAAAAAAAATANBgkqhkiG9w0BAQsF\n"
            + "AAOCAQEAJHJ+nCyQlL6dw9KXnxjKKr+fJB6QEyqqVnNe391QuVJ5CampTya/srm/\n"
            + "5qiFuLi2Q/0I/Vcc8Ez6lvpLHe9WVhmOAMJ8Q694xw9t5gb6W+pAFcZXXjfIY4wA\n"
            + "69oamu4DPgCj/uZEGGUJvoSQEvXjoCF3Rg63ks2BzY0FgJgZIT+5KilvXLbhS69F\n"
            + "8g5MR9pAiCy1HrloIZdmP2keVA9yc3ddB45GvyFeCONhlpNnkYivonJjcTxGYlGN\n"
            + "kleTMGU81PcGW9X0uFqejMGLYZ7pxiASAluFhxQZxGYsqZgSEsvqo7wpLUFDld/A\n"
            + "0G/yqZV7Y7oUSZVrKA6IxD1eA6JuMw==\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Parsed once when the class loads. A parse failure becomes an AssertionError, which fails
     * class initialisation and with it every test.
     */
    private static final X509Certificate cert = parse();

    private static X509Certificate parse() {
        try {
            // The PEM text is plain ASCII, and the X.509 factory reads the Base64 between its
            // BEGIN and END lines.
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(CERT.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A TLS session whose peer presents the certificate, or none when cert is null. */
    private static SSLSession session(X509Certificate peer) {
        // A dynamic proxy stands in for a real TLS session, so no handshake is needed.
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getPeerCertificates")) {
                        if (peer == null) {
                            // This is the exception a JSSE session throws when the peer was never
                            // authenticated.
                            throw new SSLPeerUnverifiedException("peer not authenticated");
                        }
                        return new Certificate[]{peer};
                    }
                    // A verifier that asks the session for anything but the certificates gets
                    // UnsupportedOperationException.
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    private static boolean verify(SslHostnameVerifier verifier, String host) {
        // Every verify call presents the one shared certificate.
        return verifier.verify(host, session(cert));
    }

    @Test
    public void browserCompatibleMatchesCommonNameAltNamesWildcardsAndIps() {
        SslHostnameVerifier verifier = new BrowserCompatVerifier();
        assertTrue(verify(verifier, "www.example.com"));
        // Differences in case and a trailing space are tolerated.
        assertTrue(verify(verifier, "WWW.Example.COM "));
        assertTrue(verify(verifier, "shop.example.org"));
        // the browser-compatible level lets a wildcard cover several labels and public suffixes
        assertTrue(verify(verifier, "a.b.example.org"));
        // Covered by *.co.uk.
        assertTrue(verify(verifier, "foo.co.uk"));
        assertTrue(verify(verifier, "10.0.0.1"));
        // A longer spelling of 2001:db8::1. Accepting it means addresses are compared as values,
        // not as text.
        assertTrue(verify(verifier, "2001:0db8:0::1"));

        assertFalse(verify(verifier, "example.com"));
        // *.example.org needs a label in front of example.org, so the bare domain fails.
        assertFalse(verify(verifier, "example.org"));
        assertFalse(verify(verifier, "www.example.net"));
        assertFalse(verify(verifier, "10.0.0.2"));
    }

    @Test
    public void strictLimitsWildcardsToOneLabelAndNoPublicSuffix() {
        SslHostnameVerifier verifier = new StrictVerifier();
        assertTrue(verify(verifier, "www.example.com"));
        assertTrue(verify(verifier, "shop.example.org"));
        assertTrue(verify(verifier, "10.0.0.1"));

        // In strict mode * stands for exactly one label, so two labels fail.
        assertFalse(verify(verifier, "a.b.example.org"));
        // *.co.uk sits directly on a public suffix, which strict mode refuses.
        assertFalse(verify(verifier, "foo.co.uk"));
        assertFalse(verify(verifier, "www.example.net"));
    }

    @Test
    public void allowAllAcceptsAnyHost() {
        assertTrue(verify(new AllowAllVerifier(), "www.example.net"));
        assertTrue(verify(new AllowAllVerifier(), "10.9.9.9"));
    }

    @Test
    public void wildcardWithPrefixMatchesOnlyHostsWithThatPrefix() throws SSLException {
        SslHostnameVerifier verifier = new StrictVerifier();
        // No CNs and one subject-alt name. A match returns normally, and that counts as passing
        // here.
        verifier.check("img7.example.com", null, new String[]{"img*.example.com"});
        try {
            // "www" lacks the "img" prefix, so check must throw.
            verifier.check("www.example.com", null, new String[]{"img*.example.com"});
            fail();
        } catch (SSLException expected) {
        }
    }

    @Test
    public void certificateWithoutNamesOrPeerIsRejected() {
        try {
            // With neither CNs nor subject-alt names there is nothing to match, and the message
            // names the host.
            new BrowserCompatVerifier().check("www.example.com", null, null);
            fail();
        } catch (SSLException e) {
            assertEquals("Certificate for <www.example.com> doesn't contain CN or DNS subjectAlt", e.getMessage());
        }
        // A session with no peer certificate makes verify return false rather than throw.
        assertFalse(new StrictVerifier().verify("www.example.com", session(null)));
    }
}
