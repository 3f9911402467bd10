/*
 * Sets up a title-less, fullscreen editing activity, fixes the order in which subclasses build it,
 * and asks for confirmation before leaving. onCreate sets the content view from getLayoutRes, then
 * calls initViews, createView, createPresenter and initData in that order. Views therefore exist
 * before the view and presenter hooks run, and data loads last.
 */
package app.editor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.crop.AlertDialogs;
import app.crop.EffectRouter;
import app.crop.ResultListener;

import sweet.snap.face.camera.art.R;

public abstract class BaseEditActivity<V extends EffectRouter, P extends ResultListener<V>> extends AppCompatActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView below; requesting a window feature
        // after content has been added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(getLayoutRes());

        this.initViews();

        createView();

        createPresenter();

        this.initData();
    }

    public abstract int getLayoutRes();

    public abstract V createView();

    public abstract P createPresenter();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onBackPressed()
    {
        AlertDialogs.showAlertDialog(this,
                null, getString(R.string.discard_unsave_change),
                getString(R.string.discard), true, true,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finishWithFade();
                    }
                });
    }

    public void finishWithFade()
    {
        finish();
        // Called right after finish so that the fade animations replace the default exit
        // transition of this activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
