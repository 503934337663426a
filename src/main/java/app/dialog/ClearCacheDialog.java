/*
 * Asks whether to clear the cache, with a cancel button and a clear button that both route to this
 * dialog's onClick. Cancel only dismisses. Clear reports through the AdLoadListener's onFailed
 * with an empty message and then dismisses.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.wlwalk.R;

import app.ad.callback.AdLoadListener;
import app.core.dialog.BaseDialog;

public class ClearCacheDialog extends BaseDialog {

    public View contentView;
    public TextView cancelButton;
    public TextView clearButton;
    public AdLoadListener listener;

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public ClearCacheDialog(@NonNull Context ctx) {
        super(ctx);
        contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_clear_cache, null);
        cancelButton = contentView.findViewById(R.id.btn_cancle);
        clearButton = contentView.findViewById(R.id.btn_clear);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs after the switch, so by then the dialog has already been dismissed
        // and any listener has been called.
        switch (v.getId()) {
            case R.id.btn_cancle:
                this.dismiss();
                break;
            case R.id.btn_clear:
                // With no listener set, clear behaves exactly like cancel.
                if (listener != null) {
                    listener.onFailed("");
                }
                this.dismiss();
                break;
        }
        super.onClick(v);
    }
}
