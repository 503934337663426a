/*
 * Draws an image span centred vertically in its line and sizes the line's metrics around it.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片 Span
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, Bitmap icon) {
        super(context, icon);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centres the drawable inside the line's top-to-bottom band: with top 0, bottom 60 and a
        // drawable 40 high, transY is (60 - 40) / 2 + 0 = 10.
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Metrics become half the drawable height plus or minus a quarter of the font height.
            // With a font 48 high and a drawable 40 high, top is 8 and bottom is 32, so ascent and
            // top become -32 and descent and bottom become 8.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;

        }
        return rect.right;
    }
}
