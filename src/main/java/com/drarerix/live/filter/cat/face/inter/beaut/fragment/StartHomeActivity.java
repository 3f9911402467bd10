/*
 * Home screen activity that sends activity results to the photo editor, the edit screen or an
 * interstitial ad, and on creation sets up a presenter, the ad configuration and an optional edit
 * launch. onCreate must run first, because it assigns delegate, and onActivityResult, onNewIntent
 * and onOptionsItemSelected require it to be non-null. Whether delegate.prepare() runs depends on
 * the first entry of the configured ad type list. Edit screens are started through
 * safeStartActivity.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.ads.tasks.ActionHandlers;
import app.adloader.AdConfig;
import adunits.AdUnitIds;
import adresolver.AdIdResolver;
import ads.CallbackRegistry;
import app.brush.UiTaskRunnable;
import app.editor.HomeLaunchArgs;
import app.editor.PhotoBaseActivity;
import app.filter.ImageUtils;
import app.model.PlaceholderHolder;
import photo.editor.HomePagerPresenter;

import com.bramerel.frame.ads.AdManager;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class StartHomeActivity extends PhotoBaseActivity {
    /**
     * Presenter created in onCreate; the callbacks below throw NullPointerException through
     * Objects.requireNonNull while it is still null.
     */
    public StartHomeActivity delegate;
    public static final int NONE = 0;
    /**
     * EXIF orientation of the most recently picked image, set for default and 600/102 results.
     */
    public int orientation = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Objects.requireNonNull(delegate);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 509 and 510 read a fixed temp file in the app directory instead of the returned
                // Intent; a failed EXIF read leaves orientation 0, and a null app directory stops
                // here.
                case 509:
                case 510:
                    int rorientation = 0;
                    File dirr = AppUtils.getAppDir(this, "", "");
                    File filer = null;
                    if (dirr != null) {
                        filer = new File(dirr, "tmppic141218.jpg");
                    }
                    if (filer == null) break;
                    try {
                        rorientation = AppUtils.readExifOrientation(filer.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    openPhotoEditor(this, filer.getAbsolutePath(), rorientation, true);
                    break;
                // default sits between cases but ends with break, so 2812, 600 and 102 are still
                // matched by their own labels and never reach it; other codes need a content Uri
                // in the result, or nothing happens.
                default:
                    if (data == null) {
                        return;
                    }
                    if (data.getData() == null) return;
                    orientation = ImageUtils.readExifOrientation(this, data.getData());
                    openPhotoEditor(this, ImageUtils.getDataString(data), orientation, false);
                    break;

                case 2812:

                    // Shows an interstitial, passing this activity and the result Intent to the
                    // close handler.
                    AdManager.showInterstitialWithClose(this, new ActionHandlers(this, data), false, false);

                    break;

                // 600 and 102 open EditActivity with the picked path, its EXIF orientation,
                // fromFile false and the request code as extras.
                case 600:
                case 102:
                    if (data == null) {
                        return;
                    }
                    if (data.getData() == null) return;

                    orientation = ImageUtils.readExifOrientation(this, data.getData());
                    String path = ImageUtils.getDataString(data);
                    Intent intent = new Intent(this, EditActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("fromFile", false);
                    intent.putExtra("orientation", orientation);
                    intent.putExtra("request", requestCode);
                    safeStartActivity(this, intent);
                    break;
            }
        }
    }

    /**
     * Empty here; onCreate calls it on delegate, so what runs is whatever the delegate's class
     * defines.
     */
    public void prepare() {
    }

    /**
     * Empty here as well; onCreate calls it on delegate with the saved state.
     */
    public void restoreState(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent d = getIntent();
        // Unless the launch Intent sets startManual to true, a UiTaskRunnable wrapping a new
        // PlaceholderHolder is posted to the main looper; post queues it, so it runs after
        // onCreate returns.
        if (d != null && d.getBooleanExtra("startManual", false)){
        }else {

            Log.v("JvL","download");
            PlaceholderHolder task = new PlaceholderHolder();
            Handler theHandler = new Handler(Looper.getMainLooper());
            theHandler.post(new UiTaskRunnable(task));
        }


        delegate = new HomePagerPresenter(this);
        delegate.restoreState(savedInstanceState);
        AdConfig config = AdConfig.getInstance();
        List<String> channels = config.adTypeList;
        // Stays false for a null or empty ad type list, so prepare() runs; only an exact first
        // entry "mp" skips it.
        boolean firstIsMintegral = false;
        if (channels != null && channels.size() > 0) {
            firstIsMintegral = config.adTypeList.get(0).equals("mp");
        }
        if (!firstIsMintegral) {
            delegate.prepare();
            Objects.requireNonNull(delegate);
        }
        // The same flag goes into the launch args registered with CallbackRegistry below.
        HomeLaunchArgs massiveLoadingManager = new HomeLaunchArgs(this, firstIsMintegral);
        AdConfig adConfig = AdConfig.getInstance();
        // A null or empty configured unit id falls back to AdUnitIds.defaultUnitId.
        if (adConfig.unitId != null && !adConfig.unitId.equals("")) {
            AdIdResolver.getInstance().init(this, adConfig.unitId, false);
        } else {
            AdIdResolver.getInstance().init(this, AdUnitIds.defaultUnitId, false);
        }

        CallbackRegistry.register(massiveLoadingManager);
        StartHomeActivity presenter = delegate;
        Intent launchIntent = getIntent();
        Objects.requireNonNull(presenter);
        // An editMore launch goes straight to EditActivity with the given imagePath, which is null
        // when that extra is missing.
        if (launchIntent != null && launchIntent.getBooleanExtra("editMore", false)) {
            String imagePath = launchIntent.getStringExtra("imagePath");
            Intent editIntent = new Intent(this, EditActivity.class);
            editIntent.putExtra("path", imagePath);
            safeStartActivity(this, editIntent);
        }
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only checks that onCreate has set delegate; setIntent is not called, so getIntent()
        // keeps returning the launch Intent.
        super.onNewIntent(intent);
        Objects.requireNonNull(delegate);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, so the selection is not consumed here.
        Objects.requireNonNull(delegate);
        return false;
    }
}
