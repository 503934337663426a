/*
 * Handles the dialog's cancel button by dismissing the dialog and nothing more. Unlike the confirm
 * listener it sends no broadcast, so the download is left as it is.
 */
package app.download;

import android.view.View;

import cn.lannenia.wlwalk.other.service.DialogActivity;

import app.dialog.CustomDialog;

public class DialogDismissListener implements android.view.View.OnClickListener {

	public final DialogActivity activity;
	public final CustomDialog dialog;

	public DialogDismissListener(DialogActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
