/*
 * Opens SettingsActivity and presses each of its three items, checking the share chooser's text,
 * the policy dialog's WebView, and the market search started once the more-apps dialog is
 * confirmed.
 */
package com.drarerix.live.filter.cat.face.inter.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

/** Settings' three items: share the app, the privacy policy, more apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void itemsShareThePolicyAndMoreApps() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        EditorTools.click(root, R.id.btnApp);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text ends with the store details
        // link for this package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + a.getPackageName()));

        EditorTools.click(root, R.id.btnMyRate);
        AlertDialog policy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // The policy dialog holds a WebView under the webview id.
        assertTrue(policy.findViewById(R.id.webview) instanceof WebView);
        policy.dismiss();

        EditorTools.click(root, R.id.btnMore);
        // More apps asks first; the market search starts only after the dialog's positive button.
        EditorTools.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().startsWith("market://search?q=pub:"));
    }
}
