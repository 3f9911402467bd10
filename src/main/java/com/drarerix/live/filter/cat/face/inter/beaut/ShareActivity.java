/*
 * Shows the finished image, which arrives as a URI string, and offers ways to send it on: to one
 * installed app by package, through the system share chooser, or as the device wallpaper.
 * initViews reads the intent, builds the share text and hashtag, sizes the preview and adds the
 * native ad fragment. The click handlers then read imageUri, those strings and loadingView, so
 * they rely on initViews having run to its end. Most per-app handlers go through shareToApp, which
 * checks that the package is installed before sending, while onTwitter resolves its own target.
 * Wallpaper setting runs in SetWallpaperTask so the decode and set happen off the main thread.
 */
package com.drarerix.live.filter.cat.face.inter.beaut;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.tasks.ClickListener;

import com.bramerel.frame.ads.AdManager;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.AppController;

import app.filter.ImageUtils;
import app.filter.CloseAndColorListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.editor.BaseEditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import app.crop.AlertDialogs;
import app.crop.EffectRouter;
import app.crop.ResultListener;

import app.gallery.ScreenUtils;

import sweet.snap.face.camera.art.R;

import app.ads.ui.NativeAdsFragment;
import app.editor.ui.TextEditHelper;
import app.filter2.PackRegistry;
import app.ads.state.AdHelper;

public class ShareActivity extends BaseEditActivity {
    /**
     * Not read anywhere in this class.
     */
    public static final int DEFAULT_VALUE = 0;
    public Uri imageUri;
    public ImageView imageView;
    public String sharingTextDefault;
    public Context appContext;
    /**
     * Target package names, one per share handler; each is checked with getPackageInfo before an
     * intent is sent to it.
     */
    public String messengerPackage = "com.facebook.orca", instagramPackage = "com.instagram.android", whatsappPackage = "com.whatsapp", twitterPackage = "com.twitter.android", facebookPackage = "com.facebook.katana", snapchatPackage = "com.snapchat.android";
    public View loadingView;
    public String hashtagText;
    /**
     * Copied from the "fromAct" extra, or -1 when it is absent; only the value 1 makes onEditMore
     * reopen the home screen.
     */
    public int fromActivity;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews() {
        // A missing intent or a missing "KEY_CHOOSE" extra closes the screen, since every later
        // step needs the image URI.
        if (getIntent() == null) {
            finishWithFade();
            return;
        }
        if (getIntent().getExtras() == null)
            return;
        String chooseString;
        chooseString = getIntent().getExtras().getString("KEY_CHOOSE");
        fromActivity = getIntent().getExtras().getInt("fromAct", -1);

        if (chooseString == null) {
            finishWithFade();
            return;
        }
        appContext = AppController.instance;
        // Share text for the Snapchat and Whatsapp handlers: the saved-image string, the app's
        // label and a store link built from this package name.
        sharingTextDefault = "\n\n" + getString(R.string.save_image_created) + " " + getString(getApplicationInfo().labelRes) + ".\n\n https://play.google.com/store/apps/details?id=" + getPackageName();
        // The trailing space keeps the hashtag apart from any text the target app appends.
        this.hashtagText = getString(R.string.hashtag_twitter) + " ";
        this.imageUri = Uri.parse(chooseString);

        // Decoded only for the preview with the limit argument 1400; the wallpaper task decodes
        // again with 4000. A null result leaves a placeholder colour instead of failing.
        Bitmap bitmap = ImageUtils.loadRotatedBitmap(this, imageUri, 0.0F, 1400);

        this.imageView = (ImageView) findViewById(R.id.imageSave);
        findViewById(R.id.rlt_save_whatsapp).setVisibility(View.GONE);

        // Preview size follows the screen width with a margin of 1/15 on each side
        LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int maxSize = (int) (ScreenUtils.screenWidth / 15);
        mParam.setMargins(maxSize, maxSize, maxSize, maxSize);
        // Height and weight both get the screen width minus the two margins, so the preview is
        // square; with a 1080 px width, maxSize is 72 and the side is 936.
        mParam.weight = mParam.height = ScreenUtils.screenWidth - 2 * maxSize;
        imageView.setLayoutParams(mParam);

        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            this.imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.place_holder_even));
        }

        this.imageView.setOnClickListener(new ClickListener(ShareActivity.this));


        // The ad fragment is always added. Its container is only hidden when AdHelper says ads
        // are not shown.
        NativeAdsFragment fragment = NativeAdsFragment.newInstance(R.layout.ads_fragment_share, R.layout.layout_admob_share, "ads.json");
        fragment.keepAspect = true;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.containerMyAdsApp, fragment, null);
        ft.commit();

        // The fragment transaction is still committed when ads are off, so only the container's
        // visibility changes.
        if (!AdHelper.shouldShowAds())
            findViewById(R.id.containerMyAdsApp).setVisibility(View.GONE);

        this.loadingView = findViewById(R.id.rlt_save_loading);
        ((ProgressBar) findViewById(R.id.pgb_save_loading)).getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        finishWithFade();
    }

    public void onButtonCancel(View view) {
        finishWithFade();
    }

    public void onEditMore(View view) {
        // finish() runs first so this screen is gone before the home screen opens. Any
        // fromActivity other than 1 just closes the screen.
        int fromAct = this.fromActivity;
        finish();
        if (fromAct == 1) {
            Intent intent = new Intent(getApplicationContext(), StartHomeActivity.class);
            intent.putExtra("editMore", true);
            // imageUri is sent back as a string together with flags that tell the home screen to
            // open in edit mode.
            intent.putExtra("imagePath", imageUri.toString());
            intent.putExtra("startManual", true);
            intent.addFlags(67108864);
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
        }
    }


    public void onFacebook(View view) {
        // null text means no EXTRA_TEXT is attached for this target.
        shareToApp(facebookPackage, null, "Facebook");
    }

    public void onInstagram(View view) {
        shareToApp(instagramPackage, hashtagText, "Instagram");
    }

    public void onMessenger(View view) {
        shareToApp(messengerPackage, null, "Messenger");
    }

    public void onSetWallpaper(View view) {
        // The task starts only when the dialog's positive button is pressed; dismissing it does
        // nothing.
        AlertDialogs.showAlertDialog(this, null, "Do you want to set wallpaper?", "Ok", true, true,
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new SetWallpaperTask().execute();
                    }
                });
    }

    public void onTwitter(View view) {
        String packageName = twitterPackage;
        boolean isAppInstalled;
        PackageManager packageManager = getPackageManager();
        // getPackageInfo throws NameNotFoundException when the package is absent, which is how
        // installation is detected here.
        try {
            packageManager.getPackageInfo(packageName, 0);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        if (isAppInstalled) {
            String message = this.hashtagText;
            // With no image URI the handler returns without any message.
            if(imageUri != null) {
                try{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setFlags(268435456);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                    if (Build.VERSION.SDK_INT >= 24) {
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    boolean resolved = false;
                    // Looks for an activity of the installed app whose class name contains the
                    // composer name and sends the intent straight to it. When none matches, the
                    // system chooser is shown instead.
                    for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        if (resolveInfo.activityInfo.name.contains("twitter.composer.ComposerActivity")) {
                            shareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                            resolved = true;
                            break;
                        }
                    }
                    Intent chooserIntent = resolved ? shareIntent : Intent.createChooser(shareIntent, "Choose one");
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, chooserIntent);
                } catch (Exception e) {
                    Toast toast2 = Toast.makeText(this, getString(R.string.save_image_no_twitter_app), Toast.LENGTH_LONG);
                    toast2.setGravity(17, toast2.getXOffset() / 2, toast2.getYOffset() / 2);
                    toast2.show();
                }
                return;
            }
            return;
        }
        Toast.makeText(this, String.format(getString(R.string.no_messager_app), "Twitter"), 0).show();
    }

    /**
     * Sends imageUri with ACTION_SEND, limited by setPackage to packageName. EXTRA_TEXT is added
     * only when text is non-empty. appName is used only in the not-installed message, formatted
     * into the no_messager_app string.
     */
    public final void shareToApp(String packageName, String text, String appName) {
        PackageManager packageManager = getPackageManager();
        boolean isAppInstalled;
        try {
            packageManager.getPackageInfo(packageName, 0);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        if (isAppInstalled) {
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("image/*");
                if (Build.VERSION.SDK_INT >= 24) {
                    whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                if (!TextUtils.isEmpty(text)) {
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
                }
                whatsappIntent.setPackage(packageName);
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, whatsappIntent);
            } catch (Exception ex) {
                // Reached when starting the activity throws, for example when the installed app
                // has no handler for an image send.
                Toast toast2 = Toast.makeText(this, getString(R.string.no_app_install), Toast.LENGTH_SHORT);
                toast2.setGravity(17, toast2.getXOffset() / 2, toast2.getYOffset() / 2);
                toast2.show();
            }
        } else {
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), appName), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs loadingView and imageUri to be set by initViews. appContext is used for the wallpaper
     * manager and the toasts.
     */
    public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... args) {
            // A larger limit than the preview, so the wallpaper gets a higher-resolution decode.
            Bitmap bitmap = ImageUtils.loadRotatedBitmap(ShareActivity.this, imageUri, 0.0F, 4000);
            if(bitmap!=null){
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(appContext);
                try {
                    wallpaperManager.setBitmap(bitmap);
                    return true;
                } catch (IOException ex) {
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            // The loading view is hidden on both outcomes before the matching toast is shown.
            loadingView.setVisibility(View.GONE);
            if(bool){
                TextEditHelper.showToast(appContext, R.string.photo_has_been_set_wallpaper);
            }else{
                TextEditHelper.showToast(appContext, R.string.error_set_wallpaper);
            }
        }
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On request 104 the sticker state is reset: the in-memory pack list is emptied, the saved
        // "stickerbook" entry is removed, and the files directory named by the stored "s_wa_id" is
        // deleted. The deletion happens only when that id is non-empty and the directory exists.
        if (requestCode == 104) {
            try {
                PackRegistry.packs = new ArrayList<>();
                SharedPreferences.Editor editor = getSharedPreferences("StickerMaker", 0).edit();
                editor.remove("stickerbook");
                editor.apply();
                String stickerId = getSharedPreferences("FRMART", 0).getString("s_wa_id", null);
                if (stickerId != null && !stickerId.equals("")) {
                    File file = new File(getFilesDir() + "/" + stickerId);
                    if (file.exists()) {
                        AppUtils.deleteRecursive(file.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike the per-app handlers, no text is attached and no package is targeted; the user picks
     * any receiver from the chooser.
     */
    public void onShare(View view) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(268435456);
            shareIntent.setType("image/jpeg");
            if (Build.VERSION.SDK_INT >= 24) {
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            Intent chooserIntent = Intent.createChooser(shareIntent, "Share");

            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, chooserIntent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, getString(R.string.no_email_intent), Toast.LENGTH_LONG);
            toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }

    }

    public void onHomeClick(View view) {
        // CloseAndColorListener is handed this activity to act on once the interstitial flow ends.
        AdManager.showInterstitialWithClose(this, new CloseAndColorListener(this), false,false);
    }

    /**
     * Writes a log line and then starts the intent; a null intent is skipped without logging an
     * error.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity variant but takes any Context; onTwitter uses it for its chooser or
     * direct intent.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    public void onSnapchat(View view) {
        // These two targets receive the full share text with the store link; Instagram gets only
        // the hashtag.
        shareToApp(snapchatPackage, sharingTextDefault, "Snapchat");
    }

    public void onWhatsapp(View view) {
        shareToApp(whatsappPackage, sharingTextDefault, "Whatsapp");
    }
}
