// Stand-in for the MoPub SDK: the load and interaction listeners of an ad adapter.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

public interface AdLifecycleListener {
    interface LoadListener {
        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    interface InteractionListener {
        void onAdFailed(MoPubErrorCode errorCode);

        void onAdShown();

        void onAdImpression();

        void onAdResumeAutoRefresh();

        void onAdComplete(MoPubReward moPubReward);
    }
}
