/*
 * Holds a shared static list of packs, which the static initializer creates and logs.
 */
package app.filter2;

import android.util.Log;

import java.util.ArrayList;

public class PackRegistry {

    public static ArrayList<Object> packs;

    static {
        if (PackRegistry.packs == null) {
            Log.w("IS PACKS NULL?", "YES");
            packs = new ArrayList<Object>();
        } else {
            Log.w("IS PACKS NULL?", "NO");
        }
    }
}
