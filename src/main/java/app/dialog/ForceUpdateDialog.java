/*
 * Shows the update text passed to the constructor, with a close area and a confirm button, and has
 * touch-outside cancelling turned off. Confirm calls the listener's onLoaded and then dismisses.
 * The close area calls onFailed with an empty message and does not call dismiss here.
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

public class ForceUpdateDialog extends BaseDialog {

    public View contentView;
    public TextView infoText;
    public AdLoadListener listener;
    public Context context;

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public ForceUpdateDialog(@NonNull Context ctx, String content) {
        super(ctx);
        contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_force_update, null);
        View rlClose = contentView.findViewById(R.id.rl_video_parent);
        rlClose.setOnClickListener(this);
        View tvOk = contentView.findViewById(R.id.tv_btn_word);
        tvOk.setOnClickListener(this);
        infoText = contentView.findViewById(R.id.tv_update_info);
        // The content is shown as given; it is not checked for null or empty.
        infoText.setText(content);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }


    @Override
    public void onClick(View v) {
        // The base click handling runs before either listener callback.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_video_parent:
                if (listener != null) {
                    listener.onFailed("");
                }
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
