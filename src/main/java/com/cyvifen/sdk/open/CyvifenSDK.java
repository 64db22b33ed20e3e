/*
 * Acts as the singleton entry point that ties the host application and game activity to the
 * channel backend. onAppAttachBaseContext must run first: it loads the properties config, checks
 * the manifest and builds the application proxies that appCreate and onAppConfigurationChanged
 * later call. init then chains a domain request, an InitGame request and plugin setup, and each
 * step starts only from the previous step's success callback. Login, logout, pay and role results
 * pass through this object, which updates the shared login and switch state and forwards each
 * result to every registered ISdkListener.
 */
package com.cyvifen.sdk.open;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cyvifen.ApiConfig;
import com.cyvifen.ChannelConfig;
import com.cyvifen.CommonParams;
import com.cyvifen.DomainCallback;
import com.cyvifen.DataCallback;
import com.cyvifen.EventReporter;
import com.cyvifen.ExtensionPlugin;
import com.cyvifen.HttpClient;
import com.cyvifen.HttpTask;
import com.cyvifen.InitGameCallback;
import com.cyvifen.LoginCallback;
import com.cyvifen.LoginDataCallback;
import com.cyvifen.OnlineCallback;
import com.cyvifen.PayManager;
import com.cyvifen.PayPlugin;
import com.cyvifen.PluginLoader;
import com.cyvifen.CyvifenChannelManager;
import com.cyvifen.CyvifenInitData;
import com.cyvifen.CyvifenNoticeDialog;
import com.cyvifen.SessionHolder;
import com.cyvifen.StatsHolder;
import com.cyvifen.StringCallback;
import com.cyvifen.SdkUtils;
import com.cyvifen.sdk.interfaces.IApplicationListener;
import com.cyvifen.sdk.interfaces.ISdkListener;
import com.cyvifen.sdk.utils.oaid.DeviceIdentifier;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CyvifenSDK {
   /**
    * Manifest meta-data key whose value is a comma-separated list of IApplicationListener class
    * names.
    */
   public static final String APP_PROXY_NAME = "stss_APPLICATION_PROXY_NAME";

   /**
    * Created lazily by getInstance without locking, so every caller shares the one object once it
    * exists.
    */
   public static CyvifenSDK instance;
   public LoginResult mLoginResult = null;
   public CyvifenInitData mCyvifenInitData = null;
   public Activity mActivity;
   public Application mApplication;
   /**
    * Set by onLogout and cleared by a successful onAuthResult; while true, isLogin shows the fatal
    * error dialog instead of checking the token.
    */
   public boolean isSwitch = false;
   /**
    * Holds the first InitResult; onInitResult uses its presence to tell the first call from the
    * later one.
    */
   public InitResult initResult;
   public final List<ISdkListener> listeners = new ArrayList();
   public final List<IApplicationListener> applicationListeners = new ArrayList();
   public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
   /**
    * Becomes true only on the second onInitResult call, and from then on init and setSDKListener
    * return without doing anything.
    */
   public boolean isInitFinish = false;

   public boolean logcat = false;

   public static CyvifenSDK getInstance() {
      if (instance == null) {
         instance = new CyvifenSDK();
      }
      return instance;
   }

   /**
    * Posts the InitGame request, and the callback decides the outcome: a failure shows a toast and
    * reports code 2 through onResult, while a non-null success stores the init data and sets up
    * the plugins.
    */
   private void initGame() {
      CyvifenLog.log("initGame");
      ApiConfig apiConfig = ApiConfig.getInstance();
      DataCallback callback = new DataCallback() {
         @Override
         public void onFailed(String message) {
            SdkUtils.showToast(message);
            onResult(2, message);
         }

         @Override
         public void onSuccess(CyvifenInitData data) {
            // A null payload ends the callback silently, so neither onInitResult nor the notice
            // check runs.
            if (data != null) {
               mCyvifenInitData = data;
               // makes sure the plugin loader exists before the plugins are loaded
               PluginLoader.getInstance();
               // Any exception from the channel, stats, pay or session setup is only printed, so
               // init is still reported as successful and notice type "1" is still checked.
               try {
                  CyvifenLog.wLog("loadPlugin", "start load channel plugin info");
                  CyvifenChannelManager.getInstance().init();
                  StatsHolder.getInstance().init();
                  PayManager payManager = PayManager.getInstance();
                  payManager.initPayProvider();
                  payManager.plugin = (PayPlugin) PluginLoader.getInstance().createPlugin(5);
                  if (SessionHolder.instance == null) {
                     SessionHolder.instance = new SessionHolder();
                  }
                  // the cast fails here if plugin 6 has the wrong type
                  ExtensionPlugin extensionPlugin = (ExtensionPlugin) PluginLoader.getInstance().createPlugin(6);
               } catch (Exception e) {
                  e.printStackTrace();
               }
               onInitResult(new InitResult(true));
               checkNotice("1");
            }
         }
      };
      Map<String, String> params = SdkUtils.buildRequestParams(CommonParams.buildParams());
      HttpClient.getInstance().post(apiConfig.baseUrl + "unite/InitGame", params, new InitGameCallback(apiConfig, callback), true);
   }


   /**
    * Starts the chain by resolving the domain; initGame runs only on success, and a failure is
    * only logged, so no init result ever reaches the listeners.
    */
   private void initSDK() {
      CyvifenLog.log("initDomain");
      ApiConfig apiConfig = ApiConfig.getInstance();
      StringCallback callback = new StringCallback() {
         @Override
         public void onFailed(String message) {
            CyvifenLog.eLog("domain", message);
         }

         @Override
         public void onSuccess(String message) {
            initGame();
         }
      };
      HashMap<String, String> params = CommonParams.buildParams();
      HttpClient httpClient = HttpClient.getInstance();
      DomainCallback domainCallback = new DomainCallback(apiConfig, callback);
      // The task is handed straight to the client's executor rather than going through post, so
      // the request runs off the calling thread.
      httpClient.executor.execute(new HttpTask(httpClient, "http://domain.example", "POST", params, false, domainCallback));
   }

   /**
    * Sends the Online request only when the device clock reads between 00:00 and 00:00:59, after a
    * random delay that spreads the calls out.
    */
   private void checkOnline() {
      Calendar calendar = Calendar.getInstance();
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      if (hour == 0 && minute < 1) {
         // nextInt(300000) gives a delay from 0 to 299999 ms, so the post fires within five
         // minutes.
         int delay = new Random().nextInt(1000 * 60 * 5);
         // new Handler() binds to the calling thread's Looper, so this method must be called from
         // a thread that has one.
         new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               ApiConfig apiConfig = ApiConfig.getInstance();
               HashMap<String, String> params = CommonParams.buildParams();
               HttpClient.getInstance().post(apiConfig.baseUrl + "unite/Online", params, new OnlineCallback(apiConfig), true);
            }
         }, delay);
      }
   }

   /**
    * A name that starts with "." is resolved under the SDK package, so ".GameApp" becomes
    * "com.cyvifen.sdk.GameApp"; a missing class or a failed no-arg construction is printed and
    * yields null, which the caller skips.
    */
   private IApplicationListener newApplicationInstance(Application application, String proxyClassName) {
      if (TextUtils.isEmpty(proxyClassName)) {
         return null;
      }
      if (proxyClassName.startsWith(".")) {
         proxyClassName = "com.cyvifen.sdk" + proxyClassName;
      }

      Class<?> proxyClass;
      try {
         proxyClass = Class.forName(proxyClassName);
         return (IApplicationListener) proxyClass.newInstance();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } catch (InstantiationException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Relies on onAppAttachBaseContext having already filled applicationListeners; setApplication
    * keeps whichever Application was stored first.
    */
   private void onAppCreate(Application application) {
      setApplication(application);
      for (IApplicationListener listener : applicationListeners) {
         listener.onProxyCreate();
      }
   }

   /**
    * The dialog cannot be cancelled, and its only button finishes every activity in the task and
    * then ends the process.
    */
   private void showGameErrorDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
      AlertDialog dialog = builder.setTitle("游戏异常")
              .setMessage("游戏运行异常，请重新启动游戏")
              .setCancelable(false)
              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                    mActivity.finishAffinity();
                    System.exit(0);

                 }
              }).create();
      dialog.show();
   }

   /**
    * Records the "init" event before checking the start activity; exceptions are swallowed so that
    * init goes on to initSDK.
    */
   private void startCheckGameActivity() {
      try {
         EventReporter.getInstance().record("init");
         EventReporter.getInstance().checkStartGame(mActivity);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Must follow onAppAttachBaseContext, because the proxies it notifies and ChannelConfig are
    * built there.
    */
   @SuppressLint("NewApi")
   public void appCreate(Application app) {

      if (app == null) {
         throw new NullPointerException("application can't be null!");
      }
      onAppCreate(app);
      checkOnline();
      try {
         Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
         Constructor<?> packageConstructor = packageClass.getDeclaredConstructor(String.class);
         packageConstructor.setAccessible(true);
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Reflectively sets ActivityThread's mHiddenApiWarningShown to true on the current thread
      // object; any failure is ignored without logging.
      try {
         Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
         Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
         currentActivityThread.setAccessible(true);
         Object activityThread = currentActivityThread.invoke(null);
         Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
         mHiddenApiWarningShown.setAccessible(true);
         mHiddenApiWarningShown.setBoolean(activityThread, true);
      } catch (Exception e) {
      }


   }

   /**
    * Shows the notice dialog on the current activity only if init data exists and the notice type
    * matches exactly; the code uses "1" after init and "3" after a successful login.
    */
   public void checkNotice(String type) {
      if (mCyvifenInitData == null) {
         return;
      }
      CyvifenLog.log("Notice", "type->" + type + ",NoticeInfo->" + mCyvifenInitData.toString());
      CyvifenInitData.InitNotice notice = mCyvifenInitData.notice;
      if (notice != null && notice.type.equals(type)) {
         new CyvifenNoticeDialog(mActivity, notice.content).show();
      }
   }

   public Application getApplication() {
      return mApplication;
   }

   public Activity getContext() {
      return mActivity;
   }

   public LoginResult getLoginResult() {
      return mLoginResult;
   }


   /**
    * Later calls after init has finished are ignored, but calls made while init is still in flight
    * start the request chain again.
    */
   public void init(Activity activity) {
      if (isInitFinish) {
         return;
      }
      this.mActivity = activity;
      // DeviceIdentifier is registered with the Application stored during attach, unless the
      // config's init-OAID value is 1.
      if (ChannelConfig.params.getInitOaid() != 1) {
         DeviceIdentifier.register(mApplication);
      }
      startCheckGameActivity();
      initSDK();

   }

   /**
    * The switch flag is checked before the token, so after a logout the player gets the exit
    * dialog rather than the login toast.
    */
   public boolean isLogin() {
      LoginResult loginResult = getLoginResult();
      if (isSwitch) {
         showGameErrorDialog();
         return false;
      }
      if (loginResult == null || TextUtils.isEmpty(loginResult.getToken())) {
         SdkUtils.showToast("请先登录");
         return false;
      }
      return true;
   }


   /**
    * Clears the proxy list first, so a repeated attach rebuilds the listeners instead of adding
    * duplicates.
    */
   public void onAppAttachBaseContext(Application application, Context base) {
      setApplication(application);
      applicationListeners.clear();
      // makes sure the plugin loader exists before the config is read
      PluginLoader.getInstance();
      Map<String, String> config = SdkUtils.readProperties(base, "cyvifen_config.properties");
      // When the main properties file yields null, the default file is read and a toast is shown.
      if (config == null) {
         config = SdkUtils.readProperties(base, "cyvifen_config_default.properties");
         SdkUtils.showToast("\u8bfb\u53d6\u805a\u5408\u914d\u7f6e");
      }
      ChannelConfig.params = new CyvifenParams(config);
      //addListenerForManifest
      Bundle metaData;
      try {
         ApplicationInfo applicationInfo = base.getPackageManager().getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
         if (applicationInfo.metaData != null) {
            metaData = applicationInfo.metaData;
         } else {
            metaData = new Bundle();
         }
      } catch (PackageManager.NameNotFoundException e) {
         metaData = new Bundle();
      }

      // logs required permissions missing from the manifest
      EventReporter permissionReporter = EventReporter.getInstance();
      // Only logs missing permissions; a missing one never stops startup.
      try {
         String packageName = permissionReporter.context.getPackageName();
         String[] requestedPermissions = permissionReporter.context.getPackageManager()
                 .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
         CyvifenLog.dLog("Permissions Check", ">>>>>>>>>Checking Permission start>>>>>>>>");
         List<String> permissionList = Arrays.asList(requestedPermissions);
         for (String permission : ChannelConfig.permissions) {
            if (!permissionList.contains(permission)) {
               Log.e("Check Permissions ", "\"" + permission + "\" isn't configed!");
            }
         }
         CyvifenLog.dLog("Permissions Check ", "<<<<<<<<Check  Permission end<<<<<<<<");
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      // logs required activities missing from the manifest
      EventReporter activityReporter = EventReporter.getInstance();
      try {
         String packageName = activityReporter.context.getPackageName();
         ActivityInfo[] activities = activityReporter.context.getPackageManager()
                 .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities;
         HashSet<String> activityNames = new HashSet<>();
         for (ActivityInfo info : activities) {
            activityNames.add(info.name);
         }
         CyvifenLog.dLog("Activities Check", ">>>>>>>>Checking Activities config start>>>>>>>>");
         // Matching is by substring, so a required "PayActivity" is satisfied by a declared
         // "com.game.PayActivity".
         for (String requiredActivity : ChannelConfig.activities) {
            boolean found = false;
            for (String activityName : activityNames) {
               if (activityName.contains(requiredActivity)) {
                  found = true;
                  break;
               }
            }
            if (!found) {
               Log.e("Activities Check", "\"" + requiredActivity + "\" isn't configured, it must be configured");
            }
         }
         CyvifenLog.dLog("Activities Check", "<<<<<<<Check Activities config end<<<<<<<<");
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      if (metaData.containsKey(APP_PROXY_NAME)) {
         String applicationProxyNames = metaData.getString(APP_PROXY_NAME);
         // String.split drops trailing empty strings, so a value of "," gives zero names and ends
         // the method before any proxy is notified, while "A,,B" gives three entries and the empty
         // middle one is skipped.
         String[] names = applicationProxyNames.split(",");
         if (names.length == 0) {
            SdkUtils.showToast("Application Proxy配置错误");
            return;
         }
         for (String proxyName : names) {
            if (TextUtils.isEmpty(proxyName)) {
               continue;
            }
            CyvifenLog.dLog("CyvifenSdk", "add a new application listener:" + proxyName);
            IApplicationListener applicationListener = newApplicationInstance(application, proxyName);
            if (applicationListener != null) {
               applicationListeners.add(applicationListener);
            }
         }
      }
      // add proxy attach base context
      for (IApplicationListener listener : applicationListeners) {
         listener.onProxyAttachBaseContext(base);
      }
   }


   /**
    * Forwards configuration changes only to the proxies built during attach; the application
    * parameter is not used.
    */
   public void onAppConfigurationChanged(Application application, Configuration newConfig) {
      for (IApplicationListener listener : applicationListeners) {
         listener.onProxyConfigurationChanged(newConfig);
      }
   }

   /**
    * Only a successful result is stored and clears the switch flag, but every result, failed or
    * not, is passed to the listeners.
    */
   public void onAuthResult(LoginResult result) {
      if (result.isSuc()) {
         mLoginResult = result;
         isSwitch = false;
         checkNotice("3");
      }
      for (ISdkListener listener : listeners) {
         listener.onAuthResult(result);
      }
   }

   public void onExitResult() {
      for (ISdkListener listener : listeners) {
         listener.onExitResult();
      }
   }

   /**
    * The first call only stores the result; listeners are told, and init is marked finished, on
    * the second call, which passes on that second result rather than the stored one.
    */
   public void onInitResult(InitResult result) {
      if (initResult == null) {
         initResult = result;
      } else {
         isInitFinish = true;
         CyvifenLog.wLog("初始化回调", "初始化回调");
         for (ISdkListener listener : listeners) {
            listener.onInitResult(result);
         }
      }
   }

   /**
    * Sends the channel's "uid" as client_uid together with an extension built from the whole map;
    * a backend success goes through onAuthResult, while a failure only shows a toast, so the
    * listeners hear nothing.
    */
   public void onLoginResult(Map<String, String> result) {
      ApiConfig apiConfig = ApiConfig.getInstance();
      LoginDataCallback callback = new LoginDataCallback() {
         @Override
         public void onSuccess(LoginResult data) {
            onAuthResult(data);
         }

         @Override
         public void onFailed(String message) {
            SdkUtils.showToast(message);
         }
      };
      HashMap<String, String> params = CommonParams.buildParams();
      params.put("client_uid", result.get("uid"));
      params.put("extension", SdkUtils.buildExtension(result));
      Map<String, String> requestParams = SdkUtils.buildRequestParams(params);
      HttpClient.getInstance().post(apiConfig.baseUrl + "unite/Login", requestParams, new LoginCallback(apiConfig, callback), true);
   }

   /**
    * Setting the switch flag makes isLogin fail with the exit dialog until a later successful
    * onAuthResult clears it.
    */
   public void onLogout() {
      mLoginResult = null;
      isSwitch = true;
      for (ISdkListener listener : listeners) {
         listener.onLogout();
      }
   }


   public void onPayResult(PayResult result) {
      for (ISdkListener listener : listeners) {
         listener.onPayResult(result);
      }
   }

   public void onResult(int code, String msg) {
      CyvifenLog.wLog("CyvifenSdk", msg);
      for (ISdkListener listener : listeners)
         listener.onResult(code, msg);
   }

   public void onSubmitRole(int code, String msg) {
      for (ISdkListener listener : listeners) {
         listener.onSubmitRole(code, msg);
      }
   }

   /**
    * mainThreadHandler is bound to the main Looper, so the runnable runs asynchronously on the UI
    * thread even when this is called from the main thread.
    */
   public void runOnMainThread(Runnable runnable) {
      if (mainThreadHandler != null) {
         mainThreadHandler.post(runnable);
      } else if (mActivity != null) {
         mActivity.runOnUiThread(runnable);
      }
   }

   /**
    * The first Application wins; later calls, including those from appCreate, keep the stored one.
    */
   public void setApplication(Application application) {
      if (mApplication == null) {
         mApplication = application;
      }
   }

   /**
    * Duplicate listeners are ignored, and so are any registrations made after init has finished.
    */
   public void setSDKListener(ISdkListener listener) {
      if (isInitFinish) {
         return;
      }
      if (!listeners.contains(listener)) {
         listeners.add(listener);
      }
   }
}
