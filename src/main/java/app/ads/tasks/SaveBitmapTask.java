package app.ads.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.VelneViaPresenter;

import java.io.IOException;
import java.io.OutputStream;

import app.filter.listeners.BitmapRecycler;
import app.filter3.HeightAdjustTool;

/**
 * Worker-thread save of one undo step of a beauty tool to a private file (tool_N.png): the height
 * tool hands the step bitmap, which is recycled once written; the hips tool saves the area its
 * current warp started from, recycled afterwards on the handler's thread.
 */
public final class SaveBitmapTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final String fileName;
    public final Bitmap bitmap;
    public final Handler handler;

    public SaveBitmapTask(HeightAdjustTool tool, String fileName, Bitmap bitmap) {
        this.kind = 0;
        this.owner = tool;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.handler = null;
    }

    public SaveBitmapTask(VelneViaPresenter presenter, String fileName, Handler handler) {
        this.kind = 1;
        this.owner = presenter;
        this.fileName = fileName;
        this.bitmap = presenter.bodyController.cropped;
        this.handler = handler;
    }

    @Override
    public void run() {
        Context context = kind == 0 ? ((HeightAdjustTool) owner).activity : ((VelneViaPresenter) owner).activity;
        try (OutputStream stream = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            Log.e("SaveBitmapTask", "step not saved: " + fileName, e);
        }
        if (kind == 0) {
            bitmap.recycle();
        } else {
            handler.post(new BitmapRecycler((VelneViaPresenter) owner, bitmap));
        }
    }
}
