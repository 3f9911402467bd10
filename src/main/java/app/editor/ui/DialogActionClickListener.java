/*
 * Routes one click to one of thirteen host-specific actions. Each constructor takes a particular
 * screen, fragment or presenter, stores it as target and fixes an action code from 0 to 12.
 * onClick switches on that code, casts target back to the same type and runs that host's action.
 * Several actions reach through the host into its activity, as when the overlay or effect fragment
 * hands bitmaps to EditActivity or opens another fragment there by tag. Launching the image picker
 * goes through the static wrapper at the end, which logs the call and drops a null intent.
 */
package app.editor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.activity.OverlayFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.drarerix.live.filter.cat.face.inter.check.SettingsActivity;
import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import java.io.IOException;
import java.util.Objects;

import app.editor.EffectCallback;
import app.editor.TintUtils;
import app.editor.AssetImageAdapter;
import app.ui.editor.TextDrawFragment;
import app.ui.editor.BlurEraserFragment;
import app.ads.ui.SkinColorTool;
import app.ads.tasks.DelayedTextTask;
import app.gallery.BorderColorListener2;
import app.gallery.BorderPositiveListener2;
import app.gallery.BorderNegativeListener2;
import app.gallery2.BackgroundFragment;
import app.filter.ActionListener;
import app.filter.ToggleMeshRunnable;
import math.scale.TextEditor;
import mathutil.SeekValueMapper;
import photo.editor.HomePagerPresenter;
import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;
import com.bramerel.frame.ads.AdManager;

import sweet.snap.face.camera.art.R;

// Dispatches clicks for several screens; the action picks which one.
public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Action code fixed by the constructor; each constructor uses a different value, and onClick
     * relies on it to know which type target holds. Any code without its own case falls to
     * default, which casts to HomePagerPresenter, so a new host type needs both a new code and a
     * new case.
     */
    public final int action;
    /**
     * Host the click acts on, kept as Object and cast back in onClick according to action; if the
     * two ever disagree the cast ends in a ClassCastException.
     */
    public final Object target;

    /**
     * Home pager clicks use code 12, which has no case label and is served by the default branch.
     */
    public DialogActionClickListener(HomePagerPresenter host) {
        this.action = 12;
        this.target = host;
    }

    public DialogActionClickListener(OverlayFragment host) {
        this.action = 0;
        this.target = host;
    }

    public DialogActionClickListener(StretchActivity host) {
        this.action = 1;
        this.target = host;
    }

    public DialogActionClickListener(EditActivity host) {
        this.action = 2;
        this.target = host;
    }

    public DialogActionClickListener(SettingsActivity host) {
        this.action = 4;
        this.target = host;
    }

    public DialogActionClickListener(CalloutFragment host) {
        this.action = 5;
        this.target = host;
    }

    public DialogActionClickListener(BorderFragment host) {
        this.action = 6;
        this.target = host;
    }

    public DialogActionClickListener(TextFragment host) {
        this.action = 7;
        this.target = host;
    }

    public DialogActionClickListener(EffectFragment host) {
        this.action = 8;
        this.target = host;
    }

    public DialogActionClickListener(DrawImageFragment host) {
        this.action = 10;
        this.target = host;
    }

    public DialogActionClickListener(TextDrawFragment host) {
        this.action = 3;
        this.target = host;
    }

    public DialogActionClickListener(SkinColorTool host) {
        this.action = 9;
        this.target = host;
    }

    public DialogActionClickListener(BackgroundFragment host) {
        this.action = 11;
        this.target = host;
    }

    /**
     * Each case casts target to the type its constructor accepted and then reads or changes that
     * host's fields directly.
     */
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                OverlayFragment self = (OverlayFragment) target;
                int defaultIndex = OverlayFragment.DEFAULT_INDEX;
                // The overlay result is applied only when the hosting activity is an EditActivity.
                // The view's background bitmap goes to applyEditedBitmap before the fragment
                // removes itself, so the image is handed over while the overlay view still exists.
                // In any other activity a toast is shown and the fragment stays open.
                boolean isEdit = AppUtils.isEditActivity(self.getActivity());
                if (isEdit) {
                    EditActivity editActivity = (EditActivity) self.getActivity();
                    Bitmap resultBitmap = self.overlayView.getBgBitmap();
                    editActivity.applyEditedBitmap(resultBitmap);
                    self.removeFromActivity();
                } else {
                    Toast.makeText(self.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                StretchActivity self = (StretchActivity) target;
                boolean showProgress = true;
                // The toggle is queued on the image view, which then redraws.
                self.imageView.c(showProgress, new ToggleMeshRunnable(self));
                break;
            }
            case 2: {
                EditActivity self = (EditActivity) target;
                int unusedX = EditActivity.DEFAULT_TOOL;
                self.confirmDiscard();
                break;
            }
            case 3: {
                TextDrawFragment self = (TextDrawFragment) target;
                int defaultStyle = TextDrawFragment.DEFAULT_STYLE;
                self.applyText();
                break;
            }
            case 4: {
                SettingsActivity self = (SettingsActivity) target;
                int unused2 = SettingsActivity.DEFAULT_ID;
                Objects.requireNonNull(self);
                // The policy dialog is built only when AppUtils reports a network; otherwise the
                // connection_error string is shown as a toast and nothing else happens.
                boolean connected = AppUtils.isNetworkAvailable(self);
                if (connected) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
                    // The layout is inflated with a null parent and becomes the dialog's view; the
                    // web view inside it loads the policy page with JavaScript turned on.
                    View contentView = self.getLayoutInflater().inflate(R.layout.policy_view, null, false);
                    WebView webView = contentView.findViewById(R.id.webview);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    String policyUrl = "https://privacy.example/Privacy.html";
                    webView.loadUrl(policyUrl);
                    dialogBuilder.setView(contentView);
                    // The single button is registered as the negative button with no listener, so
                    // pressing it only dismisses the dialog.
                    dialogBuilder.setNegativeButton("Agree", null);
                    dialogBuilder.show();
                } else {
                    String connErr = self.getString(R.string.connection_error);
                    Toast.makeText(self, connErr, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 5: {
                CalloutFragment self = (CalloutFragment) target;
                // Only the fragment's hasTyped flag is set; no view is touched here.
                self.hasTyped = true;
                break;
            }
            case 6: {
                BorderFragment self = (BorderFragment) target;
                int unusedB = BorderFragment.defaultInset;
                // The picker opens on white with wheel type 1 and density 12. The colour-change
                // listener is added to the picker view's colorChangedListeners, apart from the
                // buttons, while the ok listener is wrapped in ColorPickerClickListener together
                // with the builder.
                int currentColor = Color.WHITE;
                FragmentActivity activity = self.getActivity();
                ColorPickerBuilder colorPicker = new ColorPickerBuilder(activity);
                colorPicker.dialogBuilder.setTitle("Choose color");
                colorPicker.setInitialColor(currentColor);
                colorPicker.setWheelType(1);
                colorPicker.pickerView.setDensity(12);
                BorderColorListener2 borderColorListener = new BorderColorListener2(self);
                colorPicker.pickerView.colorChangedListeners.add(borderColorListener);
                BorderPositiveListener2 positiveListener = new BorderPositiveListener2(self);
                colorPicker.dialogBuilder.setPositiveButton("ok", new ColorPickerClickListener(colorPicker, positiveListener));
                BorderNegativeListener2 negativeListener = new BorderNegativeListener2(self);
                colorPicker.dialogBuilder.setNegativeButton("cancel", negativeListener);
                // build() is called only after every listener and button is attached, so the
                // dialog shown already carries them.
                colorPicker.build().show();
                break;
            }
            case 7: {
                TextFragment self = (TextFragment) target;
                int menuIdDefault = TextFragment.DEFAULT_MODE;
                // Menu 4 is selected on every click, but the stroke is set up only when a text is
                // selected and its strokeColor is -1. In that case the stroke colour is replaced
                // and the seek bar moves to what SeekValueMapper.toProgress returns for 3 with
                // bounds 0 and 20, truncated to int. The text is then invalidated so it redraws. A
                // text with any other stroke colour keeps it, and with no selection only the menu
                // changes.
                self.selectMenu(4);
                TextEditor selectedText = self.selectedText;
                SeekBar amountSeekBarLocal = self.amountSeekBar;
                boolean hasSelectedAndTransparent = selectedText != null && selectedText.getTextData().strokeColor == -1;
                if (hasSelectedAndTransparent) {
                    selectedText.getTextData().strokeColor = -16777216;
                    float centeredValue = SeekValueMapper.toProgress(3.0f, 0.0f, 20.0f);
                    amountSeekBarLocal.setProgress((int) centeredValue);
                    selectedText.invalidate();
                }
                break;
            }
            case 8: {
                EffectFragment self = (EffectFragment) target;
                String[] unused3 = EffectFragment.ALL_EFFECT_NAMES;
                EditActivity editActivity = (EditActivity) self.getActivity();
                // Nothing happens when the fragment is detached and getActivity returns null.
                if (editActivity != null) {
                    Bitmap source = self.sourceBitmap;
                    Bitmap maskBitmap = self.focalView.getBitmap();
                    FragmentManager fragmentManager = editActivity.getSupportFragmentManager();
                    // An already added blur fragment is found by its tag and reused; only when
                    // none exists is a new one created with mode "effect" in its arguments. Adding
                    // it under the same tag below is what lets the next click find it again.
                    Fragment existing = fragmentManager.findFragmentByTag("blurFragment");
                    editActivity.blurFragment = (BlurEraserFragment) existing;
                    if (editActivity.blurFragment == null) {
                        BlurEraserFragment fragment = new BlurEraserFragment();
                        Bundle args = new Bundle();
                        args.putString("mode", "effect");
                        fragment.setArguments(args);
                        editActivity.blurFragment = fragment;
                    }
                    BlurEraserFragment fragment2 = editActivity.blurFragment;
                    // The undo callback and source bitmap are set on every click, even for a
                    // reused fragment. The mask is replaced only when focalView returns one, so a
                    // reused fragment keeps its earlier mask when getBitmap gives null.
                    fragment2.undoCallback = new EffectCallback(editActivity);
                    if (maskBitmap != null) {
                        fragment2.maskBitmap = maskBitmap;
                    }
                    fragment2.sourceBitmap = source;
                    editActivity.addFragment(fragment2, "blurFragment");
                }
                break;
            }
            case 9: {
                SkinColorTool self = (SkinColorTool) target;
                // Opens the skin colour options by marking them shown, swapping the button icon
                // and showing the layout. The SkinColorTool case of MultiActionClickListener hides
                // the same layout again.
                self.optionsShown = true;
                self.colorButton.setImageResource(2131231072);
                self.skinColorLayout.setVisibility(View.VISIBLE);
                // Throws a NullPointerException when the tool has no callback; the callback itself
                // is not called here.
                Objects.requireNonNull(self.callback);
                break;
            }
            case 10: {
                DrawImageFragment self = (DrawImageFragment) target;
                // Switches the drawing fragment to its text tool: brush size 32 and the size
                // controls hidden. The tool highlights are then reset so that only the text icon
                // and label are tinted as selected.
                self.brushSize = 32;
                self.llSb.setVisibility(View.INVISIBLE);
                self.resetToolColors();
                ImageView text = self.imvText;
                TintUtils.applySelectedTint(self.activity4, text);
                self.tvText.setTextColor(self.getResources().getColor(R.color.text_select_main));
                EditActivity editActivity = (EditActivity) self.getActivity();
                FragmentManager fragmentManager = editActivity.getSupportFragmentManager();
                // The text input fragment is reused by tag when already added and created only
                // otherwise. It is then added under that same tag so a later click finds it.
                Fragment existing = fragmentManager.findFragmentByTag("textDrawFragment");
                editActivity.textDrawFragment = (TextDrawFragment) existing;
                if (editActivity.textDrawFragment == null) {
                    editActivity.textDrawFragment = new TextDrawFragment();
                }
                editActivity.addFragment(editActivity.textDrawFragment, "textDrawFragment");
                // DelayedTextTask runs 200 ms later on this thread's looper, after addFragment has
                // returned.
                new Handler().postDelayed(new DelayedTextTask(self), 200L);
                break;
            }
            case 11: {
                BackgroundFragment self = (BackgroundFragment) target;
                // The adapter's selection is cleared with -1 before either branch runs.
                self.adapter.setSelectedPosition(-1);
                // With more than one asset folder the button works in two steps. The first click,
                // while firstLoad is false, sets firstLoad, switches the gallery icon and fills
                // the list with one preview per folder; later clicks open the system image picker.
                // With one folder or none, every click goes straight to the picker.
                if (self.bgFolders.size() > 1) {
                    if (self.firstLoad) {
                        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        pickIntent.setType("image/*");
                        // Request code 835 marks this pick; since it is started on the activity,
                        // the result arrives in the activity's onActivityResult with that code.
                        safedk_FragmentActivity_startActivityForResult_e56928f8b530a6072bef74f3c2961619(self.getActivity(), pickIntent, 835);
                    } else {
                        self.firstLoad = true;
                        if (self.bgFolders.size() > 1) {
                            self.galleryButton.setImageResource(2131231134);
                        }
                        // The path list is rebuilt from empty, one entry per folder in bgFolders
                        // order, each made of the folder name, a slash and the first name
                        // AssetManager lists in that folder. For example, folders a and b give two
                        // entries: a/ followed by the first file listed in a, then the same for b.
                        self.imagePaths.clear();
                        for (int i = 0; i < self.bgFolders.size(); i++) {
                            String[] files = new String[0];
                            try {
                                files = self.getContext().getAssets().list(self.bgFolders.get(i));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            self.imagePaths.add(self.bgFolders.get(i) + "/" + files[0]);
                        }
                        AssetImageAdapter adapter = self.adapter;
                        // The adapter is given the same list object as imagePaths, not a copy, so
                        // later changes to imagePaths show in the adapter once it is notified.
                        adapter.items = self.imagePaths;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Intent pickIntent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent2.setType("image/*");
                    safedk_FragmentActivity_startActivityForResult_e56928f8b530a6072bef74f3c2961619(self.getActivity(), pickIntent2, 835);
                }
                break;
            }
            default: {
                HomePagerPresenter self = (HomePagerPresenter) target;
                // Shows an interstitial through AdManager for the home activity, with an
                // ActionListener built on that activity as the callback and both flags false.
                StartHomeActivity startHomeActivity = self.activity;
                ActionListener callback = new ActionListener(startHomeActivity);
                AdManager.showInterstitialWithClose(startHomeActivity, callback, false, false);
                break;
            }
        }
    }

    /**
     * Starts an activity for a result on the given FragmentActivity after logging the call with
     * Logger.d. A null intent is logged and then ignored, so nothing is launched and no result
     * comes back.
     */
    public static void safedk_FragmentActivity_startActivityForResult_e56928f8b530a6072bef74f3c2961619(FragmentActivity instance, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        instance.startActivityForResult(intent, requestCode);
    }

}
