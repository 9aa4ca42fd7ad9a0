/*
 * Replacement span that draws its label as white text on a rounded rectangle in the primary
 * colour. The label is drawn at 80% of the surrounding text size. getSize and draw both take the
 * width from labelWidth, so the reserved space and the drawn box match. The right margin adds
 * empty space after the box.
 */
package com.dorrivik.dianjuke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.utils.SizeUtils;

/**
 * Draws a small filled label (e.g. "3人团", "新人") in place of the characters it covers.
 */
public class LabelSpan extends ReplacementSpan {

    private static final float TEXT_SCALE = 0.8f;

    private final String label;
    private final int backgroundColor;
    /**
     * Inner horizontal padding, also the corner radius; a quarter of it extends the box above the
     * ascent and below the descent.
     */
    private final int padding = SizeUtils.dp2px(4);
    /**
     * Read only in getSize, so a change counts once the text is measured again.
     */
    private int rightMargin;

    public LabelSpan(Context context, String label) {
        this.label = label;
        this.backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void setRightMarginDpValue(int dp) {
        rightMargin = SizeUtils.dp2px(dp);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line keeps the height set by the surrounding text. Example:
        // padding 8px, label 30px wide gives 46px, plus the margin.
        return (int) labelWidth(paint) + rightMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        float textSize = paint.getTextSize();
        int color = paint.getColor();
        float width = labelWidth(paint);
        // The paint is shared with the rest of the line, so its size and colour are saved above
        // and put back at the end.
        paint.setTextSize(textSize * TEXT_SCALE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float labelTop = y + metrics.ascent - padding / 4f;
        float labelBottom = y + metrics.descent + padding / 4f;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, labelTop, x + width, labelBottom), padding, padding, paint);
        paint.setColor(Color.WHITE);
        // Text starts one padding in from the box's left edge and sits on the line's baseline y.
        canvas.drawText(label, x + padding, y, paint);
        paint.setTextSize(textSize);
        paint.setColor(color);
    }

    private float labelWidth(Paint paint) {
        float textSize = paint.getTextSize();
        paint.setTextSize(textSize * TEXT_SCALE);
        float width = paint.measureText(label) + padding * 2;
        // Restored right away so measuring leaves the caller's paint as it was.
        paint.setTextSize(textSize);
        return width;
    }
}
