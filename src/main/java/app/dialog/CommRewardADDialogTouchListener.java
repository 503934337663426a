/*
 * Records where a touch went down and where it came up on a view, storing the x and y of each into
 * the CommRewardADDialog through its static setters.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.component.dialog.CommRewardADDialog;

public class CommRewardADDialogTouchListener implements View.OnTouchListener {

    public final CommRewardADDialog dialog;

    public CommRewardADDialogTouchListener(CommRewardADDialog dialog) {this.dialog = dialog;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CommRewardADDialog.setDownX(dialog, event.getX());
                CommRewardADDialog.setDownY(dialog, event.getY());
                break;
            case MotionEvent.ACTION_UP:
                CommRewardADDialog.setUpX(dialog, event.getX());
                CommRewardADDialog.setUpY(dialog, event.getY());
                break;
        }
        // Returning false lets the event go on to the view's click handling. Other actions, such
        // as a move, leave the stored values as they were.
        return false;
    }
}
