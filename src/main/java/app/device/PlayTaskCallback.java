/*
 * Callback for the game-play request whose start, error, success and finish handlers all have
 * empty bodies, so every outcome is ignored.
 */
package app.device;

import app.api.callback.ApiCallback;
import app.api.error.ApiException;

public class PlayTaskCallback extends ApiCallback<String> {
    public final GamePlayRequester requester;

    public PlayTaskCallback(GamePlayRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiException exception) {
    }

    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onFinish() {
    }
}
