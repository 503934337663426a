/*
 * LifecycleBinder subclass for the wallet module; it only passes its context to the parent and
 * defines no requests.
 */
package app.wallet.api;

import android.content.Context;

import app.core.rx.bind.LifecycleBinder;

/**
 * @Description: 钱包模块接口
 */
public class WalletApi extends LifecycleBinder {

    public WalletApi(Context context) {
        super(context);
    }

}
