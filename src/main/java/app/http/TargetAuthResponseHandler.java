package app.http;

import g5.l_2;
import g5.p_2;

import java.io.IOException;

@Deprecated
public class TargetAuthResponseHandler extends AbstractAuthResponseHandler {
    @Override
    public void a(p_2 request, j6.d_2 context) throws l_2, IOException {
        n1.d_2.i(request, "HTTP request");
        n1.d_2.i(context, "HTTP context");
        if (request.t().c().equalsIgnoreCase("CONNECT")) {
            return;
        }
        // An Authorization header that is already present is kept, and no challenge response is
        // generated.
        if (request.w("Authorization")) {
            return;
        }
        // Without target auth state in the context, nothing is added.
        h5.i_2 targetAuthState = (h5.i_2) context.b("http.auth.target-scope");
        if (targetAuthState == null) {
            return;
        }
        handleAuthChallenge(targetAuthState, request, context);
    }
}
