package app.http;

import g5.l_2;
import g5.p_2;
import g5.q_2;

import java.io.IOException;

public class ConnectionKeepAlive implements q_2 {
    public x5.b_2 log = new x5.b_2(ConnectionKeepAlive.class);

    @Override
    public void a(p_2 request, j6.d_2 context) throws l_2, IOException {
        n1.d_2.i(request, "HTTP request");
        // CONNECT requests only get Proxy-Connection, and the route lookup is skipped.
        if (request.t().c().equalsIgnoreCase("CONNECT")) {
            request.z("Proxy-Connection", "Keep-Alive");
            return;
        }
        r5.b_2 route = RequestContext.adapt(context).getHttpRoute();
        if (route == null) {
            return;
        }
        // At most one of the two headers is added. Route b() of 1, or c() true, adds Connection.
        // Only b() of 2 with c() false adds Proxy-Connection. Headers already present are kept.
        if ((route.b() == 1 || route.c()) && !request.w("Connection")) {
            request.s("Connection", "Keep-Alive");
        }
        if (route.b() == 2 && !route.c() && !request.w("Proxy-Connection")) {
            request.s("Proxy-Connection", "Keep-Alive");
        }
    }
}
