/*
 * Full-screen WebView activity that hosts H5 pages for login and payment and exposes itself to
 * page scripts as "js2java". The intent supplies the start URL, an optional order ("payParams")
 * and optional price, subject and account extras. After every page load, onPageFinished pushes
 * those into the page through javascript: URLs. Page scripts call back into login, pay, openUrl,
 * errorToast and close. All exits go through exitGame, which reports a close result only when
 * neither a payment was started nor a login received.
 */
package com.cyvifen.sdk.defaultSdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cyvifen.ApiConfig;
import com.cyvifen.CommonParams;
import com.cyvifen.DataReadyCallback;
import com.cyvifen.OrderResult;
import com.cyvifen.SdkUtils;
import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CyvifenGameActivity extends Activity {
    // 游戏的LinearLayout容器
    public LinearLayout container;
    // 加载游戏的WebView
    public WebView webView;
    // 当前WebView的地址
    public String currentUrl;
    // 是否开始支付
    public int payStarted;
    // 登录成功后的账号密码
    public JSONObject loginParams;

    /**
     * Order passed in as "payParams". pay() later stamps it with the created order ID, and
     * onPageFinished injects it into every page that finishes loading.
     */
    public CyvifenOrderInfo orderInfo;

    private static final String TAG = "CyvifenGameActivity";

    // 初始页面的主机名，WebView 内只加载该主机及本地 asset 页面
    private String startHost;

    @SuppressWarnings({"deprecation"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView further down, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        webView = new WebView(this);
        // Exposes this activity's five @JavascriptInterface methods to page script under the name
        // js2java; other public methods stay invisible to JavaScript.
        webView.addJavascriptInterface(this, "js2java");
        webView.requestFocusFromTouch();
        webView.setBackgroundColor(Color.TRANSPARENT);
        // This client cancels every navigation the WebView would start by itself, loading only
        // isGamePage URLs itself and handing everything else to other apps.
        webView.setWebViewClient(webViewClient);
        webView.setLayerType(
                View.LAYER_TYPE_SOFTWARE,
                null);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDatabaseEnabled(true);
        // Gives the WebView database a private per-app directory, which is needed because
        // setDatabaseEnabled is on.
        final String dir = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);

        container = new LinearLayout(this);
        container.setBackgroundColor(Color.TRANSPARENT);
        container.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        setContentView(container);
        this.payStarted = 0;
        this.loginParams = null;

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // An order in the intent counts as a started payment, so leaving later does not report the
        // user-closed result.
        if (intent.hasExtra("payParams")) {
            this.orderInfo = (CyvifenOrderInfo) intent.getSerializableExtra("payParams");
            this.payStarted = 1;
        }
        CyvifenLog.wLog(TAG, "url=" + url);
        if (url != null) {
            // Remembered so that isGamePage can allow only this host; with no url extra, startHost
            // stays null and no http(s) page counts as a game page.
            startHost = Uri.parse(url).getHost();
        }
        webView.loadUrl(url);
    }

    private boolean isGamePage(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            return path != null && path.startsWith("/android_asset/") && !path.contains("..");
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            String host = uri.getHost();
            return host != null && startHost != null && host.equalsIgnoreCase(startHost);
        }
        return false;
    }

    // 调起支付页面后只能使用js按钮关闭
    @Override
    public void onBackPressed() {
        // currentUrl is set in onPageFinished, so back is ignored only once the check-order page
        // has finished loading; before that, back still exits.
        if (currentUrl != null && currentUrl.endsWith("checkOrder.html")) {
            return;
        }
        exitGame();
    }

    // ================================================================
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the load, so an empty URL simply does nothing.
            if (view == null || TextUtils.isEmpty(url)) {
                return true;
            }
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Loaded explicitly here, and the method returns true, so the WebView does not load
            // the URL a second time.
            if (isGamePage(url)) {
                view.loadUrl(url);
                return true;
            }
            // Any other URL goes to an external app; if no app can handle it, the exception is
            // printed and the page stays as it is.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Every finished page runs the injections below, so a navigation inside the WebView
            // re-sends the pay data and the order.
            currentUrl = url;
            // 从游戏web页面跳转到支付页面后，立即调用支付
            Intent intent = getIntent();
            // The price extra marks a direct-pay launch: payWay receives a JSON object whose price
            // has a yuan sign prefixed, for example "6" becomes "￥6".
            if (intent.hasExtra("price")) {
                String goodsName = intent.getStringExtra("subject");
                String account = intent.getStringExtra("account");
                String totalFee = intent.getStringExtra("price");
                JSONObject jo = new JSONObject();
                try {
                    jo.put("price", "￥" + totalFee);
                    jo.put("subject", goodsName);
                    jo.put("account", account);
                    CyvifenLog.dLog(TAG, "数据：" + jo.toString());
                    // jsString keeps the JSON inside the single-quoted JS literal, so a quote in
                    // the subject or account cannot end the string early.
                    String payUrl = "javascript:payWay('" + jsString(jo.toString()) + "');";
                    webView.loadUrl(payUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set even if building the JSON failed, so closing afterwards still skips the
                // user-closed result.
                payStarted = 1;
            }

            // The order map gets the client common parameters added as a JSON string under
            // "commonds" before being serialised and injected.
            if (orderInfo != null) {
                Map<String, String> infoMap = orderInfo.toMap();
                // 将客户端公共参数传给H5
                infoMap.put("commonds", SdkUtils.toJson(CommonParams.buildParams()));
                final String orderString = SdkUtils.toJson(infoMap);
                webView.loadUrl("javascript:initOrderInfor('" + jsString(orderString) + "')");
            }
        }
    };

    // JSON text as the content of a single-quoted JavaScript string
    private static String jsString(String json) {
        // Backslashes must be doubled before quotes are escaped. For a\b' the result is a\\b\'.
        // Reversing the order would double the backslash added for the quote, giving \\' and
        // ending the literal early.
        return json.replace("\\", "\\\\").replace("'", "\\'");
    }

    // ================================================================
    @JavascriptInterface
    public void openUrl(final String url) {
        CyvifenLog.dLog(TAG, "openUrl->" + url);
        // JavaScript interface calls arrive off the UI thread, so the activity is started on the
        // UI thread.
        CyvifenGameActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no installed app handles the URL, ActivityNotFoundException is caught and
                // only printed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    CyvifenGameActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ================================================================
    @JavascriptInterface
    public void close() {
        CyvifenLog.dLog(TAG, "close");
        CyvifenGameActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeGame(CyvifenGameActivity.this);
            }
        });
    }

    // ================================================================
    @JavascriptInterface
    public void errorToast(String message) {
        CyvifenLog.dLog(TAG, "errorToast->" + message);
        SdkUtils.showToast("错误提示:" + message);
    }

    // ================================================================

    @JavascriptInterface
    public void login(String params) {
        CyvifenLog.dLog(TAG, "login->" + params);
        try {
            // loginParams is assigned before username and password are read, so a payload missing
            // either one still counts as a login when exitGame decides whether to report a close.
            loginParams = new JSONObject(params);
            final String username = loginParams.getString("username");
            final String password = loginParams.getString("password");
            try {
                CyvifenGameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports result 3, then the credentials, then closes. Because loginParams
                        // is non-null, exitGame sends no close result.
                        CyvifenSDK.getInstance().onResult(3, "CyvifenSdk login success");
                        // The anonymous HashMap subclass fills uid and username both with the
                        // username.
                        HashMap<String, String> info = new HashMap<String, String>() {
                            {
                                put("uid", username);
                                put("username", username);
                                put("password", password);
                            }
                        };
                        CyvifenSDK.getInstance().onLoginResult(info);
                        closeGame(CyvifenGameActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================================================================
    @JavascriptInterface
    // params is only logged; the order passed in the intent is used
    public void pay(final String params) {
        CyvifenLog.dLog(TAG, "pay->" + params);
        // The created order ID is written into orderInfo, and then the check-order asset page
        // loads. When that page finishes, onPageFinished injects the order together with the ID.
        // On failure, only a toast is shown and the page stays.
        ApiConfig.getInstance().createOrder(orderInfo, new DataReadyCallback() {
            @Override
            public void onDataReady(OrderResult result) {
                orderInfo.setOrderID(result.orderId);
                webView.loadUrl("file:///android_asset/fdsdk/html/checkOrder.html");
            }

            @Override
            public void onFailed(String errMsg) {
                SdkUtils.showToast(errMsg);
            }
        });
    }

    // ================================================================

    public static void closeGame(CyvifenGameActivity context) {
        context.exitGame();
    }

    public final void exitGame() {
        // Both views exist from onCreate onwards. The WebView is detached from the container
        // before being destroyed.
        if (webView != null && container != null) {
            container.removeAllViews();
            webView.destroy();
        }
        // Result 4 is reported only when no order was passed, no pay extra was handled and no
        // login arrived.
        if (payStarted == 0 && loginParams == null) {
            CyvifenSDK.getInstance().onResult(4, "用户关闭登陆界面");
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the framework; results from activities started here are not handled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
