/*
 * Copies the default headers kept in the request's parameters under one key onto every request
 * except CONNECT.
 */
package app.http;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class DefaultHeaders implements HttpRequestInterceptor {
    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        Args.notNull(request, "HTTP request");
        if (request.getRequestLine().getMethod().equalsIgnoreCase("CONNECT")) {
            return;
        }
        // A missing parameter adds nothing. Each header is added rather than set, so a header of
        // the same name already on the request stays and the default is appended beside it.
        Object param = request.getParams().getParameter("http.default-headers");
        Collection<? extends Header> defHeaders = (Collection) param;
        if (defHeaders != null) {
            Iterator<? extends Header> iterator = defHeaders.iterator();
            while (iterator.hasNext()) {
                request.addHeader(iterator.next());
            }
        }
    }
}
