/*
 * Custom view that draws a row of cellCount dots and fills the one at currentPosition in the
 * primary colour. The size depends only on the count and fixed dp values. Setting the count
 * re-measures and redraws; setting the position only redraws.
 */
package com.dorrivik.dianjuke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.utils.SizeUtils;

/**
 * A row of dots, one per page, the current one in the accent colour.
 */
public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius = SizeUtils.dp2px(3);
    private final int gap = SizeUtils.dp2px(6);
    private final int selectedColor;
    private final int normalColor;
    private int cellCount;
    private int currentPosition;

    public ViewPagerIndicator(Context context) {
        super(context);
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        normalColor = ContextCompat.getColor(context, R.color.text_gray);
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
        // The width depends on the count, so a new layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the dots plus the gaps between them, e.g. radius 6px and gap 12px with 3 dots
        // gives 3*12 + 2*12 = 60px.
        int width = cellCount == 0 ? 0 : cellCount * radius * 2 + (cellCount - 1) * gap;
        // resolveSize lets an exact or at-most parent spec override the natural size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(radius * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < cellCount; i++) {
            paint.setColor(i == currentPosition ? selectedColor : normalColor);
            // Dot i is centred at radius + i*(2*radius + gap), starting at the left edge. A
            // position outside 0..cellCount-1 highlights no dot.
            canvas.drawCircle(radius + i * (radius * 2 + gap), cy, radius, paint);
        }
    }
}
