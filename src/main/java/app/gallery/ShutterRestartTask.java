/*
 * Runnable that stops the given ShutterButton's press animation if it is running and then starts
 * it again, so each run restarts it.
 */
package app.gallery;

import com.drarerix.live.filter.cat.face.inter.check.custom.ShutterButton;

public class ShutterRestartTask implements Runnable
{
    public final ShutterButton button;

    public ShutterRestartTask(ShutterButton button)
    {
        this.button = button;
    }

    @Override
    public void run()
    {
        if (button.pressAnimation.isRunning()) {
            button.pressAnimation.stop();
        }
        button.pressAnimation.start();
    }
}
