package app.gallery;

import retrofit2.Retrofit;

/**
 * The shared Retrofit instance of the house-ad list, built on first use by NativeAdsFragment.
 */
public class RetrofitClient {
    public static Retrofit retrofit;
}
