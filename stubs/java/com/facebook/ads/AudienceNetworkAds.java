// Stand-in for the Facebook Audience Network SDK: initialisation, which has nothing to set up here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
