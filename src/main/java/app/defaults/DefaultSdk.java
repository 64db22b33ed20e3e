/*
 * Singleton for the built-in SDK. It keeps the activity used by the default pages and dialogs and
 * the last order. On init it reports success with code 1 and passes an InitResult(false) to
 * CyvifenSdk.
 */
package app.defaults;

import app.core.CyvifenSdk;

import android.app.Activity;

import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.CyvifenOrderInfo;

public class DefaultSdk {
    public static DefaultSdk instance;
    public Activity activity;
    public CyvifenOrderInfo orderInfo;

    public static DefaultSdk getInstance() {
        if (null == instance) {
            instance = new DefaultSdk();
        }
       return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        CyvifenSdk.getInstance().notifyResult(1, "CyvifenSdk Default Sdk init success !");
        final InitResult initResult = new InitResult(false);
        // If this is the first result CyvifenSdk receives, it is only stored, and listeners hear
        // nothing until a second result arrives.
        CyvifenSdk.getInstance().handleInitResult(initResult);
    }

}
