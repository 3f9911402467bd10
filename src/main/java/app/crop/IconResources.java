/*
 * Two parallel arrays holding the same five resource values in the same order.
 */
package app.crop;

public class IconResources {

    public static int[] icons = {2131231190, 2131231187, 2131231160, 2131231164, 2131231152};

    public static int[] thumbnails = {2131231190, 2131231187, 2131231160, 2131231164, 2131231152};
}
