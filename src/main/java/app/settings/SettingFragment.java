/*
 * Settings tab that inflates fragment_setting and, once its activity exists, attaches a
 * SettingClickListener to the setting image view. The view is found through viewCache, a map from
 * view id to view that is filled on the first lookup and emptied when the view hierarchy is
 * destroyed, so a recreated view is looked up again.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BaseFragment;
import app.base.ProgressView;
import app.ids.ViewIds;

import com.selvario.trot.kimheejae.R;

import java.util.HashMap;

public final class SettingFragment extends BaseFragment implements ProgressView {

    /** Cache of views looked up by id. */
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int settingImageViewId = ViewIds.settingImageView;
        // Created lazily, so the map stays null until the first onActivityCreated.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View settingImageView = (View) viewCache.get(settingImageViewId);
        if (settingImageView == null) {
            View rootView = getView();
            // getView() returns null only when no view hierarchy exists; here onCreateView has
            // already returned one.
            if (rootView == null) {
                settingImageView = null;
            } else {
                settingImageView = rootView.findViewById(settingImageViewId);
                viewCache.put(settingImageViewId, settingImageView);
            }
        }
        ((ImageView) settingImageView).setOnClickListener(new SettingClickListener(this));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void clearViews() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public static final SettingFragment Companion = null;
}
