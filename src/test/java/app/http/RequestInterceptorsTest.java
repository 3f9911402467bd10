/*
 * Tests the request interceptors on plain requests and contexts, with no connection involved. The
 * default-header step reads headers from the request parameters. The keep-alive step picks its
 * header from the route in the context. The target-auth step writes an Authorization header from
 * the auth state, based on that state's phase and its queue of options.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.auth.AuthOption;
import cz.msebera.android.httpclient.auth.AuthProtocolState;
import cz.msebera.android.httpclient.auth.AuthState;
import cz.msebera.android.httpclient.auth.AuthenticationException;
import cz.msebera.android.httpclient.auth.Credentials;
import cz.msebera.android.httpclient.auth.UsernamePasswordCredentials;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.impl.auth.BasicScheme;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.message.BasicHttpRequest;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class RequestInterceptorsTest {

    /**
     * A direct route to this HTTPS host on port 443 gets the plain Connection header.
     */
    private static final HttpHost TARGET = new HttpHost("example.com", 443, "https");
    /**
     * A route through this proxy on port 8080 gets Proxy-Connection instead.
     */
    private static final HttpHost PROXY = new HttpHost("proxy.local", 8080);
    // "user:pass" in Base64
    private static final String BASIC_USER_PASS = "Basic dXNlcjpwYXNz";

    /**
     * Creates a fresh context holding one attribute, so each check passes only the route or auth
     * state under the name the interceptor reads.
     */
    private static HttpContext contextWith(String name, Object value) {
        HttpContext context = new BasicHttpContext();
        context.setAttribute(name, value);
        return context;
    }

    @Test
    public void defaultHeadersAreAddedToEveryRequestButConnect() throws Exception {
        BasicHttpRequest get = new BasicHttpRequest("GET", "/info.json");
        // The defaults come from the request's own parameters under "http.default-headers", and
        // both listed headers are expected on the GET.
        get.getParams().setParameter("http.default-headers",
                Arrays.asList(new BasicHeader("User-Agent", "test"), new BasicHeader("Accept", "*/*")));
        new DefaultHeaders().process(get, new BasicHttpContext());
        assertEquals("test", get.getFirstHeader("User-Agent").getValue());
        assertEquals("*/*", get.getFirstHeader("Accept").getValue());

        BasicHttpRequest connect = new BasicHttpRequest("CONNECT", "example.com:443");
        connect.getParams().setParameter("http.default-headers", Arrays.asList(new BasicHeader("User-Agent", "test")));
        // A CONNECT request gets none of the defaults, so it ends with zero headers even though
        // one is configured.
        new DefaultHeaders().process(connect, new BasicHttpContext());
        assertEquals(0, connect.getAllHeaders().length);
    }

    @Test
    public void keepAliveHeaderFollowsTheRoute() throws Exception {
        // One instance serves all four cases, so any header choice must come from the request and
        // context alone.
        ConnectionKeepAlive keepAlive = new ConnectionKeepAlive();

        HttpRequest direct = new BasicHttpRequest("GET", "/");
        keepAlive.process(direct, contextWith("http.route", new HttpRoute(TARGET)));
        assertEquals("Keep-Alive", direct.getFirstHeader("Connection").getValue());
        assertFalse(direct.containsHeader("Proxy-Connection"));

        HttpRequest viaProxy = new BasicHttpRequest("GET", "/");
        keepAlive.process(viaProxy, contextWith("http.route", new HttpRoute(TARGET, PROXY)));
        assertEquals("Keep-Alive", viaProxy.getFirstHeader("Proxy-Connection").getValue());
        assertFalse(viaProxy.containsHeader("Connection"));

        // A CONNECT request still gets Proxy-Connection when the context holds no route.
        HttpRequest connect = new BasicHttpRequest("CONNECT", "example.com:443");
        keepAlive.process(connect, new BasicHttpContext());
        assertEquals("Keep-Alive", connect.getFirstHeader("Proxy-Connection").getValue());

        // A normal request with no "http.route" attribute is left with no headers at all.
        HttpRequest noRoute = new BasicHttpRequest("GET", "/");
        keepAlive.process(noRoute, new BasicHttpContext());
        assertEquals(0, noRoute.getAllHeaders().length);
    }

    @Test
    public void targetAuthAddsTheAuthorizationOfTheCurrentScheme() throws Exception {
        // A Basic scheme with user/pass, marked SUCCESS, is the state that should produce a header
        // right away.
        AuthState state = new AuthState();
        state.update(new BasicScheme(), new UsernamePasswordCredentials("user", "pass"));
        state.setState(AuthProtocolState.SUCCESS);

        HttpRequest request = new BasicHttpRequest("GET", "/");
        // The handler finds the state under "http.auth.target-scope".
        new TargetAuthResponseHandler().process(request, contextWith("http.auth.target-scope", state));
        assertEquals(BASIC_USER_PASS, request.getFirstHeader("Authorization").getValue());

        // an Authorization the request already has is kept
        HttpRequest preset = new BasicHttpRequest("GET", "/");
        preset.addHeader("Authorization", "Bearer token");
        new TargetAuthResponseHandler().process(preset, contextWith("http.auth.target-scope", state));
        // Only one Authorization header exists afterwards, so none was added beside the preset
        // one.
        assertEquals(1, preset.getHeaders("Authorization").length);
        assertEquals("Bearer token", preset.getFirstHeader("Authorization").getValue());
    }

    @Test
    public void challengedStateTriesQueuedOptionsUntilOneAnswers() throws Exception {
        // This scheme fails on every authenticate call, so the handler has to move on to the next
        // queued option.
        BasicScheme failing = new BasicScheme() {
            @Override
            public Header authenticate(Credentials credentials, HttpRequest request, HttpContext context)
                    throws AuthenticationException {
                throw new AuthenticationException("no");
            }
        };
        BasicScheme working = new BasicScheme();
        AuthState state = new AuthState();
        // The options are tried in queue order: the failing one first, then the working Basic one
        // with user/pass.
        state.update(new LinkedList<>(Arrays.asList(
                new AuthOption(failing, new UsernamePasswordCredentials("x", "y")),
                new AuthOption(working, new UsernamePasswordCredentials("user", "pass")))));
        state.setState(AuthProtocolState.CHALLENGED);

        HttpRequest request = new BasicHttpRequest("GET", "/");
        new TargetAuthResponseHandler().process(request, contextWith("http.auth.target-scope", state));
        assertEquals(BASIC_USER_PASS, request.getFirstHeader("Authorization").getValue());
        // After trying the queue, the state holds the scheme that answered, not the first one
        // queued.
        assertSame(working, state.getAuthScheme());
    }

    @Test
    public void failedTargetAuthAddsNothing() throws Exception {
        AuthState state = new AuthState();
        state.update(new BasicScheme(), new UsernamePasswordCredentials("user", "pass"));
        // The same scheme and credentials as the success case, but in FAILURE, so the header is
        // absent because of the state alone.
        state.setState(AuthProtocolState.FAILURE);
        HttpRequest request = new BasicHttpRequest("GET", "/");
        new TargetAuthResponseHandler().process(request, contextWith("http.auth.target-scope", state));
        assertNull(request.getFirstHeader("Authorization"));
    }
}
