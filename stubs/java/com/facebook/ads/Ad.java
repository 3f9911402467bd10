// Stand-in for the Facebook Audience Network SDK: an ad object, as handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
