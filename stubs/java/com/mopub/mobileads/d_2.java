// Stand-in for the MoPub SDK (obfuscated): a wrapper of a VAST XML node.
package com.mopub.mobileads;

import org.w3c.dom.Node;

public class d_2 {
    public d_2(Node node) {
    }
}
