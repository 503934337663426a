/*
 * Builds its whole view in the constructor from the bean, then routes clicks through the
 * BaseDialog onClick override. The caller's AdLoadListener, set after construction, hears the link
 * tap and the accept tap; the left button only closes the dialog.
 */
package app.core.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.mainpage.bean.PrivacyPolicyBean;

import app.ad.callback.AdLoadListener;

/**
 * First-run privacy policy dialog. Title, content and both button words come from the server.
 * The link line reports onFailed with the policy's link and leaves the dialog showing; either
 * button closes it, the right one reporting onLoaded first. Touching outside does not close it.
 */
public class PrivacyPolicyDialog extends BaseDialog {

    public View contentView;
    public TextView titleText;
    public TextView contentText;
    public TextView leftButton;
    public TextView rightButton;
    public String link;
    /**
     * May stay null, and each use checks it first, so without a listener the buttons only close
     * the dialog and the link does nothing.
     */
    public AdLoadListener listener;

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public PrivacyPolicyDialog(@NonNull Context ctx, PrivacyPolicyBean bean) {
        super(ctx);
        contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_privacy_policy, null);
        titleText = contentView.findViewById(R.id.tv_title);
        // bean.data must be non-null, since every text comes from it.
        titleText.setText(bean.data.getTitle());
        contentText = contentView.findViewById(R.id.tv_content);
        contentText.setText(bean.data.getContent());
        leftButton = contentView.findViewById(R.id.left_btn);
        leftButton.setText(bean.data.getLeft_btn());
        leftButton.setOnClickListener(this);
        rightButton = contentView.findViewById(R.id.right_btn);
        rightButton.setText(bean.data.getRight_btn());
        rightButton.setOnClickListener(this);
        // The link view is looked up only to attach the click listener; no field keeps it.
        contentView.findViewById(R.id.tv_link).setOnClickListener(this);
        link = bean.data.getLink();
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_link:
                if (listener != null) {
                    // onFailed carries the stored link while the dialog stays open, so the user
                    // can come back and still choose a button.
                    listener.onFailed(link);
                }
                break;
            case R.id.right_btn:
                if (listener != null) {
                    listener.onLoaded();
                }
                // Reports acceptance before dismissing, so the listener runs while the dialog is
                // still showing; the dismissal then reaches BaseDialog.onDismiss.
                this.dismiss();
                break;
            case R.id.left_btn:
                this.dismiss();
                break;
        }
    }
}
