/*
 * Pager adapter over a fragment list assigned after construction. While fragments is null the
 * count is 0, so no page is requested, and each page takes the full width (1.0).
 */
package app.editor.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    @Override
    public float getPageWidth(int position) {
        return 1.0f;
    }

    public TabPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        if (this.fragments == null) {
            return 0;
        }
        return this.fragments.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
