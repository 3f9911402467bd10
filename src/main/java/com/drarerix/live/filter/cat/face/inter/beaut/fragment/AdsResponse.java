/*
 * Top-level Gson shape for the ads JSON: its "adsApp" array becomes a list of Ads entries, and
 * getArrayAds returns that list directly.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AdsResponse  implements Serializable {
    @SerializedName("adsApp")
    private ArrayList<Ads> arrayAds;

    public AdsResponse() {
    }

    public AdsResponse(ArrayList<Ads> arrayAds) {
        this.arrayAds = arrayAds;
    }

    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }
}
