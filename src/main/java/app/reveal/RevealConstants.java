/*
 * Holds reveal strategy codes; REVEAL_TYPE is fixed once at class load, picking the canvas
 * controller on Lollipop and later and the drawable otherwise.
 */
package app.reveal;

import android.os.Build;

public class RevealConstants {
  public static final int REVEAL_TYPE_DRAWABLE = 1;
  public static final int REVEAL_TYPE_CANVAS_CONTROLLER = 2;
  // Reveal strategy chosen by platform version.
  public static final int REVEAL_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
          ? REVEAL_TYPE_CANVAS_CONTROLLER
          : REVEAL_TYPE_DRAWABLE;
}
