/*
 * Listener contract for ActivityCallBack, with one method for each of twelve activity lifecycle,
 * result and back events. Each method receives the same arguments the dispatcher was given, and an
 * implementation must define all twelve.
 */
package com.cyvifen.sdk.interfaces;

import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[]  permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();
}
