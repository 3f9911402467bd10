/*
 * Keeps the sticker strip's highlight in step with the sticker pager: each settled page index is
 * passed to the fragment's StickerAdapter. Scroll progress and scroll-state changes are ignored.
 */
package app.filter;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final StickerFragment owner;

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        owner.adapter.selectItem(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public PageChangeListener(StickerFragment owner) {
        this.owner = owner;
    }
}
