/*
 * Posts a game-play task report with an empty parameter map through the shared HttpClient.
 * requestGamePlay supplies a PlayTaskCallback whose handlers all do nothing.
 */
package app.device;

import java.util.HashMap;

import app.api.callback.ApiCallback;
import app.network.config.http.HttpClient;

public class GamePlayRequester {
    public void requestGamePlay() {
        postGamePlay(new PlayTaskCallback(this));
    }

    public void postGamePlay(ApiCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.getInstance().request("https://api.stepapp.example/app/api/task/game/play", params, callback);
    }
}
