/*
 * TextView that draws a rounded frame behind its text in the current text colour. The frame is
 * recomputed on every draw from the view's size, so it follows resizes and colour state changes
 * with no extra calls.
 */
package com.dorrivik.dianjuke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrivik.dianjuke.utils.SizeUtils;

/**
 * A text framed by a rounded 1dp stroke in its own text colour (e.g. the countdown caption).
 */
public class StrokeTextView extends AppCompatTextView {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The 1dp stroke is set once; onDraw reads this width to inset the frame.
        strokePaint.setStrokeWidth(SizeUtils.dp2px(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokePaint.getStrokeWidth() / 2;
        // A stroke is centred on its path, so insetting by half its width keeps the whole line
        // inside the view, e.g. 3px stroke, 1.5px inset.
        frame.set(half, half, getWidth() - half, getHeight() - half);
        strokePaint.setColor(getCurrentTextColor());
        float radius = SizeUtils.dp2px(3);
        canvas.drawRoundRect(frame, radius, radius, strokePaint);
        // The frame is drawn first so the text paints over it.
        super.onDraw(canvas);
    }
}
