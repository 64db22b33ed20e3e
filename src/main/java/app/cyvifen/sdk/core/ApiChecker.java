/*
 * Tracks which SDK entry points, callbacks and activity lifecycle hooks the host app has called,
 * and reports setup mistakes through Logger and SdkUtils.postLog. recordCall stores each method
 * name once, with the time of its first call, in calledMethods and callTimes. Names already in
 * skippedMethods are never recorded. The first onResume runs an ordering check against the
 * recorded init and onStart times and starts an ApiStatusLoader thread, while onExitResult starts
 * an ApiStatusAdder thread. checkAllApis later walks fixed name lists against the same two lists
 * and starts an ApiStatusSaver thread, and all of this state lives in one lazily created shared
 * instance.
 */
package app.cyvifen.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.core.CyvifenSdk;
import app.cyvifen.sdk.config.channel.ChannelConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sdk接口完整性检测类。
 */
public class ApiChecker {
    /**
     * Shared instance, created by the first getInstance call and returned to every later caller,
     * so the lists below build up across all callers.
     */
    public static ApiChecker instance;
    /**
     * Read once from CyvifenSdk when the checker is constructed, so it holds whatever application
     * CyvifenSdk had at that moment.
     */
    public Context context = CyvifenSdk.getInstance().getApplication();
    //已经调过的api
    public List<String> calledMethods = new ArrayList<>(10);
    //同样视为已调用、不再检测的api
    public List<String> skippedMethods = new ArrayList<>(10);
    //接口调用时间
    public Map<String,Long> callTimes = new HashMap<>();

    public ApiChecker(){}

    /**
     * Creates the shared checker on first use and returns that same object afterwards.
     */
    public static ApiChecker getInstance(){
        if(instance == null){
            instance = new ApiChecker();
        }
        return instance;
    }

    /**
     * Returns true, meaning the checks should not run, when the channel equals "visual" or
     * cyvifen_check is any nonzero value. It returns false only for a different channel with
     * cyvifen_check equal to 0.
     */
    public static boolean shouldSkipCheck(){
        boolean isVisual = ChannelConfig.getChannel().equals("visual");
        int check = ChannelConfig.getInt("cyvifen_check");
        if(isVisual || check != 0){
            return true;
        }
        return false;
    }
    /**
     * 检测Activity是否符合规范。
     */
    public void checkActivityLaunchMode(Activity activity){
        // The activity is inspected only when the channel value is contained in this list.
        // Otherwise a warning is printed and the method returns.
        String[] channels = { "0", "59", "38" };
        if(!Arrays.asList(channels).contains(ChannelConfig.getChannel())){
            Object[] params = { "channel(" + ChannelConfig.getChannel() + ") 不需要检查Activity" };
            LogPrinter.print(Log.WARN, LogPrinter.Mode.DEFAULT, params);
            return;
        }

        boolean isLaunchActivity = SdkUtils.isLaunchActivity(activity);
        ActivityInfo info;
        // Stays LAUNCH_MULTIPLE if the package manager cannot find the activity, so the
        // singleTask test below then fails and an error is reported.
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            launchMode = info.launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isSingleTask = (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK);
        // Both conditions must hold to pass. For example, a launch activity declared with the
        // standard launch mode is still reported.
        if(!isLaunchActivity || !isSingleTask) {
            Logger.error("launch Activity检查",activity.getClass().getName() + "该Activity没按文档设置");
            SdkUtils.postLog("launch Activity检查",activity.getClass().getName() + "该Activity没按文档设置");
        }
    }

    /**
     * Only the first call of a name counts. Repeats and skipped names do nothing, so callTimes
     * keeps the first-call time and the onResume and onExitResult follow-ups run at most once
     * each.
     */
    public void recordCall(String methodName){
        if(!calledMethods.contains(methodName) && !skippedMethods.contains(methodName)){
            calledMethods.add(methodName);
            callTimes.put(methodName, System.currentTimeMillis());
            //检测onResume有没有在init，onCreate之前执行
            if(methodName.equals("onResume")){
                // With no recorded init, the else branch reports that onResume ran before
                // init/onCreate.
                if(callTimes.containsKey("init")){
                    Long initTime = callTimes.get("init");
                    Long onStartTime = callTimes.get("onStart");
                    // Example: init recorded at 1000 ms and onStart at 900 ms gives 1000 > 900, so
                    // init came after onStart and an error is logged and posted.
                    if (callTimes.containsKey("onStart") && initTime > onStartTime) {
                        Logger.error("CyvifenSdk_init","sdk的init、onCreate接口不能迟于onStart");
                        SdkUtils.postLog("生命周期提示","生命周期接入不正确：sdk的init、onCreate接口不能迟于onStart");
                    } else if(callTimes.containsKey("onResume")) {
                        Long onResumeTime = callTimes.get("onResume");
                        if (initTime > onResumeTime) {
                            Logger.error("CyvifenSdk_init","sdk的init、onCreate接口不能迟于onResume");
                            SdkUtils.postLog("生命周期提示","生命周期接入不正确：sdk的init、onCreate接口不能迟于onResume");
                        }else {
                            Log.d("CyvifenSdk_init", "初始化的时间点正确！");
                        }
                    }else {
                        Log.d("CyvifenSdk_init", "初始化的时间点正确！");
                    }
                }else {
                    Logger.error("CyvifenSdk_init","onResume结束，但没执行sdk的init、onCreate！");
                    SdkUtils.postLog("生命周期提示","生命周期接入不正确：onResume在sdk的init、onCreate之前执行");
                }
                // Starts on the first onResume whatever the ordering check found, and hands this
                // checker to ApiStatusLoader on a new thread.
                new Thread(new ApiStatusLoader(this)).start();
            }
            // Only onExitResult starts an ApiStatusAdder thread, and only the first time that name
            // is recorded.
            if("onExitResult".equals(methodName) && !TextUtils.isEmpty(methodName)){
                new Thread(new ApiStatusAdder(this,methodName)).start();
            }
        }
    }

    /**
     * Returns true only if every core entry point and every required lifecycle hook is in
     * calledMethods or skippedMethods. Each name is put into result as "1" or "0", and each
     * missing one is logged.
     */
    public boolean checkAllApis(){
        Map<String,Object> result = new HashMap<>();
        boolean allCalled = true;
        String [] coreAPIs = { "init", "login",
                "logout", "submitExtraData","exit"};
        for (int i = 0; i < coreAPIs.length; i++) {
            String key = coreAPIs[i];
            if(!calledMethods.contains(key) && !skippedMethods.contains(key)){
                Logger.error("接口检查",key + "接口还没调用,请检查是否正确接入！");
                result.put(key,"0");
                allCalled = false;
            }else{
                result.put(key,"1");
            }

        }
        coreAPIs = new String []{ "onInitResult",
                "onAuthResult", "onLogout", "onExitResult", "onPayResult"};
        // Missing callbacks are logged and marked "0" but leave allCalled unchanged, so they never
        // make this method return false.
        for (int i = 0; i < coreAPIs.length; i++) {
            String key = coreAPIs[i];
            if(!calledMethods.contains(key) && !skippedMethods.contains(key)){
                Logger.error("接口检查",key + "接口还没调用,请检查是否正确接入！");
                result.put(key,"0");
            }else{
                result.put(key,"1");
            }
        }
        //生命周期接口检测
        coreAPIs = new String [] { "onCreate",
                "onStart", "onResume", "onPause",
                "onStop", "onRestart",
                "onNewIntent", "onBackPressed", "onActivityResult",
                "onConfigurationChanged" };
        for (int i = 0; i < coreAPIs.length; i++) {
            // onConfigurationChanged and onBackPressed are always marked "1" and never clear
            // allCalled, whether recorded or not.
            if(!calledMethods.contains(coreAPIs[i]) && !skippedMethods.contains(coreAPIs[i])
                    && !(coreAPIs[i].equals("onConfigurationChanged"))
                    && !(coreAPIs[i].equals("onBackPressed"))){
                Logger.error("接口检查",coreAPIs[i] + "接口还没调用,请检查是否正确接入！");
                result.put(coreAPIs[i],"0");
                allCalled = false;
            }else{
                result.put(coreAPIs[i],"1");
            }
        }
        // The saver thread starts on every call, whatever the result.
        new Thread(new ApiStatusSaver(this)).start();
        return allCalled;
    }
}
