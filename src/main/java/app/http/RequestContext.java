/*
 * Typed view over an HTTP context that reads the request config, the route and the auth cache from
 * fixed attribute names.
 */
package app.http;

import cz.msebera.android.httpclient.client.AuthCache;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.conn.routing.RouteInfo;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.protocol.HttpCoreContext;

public class RequestContext extends HttpCoreContext {
    public RequestContext() {
    }

    public RequestContext(HttpContext context) {
        super(context);
    }

    public static RequestContext adapt(HttpContext context) {
        // A RequestContext is returned as it is, and any other context is wrapped, so reads
        // through the wrapper come from the given context.
        return context instanceof RequestContext ? (RequestContext) context : new RequestContext(context);
    }

    public RequestConfig getRequestConfig() {
        RequestConfig config = getAttribute("http.request-config", RequestConfig.class);
        // A missing config falls back to RequestConfig.DEFAULT, while the route and auth cache
        // getters return null when absent.
        return config != null ? config : RequestConfig.DEFAULT;
    }

    public RouteInfo getHttpRoute() {
        return getAttribute("http.route", HttpRoute.class);
    }

    public AuthCache getAuthCache() {
        return getAttribute("http.auth.auth-cache", AuthCache.class);
    }
}
