/*
 * Bridges the CyvifenSDK channel interface to the STSSAggGame library. initSDK installs a listener
 * that turns library events into CyvifenSDK calls, while login, logout, pay, exit and
 * submitExtraData forward requests the other way. setSDKListener relays activity lifecycle events
 * to the library through ActivityCallBack. The activity used throughout is the mActivity field, so
 * it must be set before initSDK, login, pay or submitExtraData run. Login, pay and role submission
 * first check the network; when it is down, they report code 0 to CyvifenSDK and stop.
 */
package com.cyvifen.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.cyvifen.sdk.interfaces.ActivityCallBack;
import com.cyvifen.sdk.interfaces.IActivityCallback;
import com.cyvifen.sdk.open.BaseChannelSdk;
import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenParams;
import com.cyvifen.sdk.open.CyvifenRoleInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.stss.sdk.InitResult;
import com.stss.sdk.PayResult;
import com.stss.sdk.STSSAggGame;
import com.stss.sdk.STSSAggSdkListener;
import com.stss.sdk.bean.STSSPayParams;
import com.stss.sdk.bean.STSSUserExtraData;
import com.stss.sdk.verify.STSSUToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public class STSSAggSDK extends BaseChannelSdk{

    /**
     * Log tag for most messages here, and the prefix of the status text passed to
     * CyvifenSDK.onResult.
     */
    private static final String TAG = "7277JH SDK";

    /**
     * Creates the shared object on the first call and returns the same one afterwards. The static
     * instance field is declared outside this class, and the pay and user adapters both fetch it
     * here.
     */
    public static BaseChannelSdk getInstance(){
        if (instance == null) {
            instance = new STSSAggSDK();
        }
        return instance;
    }
    @Override
    public void exit() {
        // Only asks the library to exit; the process ends only when the listener's onExitResult is
        // invoked.
        STSSAggGame.exit();
    }

    @Override
    public void initSDK(Activity activity, CyvifenParams mCyvifenParams) {
        CyvifenLog.dLog(TAG,"initSDK();");
        // Registering the listener before STSSAggGame.init means any result that init reports
        // already has a receiver.
        STSSAggGame.setSDKListener(new STSSAggSdkListener() {
            /**
             * 登录回调，将 uid 和 token 转交给 CyvifenSDK。
             *
             * @param uToken
             */
            @Override
            public void onAuthResult(STSSUToken uToken) {
                // Each override calls super first and then forwards to CyvifenSDK, passing onResult
                // a numeric status code with a TAG-prefixed message.
                super.onAuthResult(uToken);
                CyvifenSDK.getInstance().onResult(3, TAG + " login success");
                // Double-brace initialization builds an anonymous HashMap subclass whose only
                // entries are uid and token read from the library's token object.
                HashMap<String,String> loginData = new HashMap<String,String>(){{
                    put("uid",uToken.getGame_uid());
                    put("token",uToken.getToken());
                }};
                CyvifenSDK.getInstance().onLoginResult(loginData);
            }

            /**
             * 退出回调，通知 CyvifenSDK 后结束程序。
             */
            @Override
            public void onExitResult() {
                super.onExitResult();
                // CyvifenSDK is notified before the activities are finished, because System.exit
                // below ends the process and nothing after it runs.
                CyvifenSDK.getInstance().onResult(11, TAG + " exit success");
                CyvifenSDK.getInstance().onExitResult();
                // 结束程序
                mActivity.finishAffinity();
                // finishAffinity has already closed this activity and those below it in its task
                // with the same affinity; exit(0) then terminates the process.
                System.exit(0);
            }

            /**
             * 初始化回调。
             *
             * @param initResult
             */
            @Override
            public void onInitResult(InitResult initResult) {
                super.onInitResult(initResult);
                CyvifenSDK.getInstance().onResult(1, TAG + " init success");
                // Init is reported to CyvifenSDK with an InitResult built from false, whatever the
                // library's own InitResult contains.
                CyvifenSDK.getInstance().onInitResult(new com.cyvifen.sdk.open.InitResult(false));
            }

            /**
             * 注销账号回调。
             */
            @Override
            public void onLogout() {
                super.onLogout();
                CyvifenSDK.getInstance().onResult(5, TAG + " logout success");
                // Forwarded for every logout the library reports, including ones started through
                // logout() below.
                CyvifenSDK.getInstance().onLogout();
            }

            /**
             * 支付结果回调。
             *
             * @param payResult
             */
            @Override
            public void onPayResult(PayResult payResult) {
                // Only the base handler runs; pay results are not passed on to CyvifenSDK in this
                // class.
                super.onPayResult(payResult);
            }

            @Override
            public void onResult(int code, String result) {
                // Library status results likewise go only to the base listener.
                super.onResult(code, result);
            }
        });
        // init and onCreate both read mActivity, not the activity argument.
        STSSAggGame.init(mActivity);
        // This is the only call to the library's onCreate, because the relay registered in
        // setSDKListener leaves onCreate empty.
        STSSAggGame.onCreate();
    }

    @Override
    public void login() {
        CyvifenLog.wLog(TAG,"login start");
        // When offline, onResult gets code 0 and the method returns before STSSAggGame.login, so
        // no onAuthResult follows for this attempt.
        if (!isNetworkAvailable(mActivity)) {
            Log.e(TAG, "请检查当前的网络是否正常");
            CyvifenSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        STSSAggGame.login();
    }

    @Override
    public void logout() {
        // Any outcome comes back through the listener's onLogout.
        STSSAggGame.logout();
    }

    @Override
    public void pay(CyvifenOrderInfo mCyvifenOrderInfo) {
        // Logs the whole order via toString before any check, even when the network test below
        // fails.
        CyvifenLog.wLog("pay start","原始参数："+mCyvifenOrderInfo.toString());
        if (!isNetworkAvailable(mActivity)) {
            Log.e(TAG, "请检查当前的网络是否正常");
            CyvifenSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        // 金额保留两位小数，四舍五入
        BigDecimal money = new BigDecimal(mCyvifenOrderInfo.getPrice()).setScale(2, RoundingMode.HALF_UP);
        // The library order is built field by field, and every field is copied unchanged except
        // price, which is replaced by the rounded string.
        STSSPayParams order = new STSSPayParams();
        order.setCpOrderId(mCyvifenOrderInfo.getOrderID());
        order.setProductId(mCyvifenOrderInfo.getProductId());
        order.setProductName(mCyvifenOrderInfo.getProductName());
        order.setProductDesc(mCyvifenOrderInfo.getProductDesc());
        // money is rounded to two decimals with HALF_UP, so 1.125 becomes "1.13" and 6 becomes
        // "6.00"; toString keeps both decimal places.
        order.setPrice(money.toString());
        order.setBuyNum(mCyvifenOrderInfo.getBuyNum());
        order.setCurrencyName(mCyvifenOrderInfo.getCurrencyName());
        order.setRatio(mCyvifenOrderInfo.getRatio());
        order.setServerId(mCyvifenOrderInfo.getServerId());
        order.setServerName(mCyvifenOrderInfo.getServerName());
        order.setRoleId(mCyvifenOrderInfo.getRoleId());
        order.setRoleLevel(mCyvifenOrderInfo.getRoleLevel());
        order.setRoleName(mCyvifenOrderInfo.getRoleName());
        order.setVip(mCyvifenOrderInfo.getVip());
        order.setCoinNum(mCyvifenOrderInfo.getCoinNum());
        order.setCallBack(mCyvifenOrderInfo.getCallBack());
        order.setAddTime(mCyvifenOrderInfo.getAddTime());
        order.setPayNotifyUrl(mCyvifenOrderInfo.getPayNotifyUrl());
        order.setExtension(mCyvifenOrderInfo.getExtension());
        // Orders and pays in one call; the result can arrive only in onPayResult, which does not
        // forward it.
        STSSAggGame.orderAndPay(order);
    }

    @Override
    public void setSDKListener() {
        // Each lifecycle event from ActivityCallBack is passed to the STSSAggGame method of the
        // same name with its arguments unchanged.
        ActivityCallBack.getInstance().registerActivityCallback(new IActivityCallback() {
            // Empty: the library's onCreate is called from initSDK instead.
            @Override
            public void onCreate() {

            }

            @Override
            public void onStart() {
                STSSAggGame.onStart();
            }

            @Override
            public void onResume() {
                STSSAggGame.onResume();
            }

            @Override
            public void onPause() {
                STSSAggGame.onPause();
            }

            @Override
            public void onRestart() {
                STSSAggGame.onRestart();
            }

            @Override
            public void onStop() {
                STSSAggGame.onStop();
            }

            @Override
            public void onBackPressed() {
                STSSAggGame.onBackPressed();
            }

            @Override
            public void onDestroy() {
                STSSAggGame.onDestroy();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                STSSAggGame.onConfigurationChanged(newConfig);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                STSSAggGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onNewIntent(Intent intent) {
                STSSAggGame.onNewIntent(intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                STSSAggGame.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @Override
    public boolean submitExtraData(CyvifenRoleInfo mCyvifenRoleInfo) {
        // Unlike pay, this returns false when offline; otherwise it returns true, even when the
        // data type matches no case below.
        CyvifenLog.wLog("submitExtraData()",mCyvifenRoleInfo.toString());
        if (!isNetworkAvailable(mActivity)) {
            Log.e(TAG, "请检查当前的网络是否正常");
            CyvifenSDK.getInstance().onResult(0, "The network now is unavailable");
            return false;
        }
        // All eighteen role fields are copied unchanged; the data type only decides which library
        // call receives them.
        STSSUserExtraData userExtraData = new STSSUserExtraData();
        userExtraData.setServerID(mCyvifenRoleInfo.getServerID());
        userExtraData.setServerName(mCyvifenRoleInfo.getServerName());
        userExtraData.setRoleID(mCyvifenRoleInfo.getRoleID());
        userExtraData.setRoleName(mCyvifenRoleInfo.getRoleName());
        userExtraData.setBalance(mCyvifenRoleInfo.getBalance());
        userExtraData.setRoleLevel(mCyvifenRoleInfo.getRoleLevel());
        userExtraData.setVipLv(mCyvifenRoleInfo.getVipLv());
        userExtraData.setCreateTime(mCyvifenRoleInfo.getCreateTime());
        userExtraData.setUpdateTime(mCyvifenRoleInfo.getUpdateTime());
        userExtraData.setGender(mCyvifenRoleInfo.getGender());
        userExtraData.setOccupationId(mCyvifenRoleInfo.getOccupationId());
        userExtraData.setOccupationName(mCyvifenRoleInfo.getOccupationName());
        userExtraData.setPower(mCyvifenRoleInfo.getPower());
        userExtraData.setPartyId(mCyvifenRoleInfo.getPartyId());
        userExtraData.setPartyName(mCyvifenRoleInfo.getPartyName());
        userExtraData.setPartyMasterId(mCyvifenRoleInfo.getPartyMasterId());
        userExtraData.setPartyMasterName(mCyvifenRoleInfo.getPartyMasterName());
        userExtraData.setExtension(mCyvifenRoleInfo.getExtension());
        // Only the strings "1", "2" and "3" trigger a library call; any other value sends nothing,
        // and a null type throws NullPointerException from the switch.
        switch (mCyvifenRoleInfo.getDataType()) {
            case "1":
                // 角色创建
                STSSAggGame.roleCreate(userExtraData);
                break;
            case "2":
                // 角色进入游戏
                STSSAggGame.roleEnterGame(userExtraData);
                break;
            case "3":
                // 角色信息更新
                STSSAggGame.roleUpdateInfor(userExtraData);
                break;
            default:
                break;
        }
        return true;
    }

}
