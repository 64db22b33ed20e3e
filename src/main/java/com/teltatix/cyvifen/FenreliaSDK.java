/*
 * Bridges the host's KYPlatform command interface to the CyvifenGame SDK. Calls such as showLogin,
 * showPay, switchAccount, loginOut and the activity lifecycle hooks are posted to the main thread
 * through runOnMain and forwarded there as CyvifenGame calls. CyvifenGame answers asynchronously
 * through mSdkListener, which onCreate registers before init; the listener turns login, logout and
 * init outcomes into KYPlatform callbacks. sendData caches role fields in instance fields that
 * upload later packs into a CyvifenRoleInfo. outType is shared between the logout and switch
 * requests and the listener's onResult.
 */
package com.teltatix.cyvifen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.PayResult;
import com.cyvifen.sdk.open.SDKListener;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenRoleInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FenreliaSDK extends IFenreliaSDK {

    private static final String TAG = "channel_cyvifen";

    /**
     * These three ids are cached lazily by their getters; an empty string means "not loaded yet",
     * so a file that yields an empty string is read again on the next call.
     */
    private String sdkchannelId = "";
    private String sdkgameId = "";
    private String sdkidConfig = "";

    /**
     * Nothing in this class adds keys to this object, so loginInfo returns the text of an empty
     * JSON object, {}.
     */
    private JSONObject loginJson = new JSONObject();
    private String partnerId = "";
    private String gameId = "";
    private String channel_id = "";
    /**
     * outType is 1 after loginOut and 2 after switchAccount. It is reset to 0 by onResult codes 4
     * and 2, and it is read by onResult code 8 to choose its log line.
     */
    private int outType = 0;

    /**
     * These role fields hold the values from the most recent sendData call; upload reads them
     * rather than taking parameters, so they reflect whichever command arrived last.
     */
    private String cCmd;
    private String cServerId;
    private String cRoleId;
    private String cAccount;
    private String cNick;
    private String cLevel;
    private String cVipLevel;

    private String cYb;
    private String cClubName;
    private String cServerName;
    private String cCreateRoleTime;
    private String cLevelUpTime;
    private String cAllChongZhi;
    private String cAllXiaoFei;
    private String cRoleOccupation;

    /**
     * loginRet holds the last query string built by setAccountInfo, the same text passed with
     * callback 2001.
     */
    private String loginRet;

    private boolean isInitSuccess = false;
    static {KYPlatform.isShowLog = true;}

    /**
     * A null json or a missing key yields defaultValue. A present key yields getString. If
     * getString throws JSONException, the method returns null, not the default, so callers can
     * receive null even when they pass "".
     */
    private String getJValue(JSONObject json, String key, String defaultValue) {
        if(json != null && json.has(key)){
            try {
                return json.getString(key);
            } catch(JSONException e) {
               e.printStackTrace();
            }
            return null;
        }
        return defaultValue;
    }

    /**
     * The stored value under "sdkchannelId" wins on every call and overwrites the cache. Only when
     * it is absent or empty is sdkchannelId.txt read, and only while the cache is still empty.
     */
    private String getSdkChannelId() {
        String storedChannelId = KYPlatform.mmkvUtils().read("sdkchannelId");
        if(storedChannelId != null && !"".equalsIgnoreCase(storedChannelId)) {
            sdkchannelId = storedChannelId;
            return sdkchannelId;
        }
        if(sdkchannelId == null || "".equals(sdkchannelId)) {
            sdkchannelId = KYPlatform.stream().loadFileContent("sdkchannelId.txt");
        }
        return sdkchannelId;
    }

    /**
     * Loaded once from sdkgameId.txt and then served from the field. Unlike the channel id, no
     * stored override is consulted.
     */
    private String getSdkGameId() {
        if(sdkgameId == null || "".equals(sdkgameId)) {
            sdkgameId = KYPlatform.stream().loadFileContent("sdkgameId.txt");
        }
        return sdkgameId;
    }

    /**
     * Same lazy pattern as the game id, reading sdkidConfig.txt; getSDKId and setAccountInfo both
     * go through here.
     */
    private String getSdkIdConfig() {
        if(sdkidConfig == null || "".equals(sdkidConfig)) {
            sdkidConfig = KYPlatform.stream().loadFileContent("sdkidConfig.txt");
        }
        return sdkidConfig;
    }

    /**
     * Returns "true" as soon as the login is queued; the real outcome arrives later in
     * mSdkListener.onAuthResult.
     */
    @Override
    public String showLogin(String data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.login();
                return false;
            }
        });
        return "true";
    }

    /**
     * 将参数拼接为 url 查询串格式（key=value&key=value）
     */
    private String mapToUrl(Map<String, String> params) {
        // Entries follow the map's iteration order, which for a HashMap is not fixed: {a=1, b=2}
        // may become "a=1&b=2" or "b=2&a=1". Keys and values are appended as given.
        StringBuilder url = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The "&" separator goes only before the second and later pairs, so the string never
            // starts with "&".
            if (url.length() > 0) {
                url.append("&").append(key).append("=").append(value);
            } else {
                url.append(key).append("=").append(value);
            }
        }
        return url.toString();
    }

    /**
     * data is parsed inside the main-thread callback, not on the caller's thread. Any absent key
     * becomes "" through getJValue's default.
     */
    @Override
    public String showPay(String data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                JSONObject json = str2Json(data);
                String serverId = getJValue(json, "serverId", "");
                String roleId = getJValue(json, "roleId", "");
                String account = getJValue(json, "account", "");
                String nick = getJValue(json, "nick", "");
                String level = getJValue(json, "level", "");
                String vipLevel = getJValue(json, "vipLevel", "");
                String payNum = getJValue(json, "payNum", "");
                String payName = getJValue(json, "payName", "");
                String payCount = getJValue(json, "payCount", "");
                String billno = getJValue(json, "billNO", "");
                String payUrl = getJValue(json, "payUrl", "");
                String yb = getJValue(json, "yb", "");
                String clubName = getJValue(json, "clubName", "");
                String serverName = getJValue(json, "serverName", "");

                String produceId = getJValue(json, "produceId", "");
                String descript = getJValue(json, "descript", "");
                String exchange = getJValue(json, "exchange", "");
                String ext = getJValue(json, "ext", "");

                
                CyvifenOrderInfo mCyvifenOrderInfo = new CyvifenOrderInfo();
                mCyvifenOrderInfo.setCpOrderId(billno);//CP订单号
                mCyvifenOrderInfo.setProductId(produceId);//商品ID
                mCyvifenOrderInfo.setProductName(payName);//商品名称
                mCyvifenOrderInfo.setProductDesc(descript);//商品描述
                // payNum is treated as an amount in cents and converted to yuan with two decimals.
                // For example, "648" gives 648 / 100.0 = 6.48, formatted as "6.48". A value that
                // does not parse falls back to 100, which gives "1.00".
                mCyvifenOrderInfo.setPrice(String.format("%.2f", stringToInt(payNum,100)/100.0));//金额（元）
                mCyvifenOrderInfo.setBuyNum("1");//购买数量
                mCyvifenOrderInfo.setCoinNum(yb);//游戏币数量
                mCyvifenOrderInfo.setRatio(exchange);//游戏币(点券)与现实货币的比例(如：1元宝 = 60游戏币，Ratio = 60)
                mCyvifenOrderInfo.setCurrencyName("钻石");//游戏币名称

                mCyvifenOrderInfo.setServerId(serverId);//区服ID
                mCyvifenOrderInfo.setServerName(serverName);//区服名称
                mCyvifenOrderInfo.setRoleId(roleId);//角色ID
                mCyvifenOrderInfo.setRoleName(nick);//角色名称
                mCyvifenOrderInfo.setRoleLevel(level);//角色等级
                mCyvifenOrderInfo.setVip(vipLevel);//Vip等级


                // Dividing by 1000 turns milliseconds into whole seconds, and concatenating ""
                // makes it a String; for example, 1700000000123 ms becomes "1700000000".
                mCyvifenOrderInfo.setAddTime(System.currentTimeMillis() / 1000 + "");//道具添加时间(单位秒,注意不是毫秒)

                // The CP order number is sent twice, as the order id and as the callback
                // parameter.
                mCyvifenOrderInfo.setCallBack(billno);//回调参数
                mCyvifenOrderInfo.setPayNotifyUrl("");//支付回调地址
                mCyvifenOrderInfo.setExtension(ext);//扩展字段
                CyvifenGame.orderAndPay(mCyvifenOrderInfo);
                return false;
            }
        });
        return "true";
    }

    @Override
    public String sendData(String data) {
        Log.i(TAG, "sendData");
        JSONObject json = str2Json(data);
        cCmd = getJValue(json, "cmd", "");
        cServerId = getJValue(json, "serverId", "");
        cRoleId = getJValue(json, "roleId", "");
        cAccount = getJValue(json, "account", "");
        cNick = getJValue(json, "nick", "");
        cLevel = getJValue(json, "level", "");
        cVipLevel = getJValue(json, "vipLevel", "");

        cYb = getJValue(json, "yb", "");
        cClubName = getJValue(json, "clubName", "");
        cServerName = getJValue(json, "serverName", "");
        cCreateRoleTime = getJValue(json, "createRoleTime", "");
        cLevelUpTime = getJValue(json, "levelUpTime", "");

        cAllChongZhi = getJValue(json, "allChongZhi", "");
        cAllXiaoFei = getJValue(json, "allXiaoFei", "");
        cRoleOccupation = getJValue(json, "roleOccupation", "");

        // The command match ignores case. createRole, enterGameServer and levelChange map to data
        // types "1", "2" and "3". An empty cmd, serverSelect or any other command only caches the
        // fields.
        if("createRole".equalsIgnoreCase(cCmd)) {
            upload("1");
        } else if("enterGameServer".equalsIgnoreCase(cCmd)) {
            upload("2");
        } else if("".equalsIgnoreCase(cCmd)) {

        } else if("levelChange".equalsIgnoreCase(cCmd)) {
            upload("3");
        } else if("serverSelect".equalsIgnoreCase(cCmd)) {
           
        }
        return "true";
    }

    /**
     * The fields read here come from the latest sendData. Gender, occupation id, power, party id
     * and the party master fields are always sent as the constant "0", and extension is always
     * "{}".
     */
    public void upload(String type) {
        CyvifenRoleInfo mCyvifenRoleInfo = new CyvifenRoleInfo();
        mCyvifenRoleInfo.setDataType(type);//数据类型（1=创建角色，2=进入游戏，3=等级提升）
        mCyvifenRoleInfo.setServerID(cServerId);//区服ID
        mCyvifenRoleInfo.setServerName(cServerName);//区服名称
        mCyvifenRoleInfo.setRoleID(cRoleId);//角色ID
        mCyvifenRoleInfo.setRoleName(cNick);//角色名称
        mCyvifenRoleInfo.setRoleLevel(cLevel);//角色等级
        mCyvifenRoleInfo.setCreateTime(cCreateRoleTime);//角色创建时间
        mCyvifenRoleInfo.setUpdateTime(cLevelUpTime);//角色等级变化时间
        mCyvifenRoleInfo.setVipLv(cVipLevel);//Vip等级
        mCyvifenRoleInfo.setGender("0");//传入角色性别
        
        mCyvifenRoleInfo.setBalance(cYb);//游戏币总数

        mCyvifenRoleInfo.setOccupationId("0");//角色职业ID
        mCyvifenRoleInfo.setOccupationName(cRoleOccupation);//角色职业名称
        mCyvifenRoleInfo.setPower("0");//战斗力
        mCyvifenRoleInfo.setPartyId("0");//帮派ID
        mCyvifenRoleInfo.setPartyName(cClubName);//帮派名称
        mCyvifenRoleInfo.setPartyMasterId("0");//帮主/家族族长ID
        mCyvifenRoleInfo.setPartyMasterName("0");//帮主/家族族长名称
        mCyvifenRoleInfo.setExtension("{}");//预留字段
        CyvifenGame.submitRoleInfo(mCyvifenRoleInfo);
    }

    @Override
    public String confirmUserName(String data) {
        return data;
    }

    /**
     * Returns def when parsing fails, including for null input, since Integer.parseInt throws
     * NumberFormatException for null; for example, ("abc", 100) gives 100 and ("250", 100) gives
     * 250.
     */
    private int stringToInt(String text,int def){
        try {
            def = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Same fallback rule as stringToInt, for long values.
     */
    private long stringToLong(String text,long def){
        try {
            def = Long.parseLong(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }

    @Override
    public String userCenter(String data) {
        return "false";
    }

    /**
     * outType is set to 2 before the logout, so the listener's code 8 branch logs a switch. The
     * host is told through onLogout's callback 2006, not from here.
     */
    @Override
    public String switchAccount(String data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                outType = 2;
                CyvifenGame.logout();
                return false;
            }
        });
        return "true";
    }

    /**
     * Same flow as switchAccount, but it sets outType to 1, so code 8 logs a logout instead.
     */
    @Override
    public String loginOut(String data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                outType = 1;
                CyvifenGame.logout();
                return false;
            }
        });
        return "true";
    }

    @Override
    public String loginInfo(String data) {
        return loginJson.toString();
    }

    @Override
    public String customExtraData(String data) {
        return null;
    }

    @Override
    public String getSuffix(String data) {
        return "7f66";
    }

    @Override
    public String getSDKId() {
        return getSdkIdConfig();
    }

    @Override
    public String SetCallback(String data) {
        return null;
    }

    @Override
    public String callInit(String data) {
        KYPlatform.getInstance().callback(2000, "true");
        return "true";
    }

    @Override
    public Boolean isSupport(int id) {
        return super.isSupport(id);
    }

    @Override
    public Boolean PressBack(String data) {
        CyvifenGame.exit();
        return true;
    }

    @Override
    public Boolean onWindowFocusChanged(boolean hasFocus) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onNewIntent(Intent intent) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onNewIntent(intent);
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onCreate(Bundle bundle) {
        print("出了个问题---");
        try {
            CyvifenGame.setSDKListener(mSdkListener);//设置SDK接口
            CyvifenGame.init(getActivity());//初始化SDK
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "出了个问题---" + e);
        }
        CyvifenGame.onCreate();
        return null;
    }

    @Override
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
        return false;
    }

    @Override
    public Boolean onRestoreInstanceState(Bundle savedInstanceState) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onSaveInstanceState(Bundle outState) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onConfigurationChanged(Configuration newConfig) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onConfigurationChanged(newConfig);
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onResume() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onResume();
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onPause() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onPause();
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onStop() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onStop();
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onDestroy() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onDestroy();
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onBackPressed() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onActivityResult(requestCode, resultCode, data);
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onStart() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onStart();
                return false;
            }
        });
        return null;
    }

    @Override
    public Boolean onRestart() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                CyvifenGame.onRestart();
                return false;
            }
        });
        return null;
    }

    /**
     * This listener is created with the instance, so it already exists when onCreate registers it.
     */
    private SDKListener mSdkListener = new SDKListener() {
        /**
         * 退出成功接口
         */
        @Override
        public void onExitResult() {
            super.onExitResult();
            // The activity is finished first, then System.exit(0) ends the whole process, so no
            // code after an exit confirmation runs.
            getActivity().finish();
            System.exit(0);
        }

        /**
         * 支付结果通知
         */
        @Override
        public void onPayResult(final PayResult result) {
            super.onPayResult(result);
            Log.e(TAG, "onPayResult(); result.productName=" + result.getProductName());
            // A pay result is only logged; no KYPlatform callback is sent, so the host learns
            // nothing about payment from this path.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "支付成功,商品:" + result.getProductName());
                }
            });
        }

        /**
         * 初始化结果通知
         */
        @Override
        public void onInitResult(final InitResult result) {
            super.onInitResult(result);
            Log.e(TAG, "onInitResult(); result.extension=" + result.getExtension());
            // An SDK exit dialog at init time is only logged here.
            if (result.isSDKExit()) {
                Log.d(TAG, "onInitResult->有退出框显示");
            }
        }

        /**
         * 注销切换登录接口
         */
        @Override
        public void onLogout() {
            super.onLogout();
            Log.e(TAG, "onLogout();");
            // Callback 2006 is sent on every SDK logout, whether it came from loginOut,
            // switchAccount or the SDK's own UI, since outType is not checked here.
            KYPlatform.getInstance().runOnMain(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    Log.d(TAG, "实现游戏的切换或注销帐号的流程，比如回到登陆界面");
                    KYPlatform.getInstance().callback(2006,"注销成功");
                    return false;
                }
            });
        }

        /**
         * 用户登录结果回调
         */
        @Override
        public void onAuthResult(final LoginResult authResult) {
            super.onAuthResult(authResult);
            // msg is used only in log lines and is never sent to the host.
            final String msg = "UserID=" + authResult.getGame_uid()// 用户（游戏）ID
                    + ", SdkUserID=无getChannel_uid"// 渠道用户ID
                    + ", ClientID=" + authResult.getClient_uid();// 联运平台用户ID
            Log.e(TAG, "onAuthResult(); " + msg);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both outcomes use code 2001. On success the payload is the query string
                    // built by setAccountInfo; on failure it is an empty string, so the host must
                    // tell them apart by the payload.
                    if (authResult.isSuc()) {
                        Log.d(TAG, "获取Token成功:" + msg);
                        setAccountInfo(authResult);
                    } else {
                        Log.d(TAG, "获取Token失败");
                        KYPlatform.getInstance().callback(2001,"");
                    }
                }
            });
        }

        /**
         * SDK 各类操作结果回调
         */
        @Override
        public void onResult(int type, String msg) {
            super.onResult(type, msg);
            Log.e(TAG, "onResult(); code=" + type + ", msg=" + msg);
            // Codes 4 and 2 reset outType to 0. Codes 1 and 2 report 999999 to the host as "init
            // sdk:true" or "init sdk:false," followed by the SDK message. Codes 5, 33 and any
            // unlisted code are only logged.
            switch (type){
                case 4://登陆成功
                    Log.d(TAG, "onResult 登录成功");
                    outType = 0;
                    break;
                case 5://登陆失败
                    Log.d(TAG, "onResult 登录失败");
                    break;
                case 33://退出成功
                    Log.d(TAG, "onResult 退出成功");
                    break;
                case 8://切换账号成功
                    // When outType is still 0, code 8 logs nothing.
                    if (outType==1){
                        Log.d(TAG, "onResult 注销成功");
                    }else if (outType==2){
                        Log.d(TAG, "onResult 切换成功");
                    }

                    break;
                case 1://初始化成功
                    Log.d(TAG, "onResult 初始化成功");
                    KYPlatform.getInstance().callback(999999, "init sdk:true");
                    break;
                case 2://初始化失败
                    outType = 0;
                    Log.d(TAG, "onResult 初始化失败");
                    KYPlatform.getInstance().callback(999999, "init sdk:false,"+msg);
                    break;
            }
        }
    };

    private void setAccountInfo(LoginResult authResult) {
        // Each getter may read a file on first use, and this runs on the UI thread because
        // onAuthResult posts it there.
        String gcid = getSdkChannelId();
        String sdkGameId = getSdkGameId();
        String sdkId = getSdkIdConfig();
        String imei = KYPlatform.info().getImei();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", authResult.getToken());
        params.put("uid", authResult.getGame_uid());
        // The game_id key carries the client uid, not the game id; the file's game id goes under
        // gameId.
        params.put("game_id", authResult.getClient_uid());
        // gcid is sent twice, as gcid and as ky_id.
        params.put("gcid", gcid);
        params.put("gameId", sdkGameId);
        params.put("sdk_id", sdkId);
        params.put("ky_code", imei);//设备IMEI
        params.put("ky_id", gcid);
        params.put("sh_ver", KYPlatform.info().getVersionName());//游戏版本号
        params.put("package", KYPlatform.info().getPackageName());//包名
        // The string is kept in loginRet and also sent to the host as the success payload of
        // callback 2001.
        loginRet = mapToUrl(params);
        KYPlatform.getInstance().callback(2001, loginRet);
    }
}
