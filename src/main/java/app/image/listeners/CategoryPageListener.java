/*
 * Keeps the action bar title in step with the selected category page; the scroll and scroll-state
 * callbacks do nothing.
 */
package app.image.listeners;

import androidx.viewpager.widget.ViewPager;

import com.selvario.trot.ui.main.MainActivity;

import androidx.appcompat.app.ActionBar;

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
        // When getSupportActionBar() returns null the title is left unchanged.
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Each entry of activity.categoryItems is read as a Number holding a string resource
            // id and is indexed by page position, so for position 2 the third entry gives the
            // title.
            actionBar.setTitle(activity.getString(((Number) activity.categoryItems.get(position)).intValue()));
        }
    }
}
