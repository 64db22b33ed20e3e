/*
 * Runnable handling exit: the game's gameCallback takes over when it enables the "exit" action,
 * otherwise a cancellable confirmation dialog is shown on the SDK activity.
 */
package app.sdk;

import android.app.AlertDialog;

import app.core.CyvifenSdk;
import app.sdk.callback.ActionCallback;

/**
 * 退出游戏任务
 */
public class ExitTask implements Runnable {
    /**
     * 上层
     */
    public final SdkController owner;

    /**
     * 构造方法
     *
     * @param owner 上层
     */
    public ExitTask(SdkController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActionCallback callback = owner.gameCallback;
        if (callback != null && callback.isActionEnabled("exit")) {
            owner.gameCallback.onExit();
        } else {
            // 弹出退出确认框
            AlertDialog.Builder builder = new AlertDialog.Builder(CyvifenSdk.getInstance().activity);
            // Building and showing the dialog needs a Looper thread, normally the main thread. The
            // positive slot carries the cancel label and the neutral slot the confirm label, each
            // with its own listener.
            builder.setTitle("提示");
            builder.setMessage("是否退出游戏？");
            builder.setCancelable(true);
            builder.setPositiveButton("取消", new ExitCancelListener(owner));
            builder.setNeutralButton("确定", new ExitConfirmListener(owner));
            builder.show();
        }
    }
}
