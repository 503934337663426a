/*
 * Copies the touch-down and touch-up coordinates, which are relative to the touched view, into a
 * CommAdDialog through its static setters.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.component.dialog.CommAdDialog;

public class CommAdDialogTouchListener implements View.OnTouchListener {

    public final CommAdDialog dialog;

    public CommAdDialogTouchListener(CommAdDialog dialog) {this.dialog = dialog;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                CommAdDialog.setTouchUpX(dialog, event.getX());
                CommAdDialog.setTouchUpY(dialog, event.getY());
                break;
            case MotionEvent.ACTION_DOWN:
                CommAdDialog.setTouchDownX(dialog, event.getX());
                CommAdDialog.setTouchDownY(dialog, event.getY());
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs. Move and cancel events leave the stored values untouched.
        return false;
    }
}
