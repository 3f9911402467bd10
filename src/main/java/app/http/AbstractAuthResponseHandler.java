package app.http;

import g5.p_2;
import g5.q_2;

import h5.a_2;
import h5.c_2;
import h5.i_2;
import h5.j_2;
import h5.l_2;
import h5.m_2;

import java.util.Queue;

@Deprecated
public abstract class AbstractAuthResponseHandler implements q_2 {
    public final x5.b_2 log = new x5.b_2(getClass());

    public void handleAuthChallenge(i_2 state, p_2 response, j6.d_2 context) {
        c_2 authScheme = state.b;
        m_2 credentials = state.c;
        int ordinal = state.a.ordinal();
        // Ordinal 1 tries the queued options. Ordinal 3 adds nothing. Any other ordinal uses the
        // current scheme if one is set.
        if (ordinal != 1) {
            if (ordinal == 3) {
                return;
            }
            if (ordinal == 4) {
                n1.e_2.b(authScheme, "Auth scheme");
                // When the scheme's e() returns true, no header is added.
                if (authScheme.e()) {
                    return;
                }
            }
        } else {
            Queue<a_2> authOptions = state.d;
            if (authOptions != null) {
                // Options are removed as they are tried, so failed ones are used up. The first
                // option that produces a header stops the loop.
                while (!authOptions.isEmpty()) {
                    a_2 authOption = authOptions.remove();
                    c_2 authScheme2 = authOption.a;
                    m_2 creds = authOption.b;
                    // The state is updated before the attempt, so after a failure it still holds
                    // the last option that was tried.
                    state.b(authScheme2, creds);
                    try {
                        response.r(generateAuthResponse(authScheme2, creds, response, context));
                        break;
                    } catch (j_2 ex) {
                        // this option failed, try the next one
                    }
                }
                // Once a queue is present, the current scheme is never used, even when every
                // option failed.
                return;
            }
            n1.e_2.b(authScheme, "Auth scheme");
        }
        if (authScheme != null) {
            try {
                response.r(generateAuthResponse(authScheme, credentials, response, context));
            } catch (j_2 ex2) {
                // the request is sent without an authorization header
            }
        }
    }

    public final g5.e_2 generateAuthResponse(c_2 scheme, m_2 credentials, p_2 request, j6.d_2 context) throws j_2 {
        // context-aware schemes also receive the HTTP context
        if (scheme instanceof l_2) {
            return ((l_2) scheme).a(credentials, request, context);
        }
        return scheme.g(credentials, request);
    }
}
