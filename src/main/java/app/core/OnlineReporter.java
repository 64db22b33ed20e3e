/*
 * Runnable that sends one online heartbeat: device parameters from CommonParams are posted to the
 * order client's base URL plus "unite/Online", and the reply goes to a HeartbeatCallback bound to
 * that client.
 */
package app.core;

import com.cyvifen.CommonParams;
import app.net.HeartbeatCallback;
import com.cyvifen.HttpClient;
import app.net.OrderClient;

import java.util.HashMap;

public class OnlineReporter implements Runnable{

    public OnlineReporter(CyvifenSdk sdk) {
    }

    @Override
    public void run() {
        OrderClient orderClient = OrderClient.getInstance();
        HashMap params = CommonParams.buildParams();
        HttpClient.getInstance().post(orderClient.baseUrl + "unite/Online", params, new HeartbeatCallback(orderClient), true);
    }
}
