/*
 * Builds a general full-screen, dimmed dialog with a title, a message, an optional close icon and
 * up to two buttons. The constructor inflates the layout and hides both buttons, the divider and
 * the close icon. Callers reveal what they need through the chainable setOkButton and
 * setCancelButton, each of which rechecks whether the divider belongs between them. Every click
 * routed to this dialog, including the close icon, runs the matching button listener if there is
 * one and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.WLwalkApp;

/**
 * Function: 自定义弹窗
 */

public class CustomDialog extends Dialog implements View.OnClickListener {

    public TextView contentText, titleText;
    public TextView okButton, cancelButton;
    /**
     * Each stays null until its button is set; with a null listener the button only dismisses.
     */
    public View.OnClickListener okListener = null;
    public View.OnClickListener cancelListener = null;
    public View contentView;
    public View divider;
    public Context context;
    public ImageView closeIcon;
    /**
     * Read in onTouchEvent and false by default, in line with the setCanceledOnTouchOutside(false)
     * call in the constructor.
     */
    public boolean cancelableOnTouchOutside = false;

    public CustomDialog(Context context) {
        super(context, R.style.no_background_dialog);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_custom_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        contentView.setLayoutParams(params);
        Window window = getWindow();// 获取Window对象
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();// 获取Window的LayoutParams对象
        window.setGravity(Gravity.CENTER);// 设置窗口对其方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.setDimAmount(0.6f);
        }
        // The window takes the stored screen width and height, so it and its 0.6 dim cover the
        // full screen.
        wlp.width = WLwalkApp.screenWidth;// 设置窗口大小
        wlp.height = WLwalkApp.screenHeight;
        window.setAttributes(wlp);

        setContentView(contentView);
        setCanceledOnTouchOutside(false);

        divider = contentView.findViewById(R.id.line_center);
        closeIcon = contentView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        titleText = contentView.findViewById(R.id.tv_title);
        contentText = contentView.findViewById(R.id.tv_content);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        okButton = contentView.findViewById(R.id.tv_ok);
        // All optional parts start hidden, so a dialog with no buttons set shows only the title
        // and the message.
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        setCloseVisible(false);

    }

    /**
     * Null or empty text leaves the layout's existing text in place rather than clearing it.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton && okListener != null) {
            okListener.onClick(v);
        } else if (v == cancelButton && cancelListener != null) {
            cancelListener.onClick(v);
        }
        // Dismissal comes after the listener call, so the listener runs while the dialog is still
        // showing. A tap on the close icon has no listener and only dismisses.
        dismiss();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // When the flag is set, any touch event that reaches the dialog's own handler dismisses
        // it, and the default handling still runs afterward.
        if (cancelableOnTouchOutside) {
            this.dismiss();
        }
        return super.onTouchEvent(event);
    }

    public void setContentGravity(int gravity) {
        contentText.setGravity(gravity);
    }

    public CustomDialog setOkButton(String text,
            View.OnClickListener listener) {
        this.okListener = listener;
        // Null or empty text hides the button but still stores the listener. For example,
        // setOkButton("", l) leaves the ok button gone and the divider hidden.
        okButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        okButton.setText(text);
        // The button is wired to this dialog rather than to the caller's listener, which is what
        // makes every button click also dismiss.
        okButton.setOnClickListener(this);
        updateDividerVisibility();
        return this;
    }

    public void setCloseVisible(boolean visible) {
        closeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public CustomDialog setCancelButton(String text,
            View.OnClickListener listener) {
        this.cancelListener = listener;
        cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        cancelButton.setText(text);
        cancelButton.setOnClickListener(this);
        updateDividerVisibility();
        return this;
    }


    /**
     * Resolves the string resource through the stored context and delegates, returning this for
     * chaining.
     */
    public CustomDialog setOkButtonRes(int textId, View.OnClickListener listener) {
        return setOkButton(context.getString(textId), listener);
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
    }

    /**
     * Resolves the string resource through the stored context and delegates to setCancelButton,
     * returning this for chaining.
     */
    public CustomDialog setCancelButtonRes(int textId, View.OnClickListener listener) {
        return setCancelButton(context.getString(textId), listener);
    }

    /**
     * The divider shows only when both buttons are visible. With ok "OK" and cancel "Cancel" it
     * appears; clear either text and it hides. Because both setters call this, their order does
     * not matter.
     */
    private void updateDividerVisibility() {
        if (cancelButton.getVisibility() == View.VISIBLE && okButton.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
            return;
        }
        divider.setVisibility(View.GONE);
    }
}
