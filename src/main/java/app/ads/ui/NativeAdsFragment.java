/*
 * Fragment that shows one ad slot. The slot is filled either by an ad network SDK through
 * AdManager and AdLoadCallback or by an ad list fetched over HTTP with Retrofit. onCreateView
 * inflates the layout, caches the containers and the native ad view that AdLoadCallback and bindAd
 * write into, can size the media area to 16:9, and then starts loading. When fetched is true it
 * goes straight to the server list; otherwise it asks the SDK. bindAd fills the native layout from
 * one Ads entry, loads its images with Glide, and routes clicks to the store or the link.
 */
package app.ads.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerel.frame.ads.AdManager;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.Ads;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.AdsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.adloader.AdConfig;
import app.adloader.FallbackAdCallback;
import app.filter2.BaseFilterFragment;
import app.gallery.RetrofitClient;
import app.ui.AdsService;

import sweet.snap.face.camera.art.R;

public class NativeAdsFragment extends BaseFilterFragment {
    /**
     * Set in onCreate from getActivity(). It serves as the context for ad loading, Glide and the
     * package-name check, so it is null until onCreate has run.
     */
    public FragmentActivity activity;
    /**
     * When true, onCreateView skips the SDK and fetches the server list at once; this class never
     * sets it, so it must be set before the view is created.
     */
    public boolean fetched = false;

    /**
     * FrameLayout holding the native layout used by bindAd and by the unified native ad branch; it
     * is hidden when the server request fails.
     */
    public View adContainer;
    public UnifiedNativeAdView nativeAdView;
    public MediaView mediaView;

    /**
     * The arguments are read in onCreateView rather than onCreate, so they are applied each time
     * the view is built.
     */
    public static NativeAdsFragment newInstance(int layoutId, int nativeLayout, String adsLink) {
        NativeAdsFragment fragment = new NativeAdsFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        args.putInt("nativeLayout", nativeLayout);
        args.putString("adsLink", adsLink);
        fragment.setArguments(args);
        return fragment;
    }


    public FrameLayout bannerContainer;
    public View rootView;
    /**
     * 0 selects the default ads_fragment layout; any other value is inflated as a layout id.
     */
    public int layoutId = 0;
    public int nativeLayoutId = 0;
    /**
     * Only used when keepAspect is true: a side margin is subtracted on each side before the 16:9
     * height is computed.
     */
    public boolean hasMargin = true;

    /**
     * With two or more server ads, true always shows the second entry.
     */
    public boolean useSecondAd = false;
    public boolean keepAspect = false;

    /**
     * Fetches the server ad list asynchronously and shows one entry through bindAd. A null body or
     * null list changes nothing, and a network failure hides adContainer.
     */
    public final void loadAds() {
        Callback<AdsResponse> listener = new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                final AdsResponse body = response.body();
                if (body == null) return;
                ArrayList<Ads> list = body.getArrayAds();
                if (list == null) return;

                String pkg = activity.getApplicationContext().getPackageName();
                // With one entry, that entry is shown. With two or more, the second is shown if
                // useSecondAd is set or if the first advertises this very app (package names
                // compared ignoring case); otherwise the first is shown. Example: the list [this
                // app, other] shows other, and an empty list shows nothing.
                if (list.size() == 1) {
                    bindAd(list.get(0));
                } else if (list.size() >= 2) {
                    if (useSecondAd) {
                        bindAd(list.get(1));
                    } else if (pkg.equalsIgnoreCase(list.get(0).getPackageName())) {
                        bindAd(list.get(1));
                    } else bindAd(list.get(0));
                }
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                adContainer.setVisibility(View.GONE);
            }
        };

        // The Retrofit instance is built once and kept in the static RetrofitClient.retrofit, so
        // later calls from any fragment reuse it and its base URL; the system property is read
        // only on that first build.
        if (RetrofitClient.retrofit == null) {
            RetrofitClient.retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ads.base.url", "https://ads-config.example/ads/"))
                    // answers on the main thread, as Retrofit does on a device
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }

        AdsService api = RetrofitClient.retrofit.create(AdsService.class);

        // enqueue returns at once, and the listener fires later with the answer.
        Call call = api.fetchAds();
        call.enqueue(listener);
    }

    /**
     * Shows the native area with one server ad: the SDK banner and media view are hidden, text and
     * images come from ads, and clicks on rootView and nativeAdView both open the ad. The icon,
     * headline, body, cover, action button and sponsor views are used without null checks, so the
     * layout must contain them; advertiserView and rlt_ads_label are optional.
     */
    public void bindAd(Ads ads) {
        bannerContainer.setVisibility(View.GONE);
        mediaView.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        RoundedImageView imvIcon = rootView.findViewById(R.id.ad_app_icon);
        TextView tvMainText = rootView.findViewById(R.id.ad_headline);
        TextView tvContent = rootView.findViewById(R.id.ad_body);
        ImageView imvCover = rootView.findViewById(R.id.imvCover);
        Button tvAction = rootView.findViewById(R.id.ad_call_to_action);
        // A non-clickable button does not consume taps, so they reach the clickable parent whose
        // listener opens the ad.
        tvAction.setClickable(false);
        View advertiserView = rootView.findViewById(R.id.advertiserView);
        if (advertiserView != null) advertiserView.setVisibility(View.GONE);
        View label = rootView.findViewById(R.id.rlt_ads_label);
        if (label != null) label.setVisibility(View.VISIBLE);
        TextView sponsor = rootView.findViewById(R.id.ad_sponsor);

        // Images load asynchronously through Glide with the application context, so the requests
        // are not tied to this fragment's lifecycle; the cover is center-cropped to fill its view.
        RequestManager iconRequests = Glide.with(activity.getApplicationContext());
        String iconLink = ads.getIconLink();
        RequestBuilder<Drawable> iconRequest = iconRequests.asDrawable();
        iconRequest = iconRequest.load(iconLink);
        iconRequest.into(imvIcon);

        RequestManager coverRequests = Glide.with(activity.getApplicationContext());
        String coverLink = ads.getCoverLink();
        RequestBuilder<Drawable> coverRequest = coverRequests.asDrawable();
        coverRequest = coverRequest.load(coverLink);
        coverRequest.centerCrop().into(imvCover);

        tvMainText.setText(ads.getAppName());
        tvContent.setText(ads.getDescription());
        tvAction.setText(ads.getActionText());
        imvCover.setVisibility(View.VISIBLE);
        sponsor.setVisibility(View.VISIBLE);

        // Both listeners act the same way for an Ads entry: they open the link when there is no
        // package name and call openStore otherwise.
        rootView.setOnClickListener(new DrawImageClickListener(this, ads));

        nativeAdView.setOnClickListener(new AdsClickListener(this, ads));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a Bundle, both layout fields keep their default of 0. With a Bundle, a missing
        // nativeLayout key falls back to layout_admob_home.
        if (getArguments() != null) {
            layoutId = getArguments().getInt("layoutId", -1);
            String link = getArguments().getString("adsLink");
            nativeLayoutId = getArguments().getInt("nativeLayout", R.layout.layout_admob_home);
        }
        final View result = inflater.inflate(layoutId == 0 ?
                R.layout.ads_fragment :
                layoutId, container, false);

        // These fields are assigned before loading starts below, because AdLoadCallback and bindAd
        // write into them; mediaView is searched under rootView rather than the whole inflated
        // view.
        adContainer = result.findViewById(R.id.fmlNativeAds);
        bannerContainer = result.findViewById(R.id.bannerAds);
        rootView = result.findViewById(R.id.rootView);
        nativeAdView = result.findViewById(R.id.tnaRoot);
        mediaView = rootView.findViewById(R.id.native_ad_media);
        RelativeLayout rlt = result.findViewById(R.id.rlt_ads_mediaview);

        // Sizes the media area to 16:9 of the usable screen width. Example: 1080 px wide with a 24
        // px margin gives 1080 - 48 = 1032, and 1032 * 9 / 16 = 580.5, which is cast down to 580
        // px.
        if (rlt != null && keepAspect) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            float margin = 0;
            if (hasMargin) margin = this.getResources().getDimension(R.dimen.margin_left_imv_home5);
            float screenWidth = (float) displaymetrics.widthPixels - margin * 2;
            float finalHeight = (float) screenWidth * 9 / 16;

            ViewGroup.LayoutParams layoutParams = rlt.getLayoutParams();
            layoutParams.height = (int) finalHeight;
            rlt.setLayoutParams(layoutParams);
            rlt.requestLayout();
        }

        if (fetched) loadAds();

        else {
            AdLoadCallback callback = new AdLoadCallback(this);
            // Once AdConfig is ready, the first configured ad type is requested and the callback
            // is wrapped in FallbackAdCallback together with the activity and layout. Otherwise a
            // fixed type key is used with the plain callback.
            if (AdConfig.getInstance().isReady()) {
                AdManager.loadNativeAd(activity,
                        AdConfig.getInstance().adTypeList.get(0),
                        nativeLayoutId,
                        false,
                        new FallbackAdCallback(callback, activity, nativeLayoutId, false));
            } else {
                AdManager.loadNativeAd(activity, "am", nativeLayoutId, false, callback);
            }
        }
        return result;
    }

    // Logs the call for SafeDK, then starts the activity if there is an intent.
    public static void startActivityWithLog(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Tries the store app through a market: URI. If no activity can handle it,
     * ActivityNotFoundException triggers a second attempt with the store's web page.
     */
    public final void openStore(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityWithLog(this, goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivityWithLog(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
