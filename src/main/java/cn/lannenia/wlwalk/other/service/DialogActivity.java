/*
 * Builds a CustomDialog from the launching intent's "message" extra, gives its OK and cancel
 * buttons listeners that receive both this activity and the dialog, shows it, and then attaches a
 * dismiss listener bound to this activity. The dismiss listener is attached only after show(), and
 * the dialog is the only view this activity creates itself.
 */
package cn.lannenia.wlwalk.other.service;

import android.os.Bundle;

import android.support.annotation.Nullable;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseActivity;

import app.dialog.CustomDialog;
import app.download.DialogConfirmListener;
import app.download.DialogDismissListener;
import app.download.ActivityFinishListener;

public class DialogActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomDialog dialog = new CustomDialog(DialogActivity.this);
        dialog.setContent(getIntent().getStringExtra("message"));
        dialog.setOkButtonRes(R.string.btn_ok, new DialogConfirmListener(this, dialog));
        dialog.setCancelButtonRes(R.string.btn_cancel, new DialogDismissListener(this, dialog));
        dialog.show();

        dialog.setOnDismissListener(new ActivityFinishListener(DialogActivity.this));

    }

}
