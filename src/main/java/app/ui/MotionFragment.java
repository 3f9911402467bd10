/*
 * Hosts a DrawView over the bitmap, where the user traces a closed path around a subject; once it
 * closes, the footer with a seek bar for the copy count appears. Holding the demo button previews
 * the effect. The eraser button writes the cropped bitmap to the private file "temp", opens
 * CutActivity with the path data, and on a successful result rereads "temp" into the DrawView. The
 * check button renders the DrawView into a bitmap the size of the original, hands it to the host
 * activity and pops the back stack. The drawing area is fitted to the screen minus the header,
 * support footer and banner heights.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdSize;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivityCallback;
import com.drarerix.live.filter.cat.face.inter.check.ads.CutActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.ads.state.AdHelper;
import app.brush.DrawView;
import app.util.MatrixUtils;
import sweet.snap.face.camera.art.R;

public class MotionFragment extends Fragment implements View.OnClickListener, DrawView.DrawViewListener {
    /**
     * Created in onCreateView and nulled in onDetach, which is why every handler checks it for
     * null.
     */
    public DrawView drawView;
    /**
     * Must be set before onCreateView, which builds the DrawView and the fit matrix from it.
     */
    public Bitmap bitmap;
    /**
     * onClick casts this to EditActivityCallback, so the host has to supply that type.
     */
    public MotionCallback listener;
    public View rootView;

    public LinearLayout linearLayout, footerLayout, supportFooter;

    //Heights of banner ad, header and support footer
    public int adHeight = 0, headerHeight = 0, supportFooterHeight = 0;

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Progress 0 and 1 both show and draw one copy, so the count never drops below 1.
            if (progress <= 1) {
                countText.setText(String.valueOf(1));
                drawView.setImageCount(1);
            } else {
                countText.setText(String.valueOf(progress));
                drawView.setImageCount(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    public AppCompatSeekBar seekBar;
    public TextView countText;

    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // The preview is shown only while the button is held: down turns demoMode on, up turns
            // it off.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (drawView != null) {
                    drawView.demoMode = true;
                    drawView.invalidate();
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (drawView != null) {
                    drawView.demoMode = false;
                    drawView.invalidate();
                }
            }


            // Returning false leaves the event unconsumed, so the button's normal pressed-state
            // handling still runs.
            return false;
        }
    };

    public FragmentActivity activity;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                if (listener == null)
                    return;
                ((EditActivityCallback) listener).onClose();
                break;
            case R.id.btn_check:
                if (drawView == null)
                    return;
                // The flags are set and the path reset before draw(canvas), so the snapshot is
                // drawn in that state.
                if (drawView.touchPainting) {
                    drawView.doneTouching = true;
                    drawView.invalidate();
                    drawView.path.reset();
                    // Sized to the original bitmap, not the on-screen view, so the host receives
                    // the full-resolution image.
                    Bitmap finalBmp = Bitmap.createBitmap(drawView.originalBitmap.getWidth(), drawView.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(finalBmp);
                    drawView.draw(canvas);
                    ((EditActivityCallback) listener).activity.applyEditedBitmap(finalBmp);

                    //Clear all fragments
                    EditActivityCallback callback = (EditActivityCallback) listener;
                    FragmentManager fm = callback.activity.getSupportFragmentManager();
                    // popBackStack is asynchronous, so the entry count stays fixed during the loop
                    // and one pop is queued per entry.
                    for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                        // pop all the fragments in the backstack
                        fm.popBackStack();
                    }
                    return;
                }

                // Without a painted result, check behaves like close.
                if (listener == null)
                    return;
                ((EditActivityCallback) listener).onClose();
                break;
            case R.id.btnReset:
                if (drawView == null)
                    return;
                // Reset gives the view a fresh Paint built from its stored effect, width and
                // colour, then clears all drawing flags and the cropped bitmap.
                drawView.points.clear();
                drawView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                drawView.paint.setStyle(Paint.Style.STROKE);
                drawView.paint.setPathEffect(drawView.pathEffect);
                drawView.paint.setStrokeWidth(drawView.strokeWidth);
                drawView.paint.setColor(drawView.strokeColor);
                drawView.points = new ArrayList<>();
                drawView.startedDrawing = false;
                drawView.doneDrawingPath = false;
                drawView.doneTouching = false;
                drawView.touchPainting = false;
                drawView.croppedBitmap = null;
                drawView.cleared = true;
                drawView.invalidate();
                // The footer stays hidden until onPathClosed shows it for the next closed path.
                rootView.findViewById(R.id.footer).setVisibility(View.INVISIBLE);
                break;

            case R.id.btnEraser:
                boolean checkDrawPathOrNot = false;
                if (drawView != null) {
                    checkDrawPathOrNot = drawView.doneDrawingPath;
                }
                // Cutting needs a finished path; otherwise the user is asked to draw first.
                if (drawView == null || !checkDrawPathOrNot) {
                    Toast.makeText(getActivity(), getText(R.string.toast_draw), Toast.LENGTH_SHORT).show();
                    return;
                }
                Bitmap croppedBitmap = drawView.getCroppedBitmap();
                final ArrayList<Point> pointList = (ArrayList<Point>) drawView.getPointsList();
                try {
                    // The cropped image goes to the private file "temp", the same name
                    // onActivityResult reads the result from.
                    FileOutputStream mFileOutputStream = getActivity().openFileOutput("temp", Activity.MODE_PRIVATE);
                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStream);
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                } catch (Exception ex) {

                }

                Intent localIntent = new Intent(getActivity(), CutActivity.class);
                // The crop path, the raw point list and the bound offsets travel as extras next to
                // the file.
                localIntent.putParcelableArrayListExtra("crop_path", pointList);
                localIntent.putExtra("", 999);
                localIntent.putParcelableArrayListExtra("points", drawView.getListPoint());
                localIntent.putExtra("boundLeft", drawView.getBoundLeft());
                localIntent.putExtra("boundTop", drawView.getBoundTop());
                // 2312 is the request code that onActivityResult matches.
                startActivityForResultLogged(this, localIntent, 2312);
                break;
        }
    }

    // Logs the call, then starts the activity for a result unless the intent is null
    public static void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
        // A fixed log line is written on every call, before the null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent makes the call a no-op instead of starting anything.
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The intent only has to be non-null; the image itself is reread from the "temp" file, not
        // taken from data.
        if (requestCode == 2312 && resultCode == Activity.RESULT_OK && data != null) {
            if (drawView == null)
                return;

            // try-with-resources closes the stream; a file that cannot be decoded passes null to
            // setCroppedBitmap.
            try (FileInputStream inputStream = getActivity().openFileInput("temp")) {
                Bitmap result = BitmapFactory.decodeStream(inputStream);
                drawView.setCroppedBitmap(result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Kept for the banner height lookup in onCreateView.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_motion, container, false);
        rootView.findViewById(R.id.btn_check).setOnClickListener(this);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this);
        rootView.findViewById(R.id.btnReset).setOnClickListener(this);
        rootView.findViewById(R.id.btnEraser).setOnClickListener(this);
        // The demo button uses a touch listener, not a click listener, so it can react to both
        // press and release.
        rootView.findViewById(R.id.btnDemo).setOnTouchListener(this.touchListener);
        ImageButton resetBtn = (ImageButton) rootView.findViewById(R.id.btnReset);
        ImageButton eraserBtn = (ImageButton) rootView.findViewById(R.id.btnEraser);
        ImageButton demoBtn = (ImageButton) rootView.findViewById(R.id.btnDemo);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.linear);

        //Get bottom and header of screen
        LinearLayout headerLayout = (LinearLayout) rootView.findViewById(R.id.apply_header);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.footer);
        supportFooter = (LinearLayout) rootView.findViewById(R.id.supportFooter);

        seekBar = rootView.findViewById(R.id.seekBar);
        countText = rootView.findViewById(R.id.tvCount);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        getActivity();
        Toast.makeText(getActivity(), getResources().getString(R.string.toast_draw), Toast.LENGTH_SHORT).show();

        //Get screen width and screen height
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = getResources().getDisplayMetrics().heightPixels;

        float toolbarHeight = getResources().getDimension(R.dimen.height_toolbar);
        float toolbarHeightContinue = getResources().getDimension(R.dimen.dp100);


        //Calculate header view
        headerLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header is measured before layout so its height can be taken off the drawing area.
        headerHeight = headerLayout.getMeasuredHeight();

        //Calculate footer support
        supportFooter.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        supportFooterHeight = supportFooter.getMeasuredHeight();

        //Banner size
        if(AdHelper.shouldShowAds()) {
            // The banner height in pixels for this screen density; without ads the sponsored
            // container is collapsed to 0 instead.
            adHeight = (int) AdSize.BANNER.getHeightInPixels(activity);
        } else {
            adHeight = 0;
            rootView.findViewById(R.id.fml_motion_sponsored).getLayoutParams().height = 0;
        }

        // This fragment is the listener, so onPathClosed arrives here when the path closes.
        drawView = new DrawView(getContext(), bitmap, this);

        float buttonHeightRawContinue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 146, getResources().getDisplayMetrics());
        // E.g. a 1080x2340 screen with header 150, support footer 200 and ad 150 fits the bitmap
        // into 1080x1840.
        Matrix matrix = MatrixUtils.createFitMatrix(bitmap, maxWidth, maxHeight - headerHeight - supportFooterHeight - adHeight);

        drawView.setupMatrix(matrix);

        LinearLayout.LayoutParams paramz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(drawView, paramz);
        // Keeps the header drawn above the DrawView just added to the container.
        headerLayout.bringToFront();

        //Hide bottom bar.
        footerLayout.setVisibility(View.INVISIBLE);

        //Default seekBar and count text
        seekBar.setProgress(5);
        countText.setText(String.valueOf(5));


        return rootView;
    }

    /**
     * The subject is outlined: the footer with the copy count comes up.
     */
    @Override
    public void onPathClosed() {
        footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling these makes later clicks hit the null checks and return.
        listener = null;
        drawView = null;
        rootView = null;
    }

    /**
     * Ends the tool. The host passes an EditActivityCallback, which the clicks cast to.
     */
    public interface MotionCallback {
        void onMotionFinished();
    }
}
