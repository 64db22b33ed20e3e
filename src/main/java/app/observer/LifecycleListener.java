/*
 * Receives creation, context attachment and configuration change events from its caller.
 */
package app.observer;

import android.content.Context;
import android.content.res.Configuration;

public interface LifecycleListener {
    void onCreate();

    void onAttach(Context context);

    void onConfigChanged(Configuration newConfig);
}
