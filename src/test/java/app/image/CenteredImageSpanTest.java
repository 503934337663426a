/*
 * Measures a CenteredImageSpan made from a 30×40 bitmap. getSize must return the drawable's width
 * and rewrite the given font metrics, so that the line's ascent-to-descent span equals the icon's
 * height rounded down to even, with top and bottom equal to ascent and descent.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coin icon in the home button's text takes its own width and a line as high as itself, centred. */
@RunWith(RobolectricTestRunner.class)
public class CenteredImageSpanTest {

    @Test
    public void lineIsTheIconsHeightAroundTheMiddle() {
        CenteredImageSpan coin = new CenteredImageSpan(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        Rect icon = coin.getDrawable().getBounds();
        Paint paint = new Paint();
        paint.setTextSize(40);
        Paint.FontMetricsInt line = new Paint.FontMetricsInt();
        assertEquals(icon.width(), coin.getSize(paint, "领取 +10", 3, 4, line));
        assertEquals(icon.height() / 2 * 2, line.descent - line.ascent);
        assertEquals(line.top, line.ascent);
        assertEquals(line.bottom, line.descent);
    }
}
