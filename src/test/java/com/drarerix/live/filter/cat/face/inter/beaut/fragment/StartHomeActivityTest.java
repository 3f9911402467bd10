/*
 * Drives StartHomeActivity under Robolectric from a launcher intent and follows each home button
 * to the activity, dialog or toast it leads to. setUp points the config and house-ad endpoints at
 * a closed local port and registers a gallery that answers ACTION_PICK, so a picker intent can
 * resolve. Each test builds the activity with home(), clicks a button, then uses the shadow's
 * started-activity queue and receiveResult to act as the picker, camera or editor, checking
 * request codes and extras at each hop. System properties, RetrofitClient.retrofit and AdConfig's
 * singleton belong to the whole process, so they carry from test to test unless reset.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adloader.AdConfig;
import app.editor.ui.TabPagerAdapter;
import app.gallery.RetrofitClient;
import configserver.ConfigServer;

import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** The home screen's buttons, from the launcher start to the screen each one opens. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeActivityTest {
    /**
     * Granted or denied on the shadow application per test, which decides whether a button opens
     * its picker straight away or asks for this permission first.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private Application application;

    /**
     * Runs before each test. Robolectric builds a fresh application every time, but system
     * properties and static fields outlive it, so they are set again here.
     */
    @Before
    public void setUp() throws Exception {
        TestImages.clearFileProviderRoots();
        // The start-up config fetch and the house ads go to a closed local port.
        System.setProperty("downloadinfo.url", "http://127.0.0.1:1/downloadinfo.json");
        System.setProperty("ads.base.url", "http://127.0.0.1:1/");
        // The house-ad client keeps the base url it was first built with.
        RetrofitClient.retrofit = null;
        // The application Robolectric built for this test, used below to reach its shadowed
        // package manager and permission state.
        application = RuntimeEnvironment.getApplication();
        // A gallery app that answers ACTION_PICK.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        // The component is added before its filter, so the filter is attached to an activity the
        // package manager already knows.
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(gallery);
        // Matches ACTION_PICK on content uris whose host is media; a null port in addDataAuthority
        // accepts any port.
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addDataScheme("content");
        pick.addDataAuthority("media", null);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(gallery, pick);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible. Idling the
     * main looper then runs tasks posted during start-up before a test reads the screen or the
     * started-activity queue.
     */
    private StartHomeActivity home(Intent intent) {
        StartHomeActivity a = Robolectric.buildActivity(StartHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private StartHomeActivity home() {
        return home(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Finds the view by id anywhere under the window's decor view and clicks it.
     */
    private void click(Activity a, int id) {
        EditorTools.click(a.getWindow().getDecorView(), id);
    }

    /**
     * Writes a 40 by 30 PNG into the cache directory and wraps its file uri as the data of a
     * picker result.
     */
    private Intent pickedPng(String name) throws Exception {
        File png = TestImages.writePng(new File(application.getCacheDir(), name), 40, 30);
        return new Intent().setData(Uri.fromFile(png));
    }

    @Test
    public void homeShowsPagerAndSevenButtons() {
        StartHomeActivity a = home();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // At least three pages are needed because pagerImagePicksIntoEditActivityWithSticker102
        // uses the page at count minus 3; fewer would give a negative index.
        assertTrue(pager.getAdapter().getCount() >= 3);
        assertNotNull(a.findViewById(R.id.dots_indicator));
        for (int id : new int[]{R.id.btnEditor, R.id.btnTool, R.id.btnCamera, R.id.btncollect,
                R.id.btnMyRate, R.id.btnMore, R.id.btnApp}) {
            EditorTools.assertShown(a.findViewById(id));
            assertTrue(a.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void startUpFetchesTheAdConfigAndHouseAdsFromTheLocalServer() throws Exception {
        // Serves the files under src/main/assets over a local port; try-with-resources closes the
        // server when the test ends.
        try (ConfigServer server = new ConfigServer(new File("src/main/assets"))) {
            // These override the closed-port urls from setUp and are set before home(), since the
            // activity makes its fetches during start-up.
            System.setProperty("downloadinfo.url", server.baseUrl() + "downloadinfo.json");
            System.setProperty("ads.base.url", server.baseUrl());
            // Cleared so that a list left in the singleton by an earlier test cannot satisfy the
            // check below.
            AdConfig.getInstance().adTypeList = null;
            StartHomeActivity a = home();
            // Polls at most 250 times with 20 ms sleeps, about five seconds, idling the main
            // looper each round so callbacks posted from network threads get to run. The loop ends
            // early once the ad types are set and the headline has text.
            for (int i = 0; i < 250 && (AdConfig.getInstance().adTypeList == null
                    || ((TextView) a.findViewById(R.id.ad_headline)).getText().length() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The expected values are those in the served assets.
            assertEquals(java.util.Arrays.asList("am", "fb"), AdConfig.getInstance().adTypeList);
            assertEquals("Photo Studio", ((TextView) a.findViewById(R.id.ad_headline)).getText().toString());
        }
    }

    @Test
    public void editorPicksIntoPhotoEditorThenShare() throws Exception {
        // With read access granted, the click goes straight to the picker with no permission
        // prompt.
        shadowOf(application).grantPermissions(READ);
        StartHomeActivity a = home();
        click(a, R.id.btnEditor);
        ShadowActivity sa = shadowOf(a);
        // The first start for result is a chooser around the pick intent.
        ShadowActivity.IntentForResult picker = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // Plays the picker returning the PNG as chosen.
        sa.receiveResult(picker.intent, Activity.RESULT_OK, pickedPng("edit.png"));
        // Lets any work the result handler posted to the main looper run before the queue is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult editor = sa.getNextStartedActivityForResult();
        // Request 2812 opens PhotoEditorActivity with the picked image in SOURCE_FILE. IS_FILE is
        // false for a picked image, while the camera tests expect true for the camera's file.
        assertEquals(2812, editor.requestCode);
        assertEquals(PhotoEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertTrue(editor.intent.getStringExtra("SOURCE_FILE").endsWith("edit.png"));
        assertFalse(editor.intent.getBooleanExtra("IS_FILE", true));

        // The editor's result carries the saved image in "path"; the activity forwards it to
        // ShareActivity as KEY_CHOOSE, with fromAct set to 1.
        sa.receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("path", "content://media/external/images/media/7"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = sa.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("content://media/external/images/media/7", share.getStringExtra("KEY_CHOOSE"));
        assertEquals(1, share.getIntExtra("fromAct", 0));
    }

    @Test
    public void toolPicksIntoEditActivity600() throws Exception {
        shadowOf(application).grantPermissions(READ);
        StartHomeActivity a = home();
        click(a, R.id.btnTool);
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(600, picker.requestCode);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, pickedPng("tool.png"));
        // Read straight after receiveResult without idling the looper, so this test expects
        // EditActivity to be started inside the result handler itself.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(600, edit.getIntExtra("request", 0));
        assertTrue(edit.getStringExtra("path").endsWith("tool.png"));
    }

    @Test
    public void pagerImagePicksIntoEditActivityWithSticker102() throws Exception {
        shadowOf(application).grantPermissions(READ);
        StartHomeActivity a = home();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // With five pages, for example, this is page 2.
        int imagePage = pager.getAdapter().getCount() - 3;
        // Without smooth scrolling the page becomes current at once; the idle that follows lets
        // its fragment build its view.
        pager.setCurrentItem(imagePage, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the view of the fragment returned by the adapter's getItem, which only works if
        // getItem hands back the instance the pager is showing.
        android.view.View image = ((androidx.fragment.app.Fragment) ((TabPagerAdapter) pager.getAdapter())
                .getItem(imagePage)).getView().findViewById(R.id.imv);
        EditorTools.tap(image);
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(102, picker.requestCode);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, pickedPng("sticker.png"));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(102, edit.getIntExtra("request", 0));
    }

    @Test
    public void cameraTakesIntoFileProviderFileThenPhotoEditor() throws Exception {
        shadowOf(application).grantPermissions(READ);
        StartHomeActivity a = home();
        click(a, R.id.btnCamera);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(509, camera.requestCode);
        // The camera is told to write into a content uri under the app's FileProvider authority.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("sweet.snap.face.camera.art.provider", output.getAuthority());
        // The camera app writes the photo into the file behind that uri.
        TestImages.writePng(new File(a.getFilesDir(), "tmppic141218.jpg"), 40, 30);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult editor = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2812, editor.requestCode);
        // The editor receives the absolute file path, with IS_FILE true.
        assertEquals(new File(a.getFilesDir(), "tmppic141218.jpg").getAbsolutePath(), editor.intent.getStringExtra("SOURCE_FILE"));
        assertTrue(editor.intent.getBooleanExtra("IS_FILE", false));
    }

    @Test
    public void withoutACameraAppTheInAppCameraAnswers510() throws Exception {
        shadowOf(application).grantPermissions(READ);
        // With activity checks on, a start must resolve to a registered activity; no camera app is
        // registered, so the activity falls back to its own CameraPreviewActivity with request
        // 510.
        shadowOf(application).checkActivities(true);
        StartHomeActivity a = home();
        click(a, R.id.btnCamera);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(510, camera.requestCode);
        assertEquals(CameraPreviewActivity.class.getName(), camera.intent.getComponent().getClassName());
        TestImages.writePng(new File(a.getFilesDir(), "tmppic141218.jpg"), 40, 30);
        // The in-app camera's result also leads to the photo editor once the file is in place.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(2812, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void collectionOpensGallery() {
        StartHomeActivity a = home();
        click(a, R.id.btncollect);
        assertEquals(GalleryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyMoreAppsAndShareApp() {
        StartHomeActivity a = home();
        click(a, R.id.btnMyRate);
        AlertDialog policy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The policy dialog shows its content in a WebView.
        assertTrue(policy.isShowing());
        assertNotNull(policy.findViewById(R.id.webview));
        assertTrue(policy.findViewById(R.id.webview) instanceof WebView);
        policy.dismiss();

        click(a, R.id.btnMore);
        AlertDialog more = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the More dialog opens a market-scheme view intent.
        EditorTools.tap(more.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());

        click(a, R.id.btnApp);
        // Share App wraps an ACTION_SEND in a chooser; the text links to this package's store
        // page.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=sweet.snap.face.camera.art"));
    }

    @Test
    public void offlinePolicyAndMoreAppsWithoutStoreOrBrowser() {
        StartHomeActivity a = home();
        // No active network, so the policy button only shows the connection_error toast and opens
        // no dialog.
        shadowOf(application.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(a, R.id.btnMyRate);
        assertEquals(a.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        // No store app: the store's web search opens in a browser.
        shadowOf(application).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.View");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(a, R.id.btnMore);
        EditorTools.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("http://play.google.com/store/search?q=pub:"));
        // No browser either: a toast says so.
        shadowOf(application.getPackageManager()).removeActivity(browser);
        click(a, R.id.btnMore);
        EditorTools.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.no_browser_app_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceExits() {
        StartHomeActivity a = home();
        // The first press only toasts; a second press right after finishes the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.please_click_back_to_exit), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void editMoreOpensEditActivityOnTheImage() {
        // These extras make the activity open EditActivity on the given image during start-up,
        // with no click.
        StartHomeActivity a = home(new Intent(Intent.ACTION_MAIN).putExtra("startManual", true)
                .putExtra("editMore", true).putExtra("imagePath", "content://media/external/images/media/7"));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("content://media/external/images/media/7", edit.getStringExtra("path"));
    }

    @Test
    public void permissionDeniedThenGrantedAndNoImagePicked() throws Exception {
        // With read access denied, each picker button asks for the permission instead of opening.
        shadowOf(application).denyPermissions(READ);
        StartHomeActivity a = home();
        click(a, R.id.btnTool);
        // Denied: the permission is asked for (code 8) and no picker opens.
        assertEquals(READ, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(8, shadowOf(a).getLastRequestedPermission().requestCode);
        assertPermissionPromptOnly(a);
        // A denial at the prompt leaves the parked request unused.
        a.onRequestPermissionsResult(8, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Granted at the prompt: the parked request opens the picker.
        StartHomeActivity b = home();
        click(b, R.id.btnTool);
        assertPermissionPromptOnly(b);
        shadowOf(application).grantPermissions(READ);
        b.onRequestPermissionsResult(8, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(600, picker.requestCode);
        // The picker comes back with nothing picked, or cancelled: nothing opens.
        shadowOf(b).clearNextStartedActivities();
        // An OK result with no data and a cancelled one both leave the screen as it is.
        shadowOf(b).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        shadowOf(b).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(b).getNextStartedActivity());
        assertNull(shadowOf(b).getNextStartedActivityForResult());
        // The camera asks with code 13 when read access is missing.
        shadowOf(application).denyPermissions(READ);
        StartHomeActivity c = home();
        click(c, R.id.btnCamera);
        // The camera button asks with its own request code, 13.
        assertEquals(13, shadowOf(c).getLastRequestedPermission().requestCode);
        assertPermissionPromptOnly(c);
    }

    /**
     * Drains the for-result queue and fails on any start that is not the system's permission
     * request. Since it consumes the queue, later reads see only starts made after it.
     */
    private static void assertPermissionPromptOnly(Activity a) {
        // Nothing but the system's permission prompt is started.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", r.intent.getAction());
        }
    }
}
