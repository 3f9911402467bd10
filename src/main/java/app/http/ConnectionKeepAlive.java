package app.http;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.conn.routing.RouteInfo;
import cz.msebera.android.httpclient.extras.HttpClientAndroidLog;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;

public class ConnectionKeepAlive implements HttpRequestInterceptor {
    public HttpClientAndroidLog log = new HttpClientAndroidLog(ConnectionKeepAlive.class);

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        Args.notNull(request, "HTTP request");
        // CONNECT requests only get Proxy-Connection, and the route lookup is skipped.
        if (request.getRequestLine().getMethod().equalsIgnoreCase("CONNECT")) {
            request.setHeader("Proxy-Connection", "Keep-Alive");
            return;
        }
        RouteInfo route = RequestContext.adapt(context).getHttpRoute();
        if (route == null) {
            return;
        }
        // At most one of the two headers is added. A hop count of 1, or a tunnelled route, adds Connection.
        // Only a hop count of 2 without a tunnel adds Proxy-Connection. Headers already present are kept.
        if ((route.getHopCount() == 1 || route.isTunnelled()) && !request.containsHeader("Connection")) {
            request.addHeader("Connection", "Keep-Alive");
        }
        if (route.getHopCount() == 2 && !route.isTunnelled() && !request.containsHeader("Proxy-Connection")) {
            request.addHeader("Proxy-Connection", "Keep-Alive");
        }
    }
}
