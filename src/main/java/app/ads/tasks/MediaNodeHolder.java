/*
 * Wraps one DOM node, and construction fails with a named message when the node is null.
 */
package app.ads.tasks;

import androidx.annotation.NonNull;

import com.mopub.common.Preconditions;

import org.w3c.dom.Node;

public class MediaNodeHolder {

    @NonNull
    public final Node mediaNode;

    public MediaNodeHolder(@NonNull Node node) {
        Preconditions.checkNotNull(node, "mediaNode cannot be null");
        mediaNode = node;
    }
}
