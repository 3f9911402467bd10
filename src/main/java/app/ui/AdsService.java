package app.ui;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.AdsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit service that fetches the ads configuration from "ads.json".
 */
public interface AdsService {

    /**
     * The path is relative to the Retrofit base URL. The body is converted to AdsResponse.
     */
    @GET("ads.json")
    Call<AdsResponse> fetchAds();
}
