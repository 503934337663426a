/*
 * Handles a tap by telling the pending SSL error handler to proceed, which continues loading the
 * page despite its certificate error.
 */
package app.web.client;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * SSL 错误提示框中的“继续”按钮点击事件。
 *
 * <p>直接继续加载。</p>
 */
public class SslProceedClickListener implements View.OnClickListener {
    public final EtX5WebViewClient client;
    public final SslErrorHandler handler;

    public SslProceedClickListener(EtX5WebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.proceed();
    }
}
