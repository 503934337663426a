/*
 * Shows a confirm-or-cancel prompt from a layout, with bold body text, and sizes it to 80% of the
 * display width once it is attached to a window. The dialog itself is the click listener for both
 * buttons. Each click dismisses the dialog first and then notifies the optional
 * DialogActionListener, so any listener work runs after dismissal has begun.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.ad.callback.DialogActionListener;
import app.core.dialog.BaseDialog;

public class BindPhoneDialog extends BaseDialog {
    public View contentView;
    public DinTextView cancelButton;
    public DinTextView okButton;
    public DinTextView contentText;
    public Context context;

    /**
     * Optional; when it is null, both buttons still dismiss the dialog but nothing is notified.
     */
    public DialogActionListener listener;

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }


    public BindPhoneDialog(@NonNull Context ctx) {
        super(ctx);
        context = ctx;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_do_bind_phone, null);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        okButton = contentView.findViewById(R.id.tv_ok);
        contentText = contentView.findViewById(R.id.tv_content);
        // Fake bold is applied through the text paint rather than a bold typeface, so it works
        // with the view's current font.
        contentText.getPaint().setFakeBoldText(true);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        setContentView(contentView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // This runs on attach, when the window exists. For a display 1080 px wide, the width
            // becomes (int)(1080 × 0.8) = 864 px; the height keeps the layout's value.
            lp.width = (int) (display.getWidth() * 0.8);
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on other view ids get only the base handling.
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }


}
