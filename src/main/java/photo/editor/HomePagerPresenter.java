/*
 * Sets up the home screen of the given StartHomeActivity. restoreState inflates the layout and
 * gives each of seven buttons its own click listener built on this presenter. prepare fills the
 * image pager and must run after restoreState, since it looks up views in the layout that
 * restoreState sets. The pager is sized from the screen width and filled with optional native-ad
 * pages followed by three image pages, and the dots indicator follows it.
 */
package photo.editor;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.state.AdHelper;
import app.ads.tasks.ActionClickListener;
import app.ads.tasks.ClickListener;
import app.ads.tasks.MenuClickListener;
import app.ads.tasks.ToolClickListener;
import app.ads.ui.NativeAdsFragment;
import app.editor.ui.ClickRouter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MultiActionClickListener;
import app.editor.ui.TabPagerAdapter;
import app.editor.ui2.ImageHomeFragment;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.WrapViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import sweet.snap.face.camera.art.R;

public class HomePagerPresenter extends StartHomeActivity implements ImageHomeFragment.OnImageClickListener {

    public StartHomeActivity activity;

    public WrapViewPager viewPager;
    public DotsIndicator dotsIndicator;

    public HomePagerPresenter(StartHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {

        // Every findViewById below depends on this layout being set first.
        activity.setContentView(R.layout.activity_home_6);

        View mBtnEdit = activity.findViewById(R.id.btnEditor);
        View mBtnCollage = activity.findViewById(R.id.btnTool);
        View mBtnCamera = activity.findViewById(R.id.btnCamera);
        View mBtnCollection = activity.findViewById(R.id.btncollect);
        View mBtnRate = activity.findViewById(R.id.btnMyRate);
        View mBtnMore = activity.findViewById(R.id.btnMore);
        View btnApp = activity.findViewById(R.id.btnApp);

        // Each listener is constructed with this presenter as its only argument.
        mBtnEdit.setOnClickListener(new ClickListener(this));
        mBtnCollage.setOnClickListener(new MultiActionClickListener(this));
        mBtnCamera.setOnClickListener(new DialogActionClickListener(this));
        mBtnCollection.setOnClickListener(new ClickRouter(this));
        mBtnRate.setOnClickListener(new ActionClickListener(this));
        mBtnMore.setOnClickListener(new ToolClickListener(this));
        btnApp.setOnClickListener(new MenuClickListener(this));
    }

    @Override
    public void prepare() {
        viewPager = activity.findViewById(R.id.viewpager);
        dotsIndicator = activity.findViewById(R.id.dots_indicator);

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);

        // The height is 4.5 fifths of the screen width: a 1080 px wide screen gives 216, then 972
        // px. point.x / 5 is integer division, so a 1082 px width also gives 216.
        int size = point.x / 5;

        double newByte = 4.5 * size;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) newByte);
        viewPager.setLayoutParams(params);

        ArrayList<Fragment> tabs = new ArrayList<>();

        // With ads on, two ad pages come before the three image pages, five in all. Without ads
        // there are three. The second ad page shows the second house ad from the server list.
        if (AdHelper.shouldShowAds()) {
            tabs.add(NativeAdsFragment.newInstance(R.layout.ads_activity_home_6, R.layout.layout_admob_home_6, "ads.json"));
        }

        if (AdHelper.shouldShowAds()) {
            NativeAdsFragment secondAds = NativeAdsFragment.newInstance(R.layout.ads_activity_home_6, R.layout.layout_admob_home_6, "ads.json");
            // These two flags are set only on the second ad page.
            secondAds.useSecondAd = true;
            secondAds.fetched = true;
            tabs.add(secondAds);
        }

        ImageHomeFragment main1 = new ImageHomeFragment();
        // Each image page reports clicks back to this presenter as its OnImageClickListener.
        main1.listener = this;
        main1.imageResId = R.drawable.pager_01;
        tabs.add(main1);
        ImageHomeFragment main2 = new ImageHomeFragment();
        main2.listener = this;
        main2.imageResId = R.drawable.pager_02;
        tabs.add(main2);
        ImageHomeFragment main3 = new ImageHomeFragment();
        main3.listener = this;
        main3.imageResId = R.drawable.pager_03;
        tabs.add(main3);

        // The fragment list is handed to the adapter before the adapter is set on the pager. The
        // indicator is attached last, after the pager has its adapter.
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        adapter.fragments = tabs;
        viewPager.setAdapter(adapter);
        dotsIndicator.setViewPager(viewPager);
    }

}
