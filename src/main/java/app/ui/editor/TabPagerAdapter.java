/*
 * Pages fragments from a public list that callers fill directly, with titles from a parallel list.
 */
package app.ui.editor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is non-empty it is indexed by page position, so it must be as long as
        // fragments.
        if (titles.size() > 0)
            return titles.get(position);
        return "";
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed, recreating all of them on
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
