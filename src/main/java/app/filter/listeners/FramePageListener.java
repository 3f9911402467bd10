/*
 * Keeps the frame adapter's selected position equal to the page the ViewPager selects; scroll
 * progress and scroll state changes are ignored.
 */
package app.filter.listeners;

import androidx.viewpager.widget.ViewPager;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.FrameFragment;

public class FramePageListener implements ViewPager.OnPageChangeListener {
    public final FrameFragment fragment;

    public FramePageListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Receives the new page index whenever a page becomes selected, by swipe or by code.
        fragment.frameAdapter.setSelectedPosition(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
