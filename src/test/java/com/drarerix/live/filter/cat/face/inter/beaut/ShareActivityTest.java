/*
 * Exercises ShareActivity, opened on a generated 60 x 40 PNG whose URI is passed as a string, by
 * tapping its buttons and reading the intents it starts. Which sharing apps count as installed
 * depends on Robolectric's package manager, so install runs before any button is expected to send.
 * The wallpaper test swaps in a recording WallpaperManager shadow. It then sleeps and idles the
 * main looper until a toast appears, because the result only arrives after that waiting. share
 * idles the main looper after setup, so posted work has run before any assertion.
 */
package com.drarerix.live.filter.cat.face.inter.beaut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** The share screen on a saved image: its buttons and where each one goes. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Both fields are rebuilt before each test. image always points at the PNG written in setUp.
     */
    private Application application;
    private Uri image;

    @Before
    public void setUp() throws Exception {
        // Points the ad base URL at an address where no ad can load, which is what lets the first
        // test expect the ad card to stay hidden.
        System.setProperty("ads.base.url", "http://127.0.0.1:1/");
        application = RuntimeEnvironment.getApplication();
        // The 60 x 40 PNG in the cache directory becomes the file URI that every share intent must
        // carry as EXTRA_STREAM.
        image = Uri.fromFile(TestImages.writePng(new File(application.getCacheDir(), "saved.png"), 60, 40));
    }

    private ShareActivity share() {
        // KEY_CHOOSE carries the URI as a string, which is why later checks compare against both
        // image and image.toString(). fromAct is always 1 here.
        Intent intent = new Intent(application, ShareActivity.class).putExtra("KEY_CHOOSE", image.toString()).putExtra("fromAct", 1);
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Idling the main looper after setup lets posted work, such as loading the preview into
        // imageSave, finish before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void click(ShareActivity a, int id) {
        EditorTools.click(a.getWindow().getDecorView(), id);
    }

    /**
     * Registers a bare PackageInfo with only the package name set in the shadow package manager.
     * That is enough for the activity to treat that app as present.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(application.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareButtonsSendTheImageOrSayTheAppIsMissing() {
        ShareActivity a = share();
        assertNotNull(((ImageView) a.findViewById(R.id.imageSave)).getDrawable());
        // The save-for-messaging row stays hidden on this screen when it is opened with fromAct 1.
        assertEquals(View.GONE, a.findViewById(R.id.rlt_save_whatsapp).getVisibility());
        // No ad loads: no empty ad card is left under the picture.
        assertFalse(a.findViewById(R.id.tnaRoot).isShown());

        // Once the first app's package is registered, its button sends directly. The intent
        // targets that package with the image as the stream.
        install("com.instagram.android");
        click(a, R.id.btnInstagram);
        // getNextStartedActivity removes the intent it returns. Each check therefore consumes one
        // started intent, and a later null means nothing new was started.
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The caption is the hashtag string followed by a single trailing space.
        assertEquals(a.getString(R.string.hashtag_twitter) + " ", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Not installed: a toast names the app and nothing is sent.
        int[] buttons = {R.id.btnFacebook, R.id.btnMessenger, R.id.btnSnapchat, R.id.btnTwitter};
        String[] names = {"Facebook", "Messenger", "Snapchat", "Twitter"};
        // The buttons and names arrays are paired by index. Each unregistered app's button shows a
        // toast of the form name plus " is not installed" and starts nothing.
        for (int i = 0; i < buttons.length; i++) {
            click(a, buttons[i]);
            assertEquals(names[i] + " is not installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }

        install("com.twitter.android");
        click(a, R.id.btnTwitter);
        // After its package is registered, the fourth app is reached through a chooser that wraps
        // a send intent with the same image. The first app is reached instead by a direct send
        // with a package set.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(image, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // The generic share button needs no installed app: it always starts a chooser around an
        // ACTION_SEND intent.
        click(a, R.id.btnShare);
        Intent any = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, any.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) any.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A tap on the preview opens the image in a viewer, or says no app can.
        click(a, R.id.imageSave);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(image, view.getData());
        // checkActivities(true) makes startActivity fail when no activity resolves the intent. The
        // second tap on the preview therefore takes the no-app path and shows no_app_install.
        shadowOf(application).checkActivities(true);
        click(a, R.id.imageSave);
        assertEquals(a.getString(R.string.no_app_install), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Robolectric 4.18's own WallpaperManager shadow names a class that SDK 35 lacks, so this
     * test records setBitmap with its own.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Keeps the last bitmap passed to setBitmap. It is static so the test can read it without
         * a handle to the shadow instance, and nothing here resets it between tests.
         */
        static Bitmap set;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            set = bitmap;
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void setWallpaperGivesWallpaperManagerTheImage() throws Exception {
        // The wallpaper permission is granted first, so the button goes on to its confirmation
        // dialog.
        shadowOf(application).grantPermissions("android.permission.SET_WALLPAPER");
        ShareActivity a = share();
        click(a, R.id.btnWallpaper);
        // The wallpaper button only opens a confirmation dialog. Tapping its positive button
        // starts the actual work.
        EditorTools.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Polls up to 200 times at 20 ms intervals, about 4 seconds in all, idling the main looper
        // each time so the result posted back can run. The loop stops as soon as any toast exists.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // When the work ends, the loading overlay is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.rlt_save_loading).getVisibility());
        assertEquals(a.getString(R.string.photo_has_been_set_wallpaper), ShadowToast.getTextOfLatestToast());
        assertNotNull(RecordingWallpaperManager.set);
    }

    @Test
    public void editMoreHomeAndCancel() {
        ShareActivity a = share();
        // Edit more finishes this screen and starts StartHomeActivity with editMore set to true
        // and the image string under imagePath.
        click(a, R.id.btnEditMore);
        assertTrue(a.isFinishing());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(StartHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("editMore", false));
        assertEquals(image.toString(), home.getStringExtra("imagePath"));

        ShareActivity b = share();
        // Home starts StartHomeActivity with startManual set and FLAG_ACTIVITY_CLEAR_TOP, so any
        // activities above an existing home screen are closed.
        click(b, R.id.btnHome);
        assertTrue(b.isFinishing());
        Intent home2 = shadowOf(b).getNextStartedActivity();
        assertEquals(StartHomeActivity.class.getName(), home2.getComponent().getClassName());
        assertTrue(home2.getBooleanExtra("startManual", false));
        assertTrue((home2.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        ShareActivity c = share();
        // Cancel finishes the screen and starts nothing.
        click(c, R.id.btnCancel);
        assertTrue(c.isFinishing());
        assertNull(shadowOf(c).getNextStartedActivity());
    }
}
