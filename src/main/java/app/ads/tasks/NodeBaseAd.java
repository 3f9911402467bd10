/*
 * Passes a DOM node straight to the d_2 superclass constructor and adds nothing.
 */
package app.ads.tasks;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

public class NodeBaseAd extends com.mopub.mobileads.d_2 {

    public NodeBaseAd(@NonNull Node node) {
        super(node);
    }
}
