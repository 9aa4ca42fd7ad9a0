package com.dorrivik.dianjuke.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the rows of a vertical list; with includeEdge also above the first and below the
 * last row.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public LinearItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        boolean last = position == state.getItemCount() - 1;
        outRect.top = includeEdge && position == 0 ? space : 0;
        outRect.bottom = !last || includeEdge ? space : 0;
    }
}
