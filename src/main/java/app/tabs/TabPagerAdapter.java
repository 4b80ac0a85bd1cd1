/*
 * Pager adapter whose pages come straight from the public fragments list, which callers fill in
 * order, so position n shows fragments.get(n). titles is a second list held alongside it.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    @Override public int getCount() {
        return this.fragments.size();
    }

    @Override public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so every index here is inside the
        // list.
        return this.fragments.get(position);
    }

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
