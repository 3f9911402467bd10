/*
 * Holds the callout fragment it was created with, as a Callback2 implementation that declares no
 * methods of its own.
 */
package app.editor.ui2;

import app.editor.CalloutAdapter;

import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;

public class CalloutCallback implements CalloutAdapter.Callback2 {

    public final CalloutFragment fragment;

    public CalloutCallback(CalloutFragment fragment) {
        this.fragment = fragment;
    }
}
