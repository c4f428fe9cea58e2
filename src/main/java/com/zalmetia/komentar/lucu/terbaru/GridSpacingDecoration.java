/*
 * Gives every grid cell an equal margin derived from a spacing in dp.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces the cells of a grid by the given number of dp: half of it on each side of a cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        // Converts dp to pixels and halves the result. For 8 dp at density 2.0 that is 16 px, so 8
        // px per side; two neighbouring cells then make a 16 px gap, while the outer edges get
        // only 8 px.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
