/*
 * Handles a tap in the SSL warning dialog by cancelling the pending request, so the page with the
 * untrusted certificate is not loaded.
 */
package app.web.client;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class SslCancelClickListener implements View.OnClickListener {
    public final EtX5WebViewClient client;
    public final SslErrorHandler handler;

    public SslCancelClickListener(EtX5WebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.cancel();
    }
}
