package com.dorrivik.dianjuke.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.dorrivik.dianjuke.common.Constants;

/**
 * Share pictures drawn from goods images: the goods poster and the mini program cards.
 */
public final class ImageUtils {

    private static final int CARD_WIDTH = 500;
    private static final int CARD_HEIGHT = 400;

    private ImageUtils() {
    }

    /**
     * The goods poster: the goods picture (goodsSize square) at goodsLeft/goodsTop over the
     * background; under it the price and the optional name and description; the QR code at
     * qrLeft/qrTop measured from the picture's bottom-left corner. All values are pixels; the
     * poster grows to hold everything and the background is stretched over it.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap goods, Bitmap qrCode, int goodsLeft, int goodsTop,
                                     int goodsSize, String name, String desc, int qrLeft, int qrTop, String price) {
        int goodsBottom = goodsTop + goodsSize;
        int qrX = goodsLeft + qrLeft;
        int qrY = goodsBottom + qrTop;
        int width = Math.max(background.getWidth(), Math.max(goodsSize + goodsLeft, qrX + qrCode.getWidth()) + goodsLeft);
        int height = Math.max(background.getHeight(), qrY + qrCode.getHeight() + goodsLeft);
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        canvas.drawBitmap(goods, null, new Rect(goodsLeft, goodsTop, goodsLeft + goodsSize, goodsBottom), null);
        canvas.drawBitmap(qrCode, qrX, qrY, null);
        int textSize = Math.max(goodsSize / 12, 12);
        Paint paint = textPaint(Color.RED, textSize);
        float y = goodsBottom + textSize * 1.5f;
        canvas.drawText("¥" + price, goodsLeft, y, paint);
        paint = textPaint(Color.DKGRAY, textSize * 2 / 3);
        for (String line : new String[]{name, desc}) {
            if (TextUtils.isEmpty(line)) continue;
            y += textSize * 1.2f;
            canvas.drawText(line, goodsLeft, y, paint);
        }
        return poster;
    }

    /** A mini program card (5:4): the goods picture, name, price and the activity tag. */
    public static Bitmap mergeBitmap(Bitmap goods, int goodsType, String name, String price, String tag) {
        return mergeBitmap(goods, null, goodsType, name, price, tag);
    }

    /** A mini program card (5:4) with two goods pictures side by side. */
    public static Bitmap mergeBitmap(Bitmap goods1, Bitmap goods2, int goodsType, String name, String price, String tag) {
        Bitmap card = Bitmap.createBitmap(CARD_WIDTH, CARD_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        int side = 240;
        if (goods2 == null) {
            int left = (CARD_WIDTH - side) / 2;
            canvas.drawBitmap(goods1, null, new Rect(left, 10, left + side, 10 + side), null);
        } else {
            canvas.drawBitmap(goods1, null, new Rect(CARD_WIDTH / 2 - side - 5, 10, CARD_WIDTH / 2 - 5, 10 + side), null);
            canvas.drawBitmap(goods2, null, new Rect(CARD_WIDTH / 2 + 5, 10, CARD_WIDTH / 2 + 5 + side, 10 + side), null);
        }
        Paint tagPaint = textPaint(Color.WHITE, 24);
        float tagWidth = tagPaint.measureText(tag) + 20;
        Paint tagBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        tagBack.setColor(goodsType == Constants.NEW_PEOPLE_GOODS_TYPE ? Color.rgb(0x2E, 0x9E, 0x4F) : Color.rgb(0xFF, 0x5A, 0x2B));
        canvas.drawRoundRect(new RectF(20, 270, 20 + tagWidth, 306), 8, 8, tagBack);
        canvas.drawText(tag, 30, 297, tagPaint);
        TextPaint namePaint = new TextPaint(textPaint(Color.BLACK, 26));
        CharSequence shownName = TextUtils.ellipsize(name, namePaint, CARD_WIDTH - tagWidth - 50, TextUtils.TruncateAt.END);
        canvas.drawText(shownName.toString(), 30 + tagWidth, 297, namePaint);
        canvas.drawText("¥" + price, 20, 360, textPaint(Color.RED, 34));
        return card;
    }

    private static Paint textPaint(int color, int size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        return paint;
    }
}
