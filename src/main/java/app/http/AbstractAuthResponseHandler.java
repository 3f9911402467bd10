/*
 * Adds an authorization header to an outgoing request from the auth state collected for it.
 * handleAuthChallenge picks the scheme by the state's ordinal, either trying queued options in
 * turn or reusing the current scheme. generateAuthResponse turns a scheme and credentials into the
 * header. Authentication failures are swallowed, so the request still goes out without the header.
 */
package app.http;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.auth.AuthOption;
import cz.msebera.android.httpclient.auth.AuthScheme;
import cz.msebera.android.httpclient.auth.AuthState;
import cz.msebera.android.httpclient.auth.AuthenticationException;
import cz.msebera.android.httpclient.auth.ContextAwareAuthScheme;
import cz.msebera.android.httpclient.auth.Credentials;
import cz.msebera.android.httpclient.extras.HttpClientAndroidLog;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Asserts;

import java.util.Queue;

@Deprecated
public abstract class AbstractAuthResponseHandler implements HttpRequestInterceptor {
    public final HttpClientAndroidLog log = new HttpClientAndroidLog(getClass());

    public void handleAuthChallenge(AuthState state, HttpRequest response, HttpContext context) {
        AuthScheme authScheme = state.getAuthScheme();
        Credentials credentials = state.getCredentials();
        // Ordinal 3 adds nothing, ordinal 4 adds nothing for a connection-based scheme, and
        // ordinal 1 with a queue takes the option path. Ordinal 1 without a queue and every other
        // ordinal fall through to the current scheme.
        int ordinal = state.getState().ordinal();
        if (ordinal != 1) {
            if (ordinal == 3) {
                return;
            }
            if (ordinal == 4) {
                Asserts.notNull(authScheme, "Auth scheme");
                // When the scheme is connection based, no header is added.
                if (authScheme.isConnectionBased()) {
                    return;
                }
            }
        } else {
            Queue<AuthOption> authOptions = state.getAuthOptions();
            if (authOptions != null) {
                while (!authOptions.isEmpty()) {
                    // Each option is removed before it is tried, so a failed one leaves the queue.
                    // The state ends up holding the first scheme that produced a header, or else
                    // the last one tried.
                    AuthOption authOption = authOptions.remove();
                    AuthScheme authScheme2 = authOption.getAuthScheme();
                    Credentials creds = authOption.getCredentials();
                    state.update(authScheme2, creds);
                    try {
                        response.addHeader(generateAuthResponse(authScheme2, creds, response, context));
                        break;
                    } catch (AuthenticationException ex) {
                        // this option failed, try the next one
                    }
                }
                // With a queue present the method returns here even if the queue was empty or
                // every option failed, and it does not fall back to the current scheme.
                return;
            }
            Asserts.notNull(authScheme, "Auth scheme");
        }
        if (authScheme != null) {
            try {
                response.addHeader(generateAuthResponse(authScheme, credentials, response, context));
            } catch (AuthenticationException ex2) {
                // the request is sent without an authorization header
            }
        }
    }

    public final Header generateAuthResponse(AuthScheme scheme, Credentials credentials, HttpRequest request, HttpContext context) throws AuthenticationException {
        // context-aware schemes also receive the HTTP context
        if (scheme instanceof ContextAwareAuthScheme) {
            return ((ContextAwareAuthScheme) scheme).authenticate(credentials, request, context);
        }
        return scheme.authenticate(credentials, request);
    }
}
