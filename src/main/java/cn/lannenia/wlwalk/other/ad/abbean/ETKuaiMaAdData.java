package cn.lannenia.wlwalk.other.ad.abbean;

import app.api.callback.ApiCallback;
import app.network.config.http.HttpClient;

import java.util.HashMap;
import java.util.List;

/**
 * One ad of the KuaiMa network. ad_layout 4 and 5 are video layouts, the others image ads. Its
 * exposure and clicks are reported to the network's tracking URLs, a click with its time and
 * pointer positions.
 */
public class ETKuaiMaAdData {
    public int ad_layout;
    public String title;
    public String imgurl;
    public List<String> imgurls;
    public String iconurl;
    public String app_name;
    public String imp_url;
    public String click_url;

    public final HashMap<String, Object> clickParams = new HashMap<>();
    public boolean exposed;

    /**
     * Reports the first exposure; later calls are ignored.
     */
    public void onExposured() {
        if (!exposed && imp_url != null && !imp_url.isEmpty()) {
            exposed = true;
            HttpClient.getInstance().get(imp_url, new HashMap<>(), new ApiCallback<String>() {
            });
        }
    }

    public void setClickTrackParas(long time, float downX, float downY, float upX, float upY) {
        clickParams.put("click_time", time);
        clickParams.put("down_x", downX);
        clickParams.put("down_y", downY);
        clickParams.put("up_x", upX);
        clickParams.put("up_y", upY);
    }

    /**
     * Reports a click with the parameters set before; byDevice marks a click the app made itself.
     */
    public void onClicked(boolean byDevice) {
        if (click_url != null && !click_url.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>(clickParams);
            params.put("auto", byDevice ? 1 : 0);
            HttpClient.getInstance().get(click_url, params, new ApiCallback<String>() {
            });
        }
    }
}
