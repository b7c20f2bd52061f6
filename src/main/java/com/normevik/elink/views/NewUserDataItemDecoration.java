/*
 * Adds spacing around each RecyclerView item: half of 15dp on the left and on the right, so two
 * neighbours end up 15dp apart, and marginBottomDp below, each converted to pixels with the screen
 * density.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NewUserDataItemDecoration extends RecyclerView.ItemDecoration {

    public final float marginBottomDp;


    public NewUserDataItemDecoration() {
        marginBottomDp = 15;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Context context = view.getContext();
        parent.getChildAdapterPosition(view);
        outRect.left = dp2px(context, 15f / 2);
        outRect.right = dp2px(context, 15f / 2);
        outRect.bottom = dp2px(context, marginBottomDp);
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel; at density 3.0,
     * 7.5dp gives 22.5 + 0.5 = 23.
     */
    private int dp2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

}
