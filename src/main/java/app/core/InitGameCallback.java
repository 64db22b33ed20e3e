/*
 * Continues initialisation once the preceding request answers. It posts wrapped device parameters
 * to "unite/InitGame" and routes the reply through an UpdateCallback that carries a
 * PluginLoadCallback for this SDK.
 */
package app.core;

import app.listener.ProxyListener;
import com.cyvifen.CommonParams;
import com.cyvifen.HttpClient;
import app.net.OrderClient;
import app.net.UpdateCallback;
import app.cyvifen.sdk.core.SdkUtils;

import java.util.Map;

public class InitGameCallback implements ProxyListener {
    public final CyvifenSdk sdk;

    public InitGameCallback(CyvifenSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(String result) {
        OrderClient orderClient = OrderClient.getInstance();
        // The response text is not read; only its arrival triggers the InitGame request.
        PluginLoadCallback callback = new PluginLoadCallback(this.sdk);
        Map params = SdkUtils.signParams(CommonParams.buildParams());
        HttpClient.getInstance().post(orderClient.baseUrl + "unite/InitGame", params, new UpdateCallback(orderClient, callback), true);
    }
}
