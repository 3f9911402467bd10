/*
 * Receives whatever object an ad loader hands back and shows it inside a NativeAdsFragment,
 * picking the presentation by the object's runtime type: a Google Mobile Ads banner or unified
 * native ad, a MoPub native ad, or an AppLovin MAX native view or banner. The fragment exposes
 * bannerContainer, adContainer and mediaView. Each branch makes the area it uses visible and hides
 * the others, so only one kind of ad is on screen at a time. Native assets are written into views
 * the fragment has already inflated, while banner-style results are attached as children of
 * bannerContainer.
 */
package app.ads.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

import app.adloader.NativeAdCallback;

import sweet.snap.face.camera.art.R;

public class AdLoadCallback implements NativeAdCallback {
    /**
     * The fragment whose views every branch shows, hides or fills; its onCreateView must already
     * have run so these view fields are set.
     */
    public final NativeAdsFragment adsFragment;

    public AdLoadCallback(NativeAdsFragment fragment) {
        this.adsFragment = fragment;
    }


    /**
     * Type checks run in a fixed order and each matching branch ends the method, so an object is
     * handled by at most one branch; an object of none of these types changes nothing.
     */
    @Override
    public void onAdLoaded(Object object) {
        // A null result leaves every container as it was.
        if (object == null) {
            return;
        }
        // Banner branch: the AdView is placed in bannerContainer and only then asked to load, with
        // a fresh default request.
        if ((object instanceof AdView)) {
            adsFragment.bannerContainer.setVisibility(View.VISIBLE);
            adsFragment.adContainer.setVisibility(View.GONE);
            adsFragment.mediaView.setVisibility(View.GONE);
            // A view can have only one parent and addView throws if it already has one, so a
            // banner still attached elsewhere is detached first.
            if (((AdView) object).getParent() != null) {
                ((ViewGroup) ((AdView) object).getParent()).removeView(((AdView) object));
            }
            adsFragment.bannerContainer.addView(((AdView) object));
            ((AdView) object).loadAd(new AdRequest.Builder().build());
            return;
        }

        // Unified native branch: the SDK's native ad view is wired to the asset views inside
        // rootView, each asset is copied in, and the ad is bound last.
        if (object instanceof UnifiedNativeAd) {
            adsFragment.bannerContainer.setVisibility(View.GONE);
            adsFragment.adContainer.setVisibility(View.VISIBLE);
            adsFragment.mediaView.setVisibility(View.GONE);
            UnifiedNativeAd temp = (UnifiedNativeAd) object;
            UnifiedNativeAdView item = adsFragment.nativeAdView;
            View view = adsFragment.rootView;
            // Video events of this ad are delivered to a VideoEndListener built for the fragment.
            temp.getVideoController().setVideoLifecycleCallbacks(new VideoEndListener(adsFragment));
            MediaView mediaView = (MediaView) view.findViewById(R.id.ad_media);
            item.setMediaView(mediaView);
            mediaView.setOnHierarchyChangeListener(new MediaViewHierarchyListener(adsFragment));
            // Each asset view is looked up by id in rootView and registered with the native ad
            // view, so the SDK knows which view shows which asset.
            item.setHeadlineView(view.findViewById(R.id.ad_headline));
            item.setBodyView(view.findViewById(R.id.ad_body));
            item.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
            item.setIconView(view.findViewById(R.id.ad_app_icon));
            item.setPriceView(view.findViewById(R.id.ad_price));
            item.setStarRatingView(view.findViewById(R.id.ad_stars));
            item.setStoreView(view.findViewById(R.id.ad_store));
            ((TextView) item.getHeadlineView()).setText(temp.getHeadline());
            ((TextView) item.getBodyView()).setText(temp.getBody());
            ((Button) view.findViewById(R.id.ad_call_to_action)).setText(temp.getCallToAction());
            // A missing icon removes the icon view from layout with GONE; otherwise its drawable
            // is shown.
            if (temp.getIcon() == null) {
                item.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) item.getIconView()).setImageDrawable(temp.getIcon().getDrawable());
                item.getIconView().setVisibility(View.VISIBLE);
            }
            // Price and store are optional. A null value makes the view INVISIBLE, which keeps its
            // space so neighbouring views do not shift, whereas icon, stars and advertiser use
            // GONE and give their space up.
            if (item.getPriceView() != null) {
                if (temp.getPrice() == null) {
                    item.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    item.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) item.getPriceView()).setText(temp.getPrice());
                }
            }
            if (item.getStoreView() != null) {
                if (temp.getStore() == null) {
                    item.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    item.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) item.getStoreView()).setText(temp.getStore());
                }
            }
            // The rating arrives as a Double and is converted with floatValue() for the RatingBar.
            if (item.getStarRatingView() != null) {
                if (temp.getStarRating() == null) {
                    item.getStarRatingView().setVisibility(View.GONE);
                } else {
                    ((RatingBar) item.getStarRatingView()).setRating(temp.getStarRating().floatValue());
                    item.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }
            if (item.getAdvertiserView() != null) {
                if (temp.getAdvertiser() == null) {
                    item.getAdvertiserView().setVisibility(View.GONE);
                } else {
                    ((TextView) item.getAdvertiserView()).setText(temp.getAdvertiser());
                    item.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }
            // Binding happens after every asset view has been registered and filled, so the ad is
            // attached to a complete view.
            item.setNativeAd(temp);
            return;
        }
        // MoPub native branch: AdapterHelper renders the ad into a new view, which is adjusted and
        // then replaces whatever bannerContainer held.
        if ((object instanceof NativeAd)) {
            adsFragment.bannerContainer.setVisibility(View.VISIBLE);
            adsFragment.mediaView.setVisibility(View.GONE);
            adsFragment.adContainer.setVisibility(View.GONE);
            View adView = new AdapterHelper(adsFragment.activity, 0, 3).getAdView(null, null, ((NativeAd) object), new ViewBinder.Builder(0).build());
            // These lookups are not null-checked, so the rendered view must contain all six ids.
            // The cover and image label are shown, while the text label, both media views and the
            // advertiser view are hidden.
            adView.findViewById(R.id.imvCover).setVisibility(View.VISIBLE);
            adView.findViewById(R.id.imv_ad_label).setVisibility(View.VISIBLE);
            adView.findViewById(R.id.rlt_ads_label).setVisibility(View.GONE);
            adView.findViewById(R.id.native_ad_media).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_media).setVisibility(View.GONE);
            adView.findViewById(R.id.advertiserView).setVisibility(View.GONE);

            // Clearing first keeps a single ad in the container across repeated loads.
            adsFragment.bannerContainer.removeAllViews();
            adsFragment.bannerContainer.addView(adView);
            return;
        }
        // A MAX native view arrives already rendered, so it is only placed into the cleared
        // bannerContainer.
        if ((object instanceof MaxNativeAdView)) {
            adsFragment.bannerContainer.setVisibility(View.VISIBLE);
            adsFragment.mediaView.setVisibility(View.GONE);
            adsFragment.adContainer.setVisibility(View.GONE);

            adsFragment.bannerContainer.removeAllViews();
            adsFragment.bannerContainer.addView((MaxNativeAdView) object);
            return;
        }

        // MAX banner branch: as in the AdView case, it is detached from any old parent, added, and
        // then told to load; here the visibility switch happens after loading starts.
        if ((object instanceof MaxAdView)) {
            if (((MaxAdView) object).getParent() != null) {
                ((ViewGroup) ((MaxAdView) object).getParent()).removeView(((MaxAdView) object));
            }
            adsFragment.bannerContainer.addView(((MaxAdView) object));
            ((MaxAdView) object).loadAd();
            adsFragment.bannerContainer.setVisibility(View.VISIBLE);
            adsFragment.adContainer.setVisibility(View.GONE);
            adsFragment.mediaView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFailed() {
        // With no SDK ad, the server-provided ad list is shown instead.
        this.adsFragment.loadAds();
    }
}
