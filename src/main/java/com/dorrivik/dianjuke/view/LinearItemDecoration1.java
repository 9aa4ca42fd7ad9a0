package com.dorrivik.dianjuke.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a horizontal list; with includeEdge also before the first and after
 * the last item.
 */
public class LinearItemDecoration1 extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public LinearItemDecoration1(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        boolean last = position == state.getItemCount() - 1;
        outRect.left = includeEdge && position == 0 ? space : 0;
        outRect.right = !last || includeEdge ? space : 0;
    }
}
