package app.image.listeners;

import androidx.viewpager.widget.ViewPager;

import com.selvario.trot.ui.main.MainActivity;

import d.b.k.a;

/** Category ViewPager PageChangeCallBack*/
public final class CategoryPageListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public CategoryPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageSelected(int position) {
        // When z() returns null the title is left unchanged.
        final a actionBar = activity.z();
        if (actionBar != null) {
            // categoryItems holds string resource ids indexed by page, so its order must match the
            // pages.
            actionBar.j(activity.getString(((Number) activity.categoryItems.get(position)).intValue()));
        }
    }
}
