/*
 * Handles the dialog's confirm button. It reads the netUrl extra that started the activity and
 * rebroadcasts it under a fixed action, so a receiver elsewhere can act on that download. It then
 * dismisses the dialog.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import cn.lannenia.wlwalk.other.service.DialogActivity;

import app.dialog.CustomDialog;

public class DialogConfirmListener implements android.view.View.OnClickListener {
	
	public final CustomDialog dialog;
	public final DialogActivity activity;

	public DialogConfirmListener(DialogActivity activity, CustomDialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent("action_notification_dialog");
		intent.putExtra("netUrl", activity.getIntent().getStringExtra("netUrl"));
		activity.sendBroadcast(intent);
		dialog.dismiss();
	}
}
