/*
 * Collects text entries, each with a baseline position and paint, and draws them all onto a
 * mutable ARGB_8888 copy of a bitmap. addText returns this so calls chain, and entries stay in the
 * list, so each drawOn call redraws all of them.
 */
package app.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用文字生成水印
 *
 */
public final class TextWatermark {
    
    private static class TextItem {
        public CharSequence text;
        public float x;
        public float y;
        public TextPaint paint;
        
        public TextItem(CharSequence text, float x, float y, TextPaint paint) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.paint = paint;
        }
    }
    
    public final List<TextItem> items = new ArrayList<>();
    
    public TextWatermark addText(CharSequence text, float x, float y, TextPaint paint) {
        items.add(new TextItem(text, x, y, paint));
        return this;
    }
    
    public TextWatermark addText(CharSequence text, float x, float y, @ColorInt int textColor,
            float textSize) {
        // A fresh anti-aliased paint per entry, so entries never share color or size.
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        
        items.add(new TextItem(text, x, y, paint));
        return this;
    }
    
    public Bitmap drawOn(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        
        // With no entries the original bitmap is returned as is, not a copy.
        if (items.isEmpty()) {
            return bitmap;
        }
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        for (TextItem textItem : items) {
            // Empty or null text is skipped; x and y are the baseline start of each line.
            if (TextUtils.isEmpty(textItem.text)) {
                continue;
            }
            canvas.drawText(textItem.text, 0, textItem.text.length(), textItem.x, textItem.y,
                    textItem.paint);
        }
        return newBitmap;
    }
}
