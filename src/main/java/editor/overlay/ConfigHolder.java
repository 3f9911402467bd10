/*
 * Holds one Fragment in a public field that callers read and set directly.
 */
package editor.overlay;

import androidx.fragment.app.Fragment;

public class ConfigHolder {

  public Fragment fragment;

}
