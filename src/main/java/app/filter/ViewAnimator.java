/*
 * Hides a view by playing a 700 ms zoom-out-left animation, then setting it GONE after the same
 * delay, so the layout collapses once the animation ends.
 */
package app.filter;

import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ViewAnimator {

    public static void hideWithZoom(final View view) {
        YoYo.with(Techniques.ZoomOutLeft)
                .duration(700)
                .playOn(view);
        // Handler() binds to the calling thread's Looper, so call this on a thread that has one,
        // such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 700);

    }
}
