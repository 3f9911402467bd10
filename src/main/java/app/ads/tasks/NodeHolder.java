/*
 * Holds one DOM node that is rejected at construction if null and never reassigned afterwards.
 */
package app.ads.tasks;

import androidx.annotation.NonNull;

import com.mopub.common.Preconditions;

import org.w3c.dom.Node;

public class NodeHolder {

    @NonNull
    public final Node node;

    public NodeHolder(@NonNull Node node) {
        Preconditions.checkNotNull(node);
        this.node = node;
    }
}
