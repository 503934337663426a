/*
 * Sends ad and task requests through the shared HTTP client singleton, passing the given parameter
 * map and callback along unchanged. It uses GET only to fetch ads, and POST to report ads, claim
 * inspire rewards and receive task rewards.
 */
package app.ad.callback3;

import java.util.HashMap;

import app.network.config.http.HttpClient;

import app.api.callback.ApiCallback;

public class AdRequestService {

    public void reportAd(HashMap param, ApiCallback callback) {
        HttpClient.getInstance().post("https://api.stepcoin.example/app/api/auth/ad/get-report", param, callback);
    }

    public void fetchAd(HashMap param, ApiCallback callback) {
        HttpClient.getInstance().get("https://api.stepcoin.example/app/api/auth/ad/get", param, callback);
    }

    public void fetchInspireReward(HashMap param, ApiCallback callback) {
        HttpClient.getInstance().post("https://api.stepcoin.example/app/api/auth/ad/inspire/ad-reward", param, callback);
    }

    public void receiveTaskReward(HashMap param, ApiCallback callback) {
        HttpClient.getInstance().post("https://api.stepcoin.example/app/api/auth/task/receive/reward", param, callback);
    }
}
