package app.http;

public class RequestContext extends j6.e_2 {
    public RequestContext() {
    }

    public RequestContext(j6.d_2 context) {
        super(context);
    }

    public static RequestContext adapt(j6.d_2 context) {
        // Returns the same instance when it is already a RequestContext, so no extra wrapper is
        // made.
        return context instanceof RequestContext ? (RequestContext) context : new RequestContext(context);
    }

    public j5.a_2 getRequestConfig() {
        j5.a_2 config = a("http.request-config", j5.a_2.class);
        // Falls back to the shared default config, so this never returns null.
        return config != null ? config : j5.a_2.p;
    }

    public r5.b_2 getHttpRoute() {
        return a("http.route", r5.a_2.class);
    }

    public i5.a_2 getAuthCache() {
        return a("http.auth.auth-cache", i5.a_2.class);
    }
}
