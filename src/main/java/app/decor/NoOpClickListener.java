/*
 * Ignores dialog clicks; the AlertDialog still dismisses itself after the button is pressed.
 */
package app.decor;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
    }
}
