/*
 * Click handler for one row of the default famous sayings list. It logs the position, then opens
 * the detail screen with the row's position under "index" and its text under "title". The position
 * and text are fixed when the listener is created at bind time.
 */
package app.ui.saying.famous;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selvario.trot.ui.saying.FamousDetailActivity;

public final class FamousItemClickListener implements View.OnClickListener {
    public final DefaultFamousFragment.FamousAdapter this$0;
    public final int position;
    public final String $title;

    public FamousItemClickListener(DefaultFamousFragment.FamousAdapter famousAdapter, int position, String str) {
        this.this$0 = famousAdapter;
        this.position = position;
        this.$title = str;
    }

    @Override
    public final void onClick(View it) {
        StringBuilder sb = new StringBuilder();
        sb.append("click position : ");
        sb.append(position);
        Log.d(DefaultFamousFragment.TAG, sb.toString());
        Intent intent = new Intent(this.this$0.fragment.getContext(), FamousDetailActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("title", this.$title);
        Activity activity = this.this$0.fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a click arriving then is
        // dropped instead of starting the detail screen.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
