/*
 * Request interceptor that adds target-host authorization by passing the target auth state to
 * handleAuthChallenge. It skips CONNECT requests, requests that already carry an Authorization
 * header, and contexts with no target auth state.
 */
package app.http;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.auth.AuthState;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;

@Deprecated
public class TargetAuthResponseHandler extends AbstractAuthResponseHandler {
    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        Args.notNull(request, "HTTP request");
        Args.notNull(context, "HTTP context");
        if (request.getRequestLine().getMethod().equalsIgnoreCase("CONNECT")) {
            return;
        }
        // This check keeps a header set by the caller from being replaced or duplicated.
        if (request.containsHeader("Authorization")) {
            return;
        }
        AuthState targetAuthState = (AuthState) context.getAttribute("http.auth.target-scope");
        if (targetAuthState == null) {
            return;
        }
        handleAuthChallenge(targetAuthState, request, context);
    }
}
