// Stand-in for the MoPub SDK: the adapter of an inline ad.
package com.mopub.mobileads;

public class InlineAdAdapter extends AdAdapter {
    public void onAdShown() {
    }

    public void onAdResumeAutoRefresh() {
    }
}
