/*
 * Lets the user pick a callout bubble background from a three-column grid and type text for it,
 * previewing both in an auto-resizing text view. Text edits, clicks and grid picks go to separate
 * listener and callback objects built around this fragment, while the fragment keeps the chosen
 * drawable in resBackground and the text in defaultText. Done passes those two values to the
 * fragment tagged "calloutDetailsFrament", reusing or creating it according to the "from" argument
 * stored in fromSource, then removes itself; Cancel only removes itself. activity3 is captured in
 * onCreate and must be set before initViews and the click handler read it.
 */
package com.drarerix.live.filter.cat.face.inter.check.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ActionHandlers;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.AutoResizeTextView;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

import app.editor.ui.DialogActionClickListener;
import app.editor.ui.ClickRouter;

import app.editor.BaseMvpFragment;
import app.editor.CalloutAdapter;

import app.crop.ResultListener;
import app.crop.EffectRouter;

import app.editor.ui2.CalloutTextWatcher;
import app.editor.ui2.CalloutCallback;

import sweet.snap.face.camera.art.R;

public class CalloutFragment extends BaseMvpFragment<Object, Object> {

    @BindView(R.id.resizeText)
    public AutoResizeTextView resizeTextView;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    public boolean hasTyped = false;
    public int resBackground = 0;
    public String defaultText = "Write something";
    public int fromSource;
    public Bitmap bitmap;
    /**
     * Background drawables offered in the picker grid. Index 0 is also the preview's starting
     * background: initViews sets it both as the drawable and as the initial resBackground.
     */
    public static final int[] calloutResources = {
            R.drawable.callout2,
            R.drawable.callout3,
            R.drawable.callout4,
            R.drawable.calout_1,
            R.drawable.calout_2,
            R.drawable.calout_3,
            R.drawable.calout_4,
            R.drawable.calout_5,
            R.drawable.calout_6,
            R.drawable.calout_7,
            R.drawable.calout_8,
            R.drawable.calout_9,
            R.drawable.calout_10,
            R.drawable.calout_11,
            R.drawable.calout_12,
            R.drawable.calout_13,
            R.drawable.calout_14,
            R.drawable.calout_15,
            R.drawable.calout_16,
            R.drawable.calout_17,
            R.drawable.calout_18,
            R.drawable.calout_19,
            R.drawable.calout_20,
            R.drawable.calout_21,
            R.drawable.calout_22,
            R.drawable.calout_23,
            R.drawable.calout_24,
            R.drawable.calout_25,
            R.drawable.calout_26,
            R.drawable.calout_27,
            R.drawable.calout_28,
            R.drawable.calout_29,
            R.drawable.calout_30,
            R.drawable.calout_31,
            R.drawable.calout_32,
            R.drawable.calout_33,
            R.drawable.calout_34,
            R.drawable.calout_35,

    };
    @BindView(R.id.rcvCallout)
    public RecyclerView rcvCallout;
    @BindView(R.id.inputText)
    public EditText inputText;
    public CalloutAdapter calloutAdapter;
    /**
     * Screen width in pixels, cached in initViews and reused by showText to size the preview text.
     */
    public int screenWidth;
    public FragmentActivity activity3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_callout;
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    @Override
    public void initViews() {
        inputText.addTextChangedListener(new CalloutTextWatcher(this));

        inputText.setOnClickListener(new DialogActionClickListener(this));
        resizeTextView.setOnClickListener(new ClickRouter(this));
        if (getArguments() != null) {
            // The "from" argument picks the Done branch. Without arguments fromSource stays 0, so
            // Done takes the default replace path.
            fromSource = getArguments().getInt("from", 0);
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        resizeTextView.setBackground(ContextCompat.getDrawable(activity3, R.drawable.callout2));
        // The preview box is sized from the screen width alone, so on a 1080 px wide screen it is
        // 360 px wide and 270 px tall.
        resizeTextView.setWidth(screenWidth / 3);
        resizeTextView.setHeight(screenWidth / 4);
        resizeTextView.setGravity(Gravity.CENTER);
        resizeTextView.setTextSize(screenWidth * 10);
        // Keeps resBackground in step with the drawable just set on the preview, so pressing Done
        // without picking anything sends the first callout.
        resBackground = calloutResources[0];
        CalloutCallback calloutCallback = new CalloutCallback(this);
        calloutAdapter = new CalloutAdapter(calloutCallback);
        // Three callout thumbnails per row, and picks go through CalloutCallback, which receives
        // this fragment.
        GridLayoutManager manager = new GridLayoutManager(activity3, 3);
        rcvCallout.setLayoutManager(manager);
        rcvCallout.setAdapter(calloutAdapter);

    }


    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because initViews, confirmDiscard and onViewClicked all read activity3
        // rather than calling getActivity again.
        activity3 = getActivity();
    }



    @Override
    public void confirmDiscard() {
        // Closes the keyboard before the fragment is removed. The cast requires the host to be an
        // EditActivity, otherwise a ClassCastException is thrown.
        AppUtils.hideKeyboard(activity3);
        ((EditActivity) activity3).removeFragment(this);
    }

    public final void showText(final String s2) {
        if (resizeTextView.getText().equals("")) {

            // Widens the preview by a tenth, truncated to int, so a 360 px wide view becomes 396
            // px.
            resizeTextView.setWidth((int) (resizeTextView.getWidth() * 1.1));
            resizeTextView.setText(s2);

            resizeTextView.setTextSize(screenWidth);
            resizeTextView
                    .setmTextResizeListener(new ActionHandlers(this, s2));
            // Asks for a new layout pass so the widened size and new text take effect.
            resizeTextView.requestLayout();
        }
    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFromActivity();
                break;
            case R.id.buttonDone:
                // Only the emptiness of inputText is checked here. The values passed on are
                // resBackground and defaultText, not the field's raw content.
                if (!inputText.getText().toString().isEmpty()) {
                    // Looked up by tag, so it can be null when no details fragment has been added
                    // yet. The 23 and default branches handle that by creating one.
                    CalloutDetailsFragment fragment = (CalloutDetailsFragment) activity3.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    switch (fromSource) {
                        // From source 1 the details fragment is expected to exist already and only
                        // receives the new callout.
                        case 1:
                            fragment.addCallout(resBackground, defaultText);
                            break;
                        // Source 23 either adds a fresh details fragment in mode 23 through
                        // EditActivity.addFragment or appends to the existing one.
                        case 23:
                            if (fragment == null) {
                                fragment = new CalloutDetailsFragment();
                                Bundle args = new Bundle();
                                args.putString("param1", null);
                                args.putString("param2", null);
                                fragment.setArguments(args);
                                fragment.recordState(bitmap);
                                Bundle bundle = new Bundle();
                                bundle.putInt("resBackground", resBackground);
                                bundle.putString("string", this.defaultText);
                                // This second setArguments replaces the first bundle, so the
                                // fragment ends up holding only the resBackground and string keys.
                                fragment.setArguments(bundle);
                                fragment.mode = 23;
                                ((EditActivity) this.activity3).addFragment(fragment, "calloutDetailsFrament");
                            } else {
                                fragment.addCallout(resBackground, defaultText);
                            }
                            break;
                        // Any other source, including the default 0, reuses or creates the
                        // fragment, gives it the bitmap and the chosen values, and swaps it into
                        // llFragmentContainer under the same tag.
                        default:
                            if (fragment == null) {
                                fragment = new CalloutDetailsFragment();
                                Bundle args = new Bundle();
                                args.putString("param1", null);
                                args.putString("param2", null);
                                fragment.setArguments(args);
                            }
                            fragment.recordState(bitmap);
                            Bundle bundle = new Bundle();
                            bundle.putInt("resBackground", this.resBackground);
                            bundle.putString("string", this.defaultText);
                            fragment.setArguments(bundle);
                            FragmentManager transaction = ((EditActivity) this.activity3).getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = transaction.beginTransaction();
                            fragmentTransaction.replace(R.id.llFragmentContainer, fragment, "calloutDetailsFrament");
                            // commitAllowingStateLoss lets the replace go through even after the
                            // activity has saved its state; in that case the transaction is not
                            // restored later.
                            fragmentTransaction.commitAllowingStateLoss();
                            break;
                    }
                    ((EditActivity) activity3).removeFragment(this);
                } else {
                    Toast.makeText(getContext(), activity3.getResources().getString(R.string.emty_toast), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and the empty-text branches, so Done always attempts
                // to dismiss the keyboard.
                Activity activity = this.getActivity();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
//Find the currently focused view, so we can grab the correct window token from it.
                View view1 = activity.getCurrentFocus();
//If no view currently has focus, create a new one, just so we can grab a window token from it
                if (view1 == null) {
                    view1 = new View(activity);
                }
                // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                break;
        }
    }
}
