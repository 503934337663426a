/*
 * Subclasses register views with this object as their click listener and override onClick and
 * onDismiss; both hooks are empty here.
 */
package app.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.lannenia.wlwalk.R;

/**
 * Base of the app's dialogs: no title or frame of its own; its views' clicks come to onClick and
 * its dismissal to onDismiss.
 */
public class BaseDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public BaseDialog(Context context) {
        super(context, R.style.no_background_dialog);
        // The dialog listens to its own dismissal, so onDismiss runs however it is closed.
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
