/*
 * Save button handler for one page of the famous-saying detail list. It points the detail
 * activity's shareView at the tapped holder's layout, then asks the activity for a delayed save.
 */
package app.ui.saying.famous;

import android.view.View;

import com.selvario.trot.ui.saying.FamousDetailActivity;

public final class FamousDetailSaveListener implements View.OnClickListener {
    public final FamousDetailActivity.FamousAdapter this$0;
    public final FamousDetailActivity.FamousAdapter.FamousViewHolder $holder;

    public FamousDetailSaveListener(FamousDetailActivity.FamousAdapter detailAdapter, FamousDetailActivity.FamousAdapter.FamousViewHolder detailViewHolder) {
        this.this$0 = detailAdapter;
        this.$holder = detailViewHolder;
    }

    @Override
    public final void onClick(View it) {
        FamousDetailActivity activity = this.this$0.activity;
        // shareView is overwritten on every tap, so it always holds the layout of the most
        // recently tapped holder.
        activity.shareView = this.$holder.layout;
        activity.saveViewDelayed();
    }
}
