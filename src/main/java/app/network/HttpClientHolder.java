package app.network;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The shared async HTTP client of the start-up config fetch, created on first use.
 */
public class HttpClientHolder {
    public static AsyncHttpClient client;
}
