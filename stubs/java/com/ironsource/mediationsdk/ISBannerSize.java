// Stand-in for the IronSource mediation SDK: banner sizes.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize LARGE = new ISBannerSize();
    public static final ISBannerSize RECTANGLE = new ISBannerSize();

    private ISBannerSize() {
    }
}
