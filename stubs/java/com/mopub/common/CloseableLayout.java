// Stand-in for the MoPub SDK: the close-button layout; only its close listener is used.
package com.mopub.common;

public class CloseableLayout {
    public interface OnCloseListener {
        void onClose();
    }
}
