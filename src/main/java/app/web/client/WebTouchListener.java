/*
 * Marks the view as touched on each touch-down, which the client then reads to credit the next
 * navigation to the user. Every event is then passed to the view's outer touch listener.
 */
package app.web.client;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.component.base.webview.EtX5WebView;

/**
 * 触摸监听：按下时记录触摸标记，再把事件交给上层的触摸监听器分发。
 */
public class WebTouchListener implements View.OnTouchListener {
    public final EtX5WebView webView;

    public WebTouchListener(EtX5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            webView.touched = true;
        }

        if (EtX5WebView.getTouchListener(webView) != null) {
            return EtX5WebView.getTouchListener(webView).onTouch(v, event);
        }

        // Returning false leaves the event unconsumed, so the WebView still handles it normally
        // when no outer listener is set.
        return false;
    }
}
