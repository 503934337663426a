/*
 * Loads ad images into views through the app-context request manager. The first overload decodes a
 * bitmap with a default ad drawable; the second decodes a drawable with a given resource, used
 * both as placeholder and on error.
 */
package app.image;

import android.widget.ImageView;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.WLwalkApp;

import app.device.ImageLoader;

public class AdImageLoader {
    public static void loadImage(String url, ImageView iv) {
        // Concatenating with an empty string turns a null url into the text "null" rather than
        // passing null.
        ImageLoader.getRequestManager(WLwalkApp.appContext).asBitmap().load("" + url)
                .placeholder(R.drawable.img_guanggao_noemal)
                .error(R.drawable.img_guanggao_noemal)
                .into(iv);
    }

    public static void loadImage(String url, ImageView iv, int placeholder) {
        ImageLoader.getRequestManager(WLwalkApp.appContext).asDrawable().load("" + url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(iv);
    }
}
