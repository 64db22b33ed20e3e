/*
 * Shows a notice page in a WebView inside a dialog and exposes close and openUrl to the page's
 * JavaScript under the name js2notice. Both methods post their work to the activity's UI thread.
 * openUrl launches weixin: links directly, rewrites two kinds of links on the host it checks into
 * weixin: links, and opens any other URL through ACTION_VIEW only when some app can handle it.
 */
package com.cyvifen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenSDK;

import java.net.URLEncoder;

/**
 * 公告弹窗
 */
public class CyvifenNoticeDialog extends Dialog {

    public WebView webView;
    public Activity activity;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CyvifenNoticeDialog(Activity activity, String url) {
        // The style, the layout and the view id are looked up by resource name through SdkUtils,
        // not through R constants.
        super(activity, SdkUtils.getStyleId(activity, "Cyvifen_Dialog_Style"));
        this.activity = activity;
        int layoutId = SdkUtils.getResourceId(activity, "layout", "cyvifen_dialog_notice");
        setContentView(layoutId);

        int webViewId = SdkUtils.getResourceId(activity, "id", "webview");
        webView = findViewById(webViewId);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Makes the @JavascriptInterface methods of this dialog callable from the page as
        // js2notice.close() and js2notice.openUrl(url).
        webView.addJavascriptInterface(this, "js2notice");
        webView.clearCache(true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Together with clearCache, this makes the notice content load fresh from the network each
        // time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);//显示网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content settings exist only from Lollipop on, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        CyvifenLog.dLog("CyvifenNoticeDialog", "url->" + url);
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void close() {
        CyvifenLog.dLog("CyvifenNoticeDialog", "close");
        // JavaScript interface calls arrive off the UI thread, so dismiss is posted to the
        // activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CyvifenNoticeDialog.this.dismiss();
            }
        });
    }

    @JavascriptInterface
    public void openUrl(final String url) {
        CyvifenLog.dLog("CyvifenNoticeDialog", "openUrl->" + url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = CyvifenSDK.getInstance().getContext();
                // The context comes from CyvifenSDK rather than the dialog's activity, and
                // starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (url.startsWith("weixin:")) {//检查到是微信的
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        SdkUtils.showToast("应用未安装");
                    }
                } else if (url.contains("work.weixin.qq.com")) {
                    //打开企业微信的客服链接 或者 打开企业微信的个人资料链接
                    String newUrl = null;
                    // Profile links: the whole URL with "?caschema=1" is URL-encoded and appended
                    // to a profile scheme. Customer-service links put the original URL, unencoded,
                    // into the format placeholder. Other URLs on this host leave newUrl null, and
                    // nothing is opened.
                    if (url.contains("work.weixin.qq.com/ca/")) {
                        //打开企业微信的个人资料
                        newUrl = "weixin://biz/ww/profile/" + URLEncoder.encode(url + "?caschema=1");
                    } else if (url.contains("work.weixin.qq.com/kfid/")) {
                        //打开企业微信的客服
                        newUrl = String.format("weixin://biz/ww/kefu/%s?schema=1&refkey=", url);
                    }
                    if (!TextUtils.isEmpty(newUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            SdkUtils.showToast("应用未安装");
                        }
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // resolveActivity checks for a handler before launching, so a missing app
                    // shows a toast instead of throwing.
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        SdkUtils.showToast("应用未安装");
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
