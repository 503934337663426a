/*
 * Shows the version update text passed to the constructor, with a close area and an update button,
 * and has touch-outside cancelling turned off. Both choices dismiss the dialog. The close area
 * first calls the listener's onFailed with an empty message, while the button calls onLoaded.
 * Without a listener, either one simply dismisses.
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

public class UpdateVersionDialog extends BaseDialog {

    public View contentView;
    public TextView infoText;
    public AdLoadListener listener;
    public Context context;

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public UpdateVersionDialog(@NonNull Context ctx, String content) {
        super(ctx);
        contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_update_version, null);
        View rlClose = contentView.findViewById(R.id.rl_video_parent);
        rlClose.setOnClickListener(this);
        View tvOk = contentView.findViewById(R.id.tv_btn_word);
        tvOk.setOnClickListener(this);
        infoText = contentView.findViewById(R.id.tv_update_info);
        // The content is shown exactly as given.
        infoText.setText(content);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }


    @Override
    public void onClick(View v) {
        // The base click handling runs first, then the listener, then dismiss. So a listener that
        // opens other UI does so while this dialog is still showing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_video_parent:
                if (listener != null) {
                    listener.onFailed("");
                }
                this.dismiss();
                break;
            case R.id.tv_btn_word:
                if (listener != null) {
                    listener.onLoaded();
                }
                this.dismiss();
                break;
        }
    }
}
