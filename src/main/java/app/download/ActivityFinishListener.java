/*
 * Closes the dialog activity whenever its dialog is dismissed, with no enter animation and a
 * fade-out resource as the exit transition.
 */
package app.download;

import android.content.DialogInterface;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.service.DialogActivity;

public class ActivityFinishListener implements DialogInterface.OnDismissListener {

	public final DialogActivity activity;

	public ActivityFinishListener(DialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.alpha_gone);
	}
}
