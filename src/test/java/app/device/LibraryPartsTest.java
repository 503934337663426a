package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.api.callback.ApiCallback;
import cn.lannenia.wlwalk.TestWLwalkApp;

/** Status-bar colour, text watermark, game-play report. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void statusBarTakesTheColourWithDarkOrLightIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        StatusBarColor.setStatusBarColor(activity, Color.WHITE, true);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarColor.setStatusBarColor(activity, Color.BLACK, false);
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void watermarkTextsGoOnAnArgbCopy() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565);
        photo.eraseColor(Color.BLUE);
        assertNull(new TextWatermark().addText("x", 0, 0, Color.RED, 12).drawOn(null));
        assertSame(photo, new TextWatermark().drawOn(photo));
        Bitmap marked = new TextWatermark().addText("WlWalk", 10, 90, Color.RED, 24)
                .addText("", 10, 40, Color.RED, 24).drawOn(photo);
        assertNotSame(photo, marked);
        assertEquals(Bitmap.Config.ARGB_8888, marked.getConfig());
        assertEquals(Bitmap.Config.RGB_565, photo.getConfig());
        assertEquals(200, marked.getWidth());
        assertEquals(Color.BLUE, marked.getPixel(199, 0));
    }

    @Test
    public void gamePlayIsReported() {
        GamePlayRequester requester = new GamePlayRequester();
        requester.requestGamePlay();
        AtomicReference<String> reply = new AtomicReference<>();
        requester.postGamePlay(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                reply.set(data);
            }
        });
        TestWLwalkApp.await(() -> reply.get() != null);
        assertEquals(1000, JsonParser.parseString(reply.get()).getAsJsonObject().get("status").getAsInt());
    }
}
