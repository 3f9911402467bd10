package app.http;

import g5.l_2;
import g5.p_2;
import g5.q_2;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class DefaultHeaders implements q_2 {
    @Override
    public void a(p_2 request, j6.d_2 context) throws l_2, IOException {
        n1.d_2.i(request, "HTTP request");
        // Defaults are not added to CONNECT requests.
        if (request.t().c().equalsIgnoreCase("CONNECT")) {
            return;
        }
        Object param = request.q().d("http.default-headers");
        // The parameter must be a collection of headers, or the cast throws. Headers are added in
        // iteration order.
        Collection<? extends g5.e_2> defHeaders = (Collection) param;
        if (defHeaders != null) {
            Iterator<? extends g5.e_2> iterator = defHeaders.iterator();
            while (iterator.hasNext()) {
                request.r(iterator.next());
            }
        }
    }
}
