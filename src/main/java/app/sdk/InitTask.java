/*
 * Runnable forwarding initialization to the controller's gameCallback, which SdkController.init
 * must have set.
 */
package app.sdk;

/**
 * 初始化任务
 */
public class InitTask implements Runnable {
    public final SdkController owner;

    public InitTask(SdkController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.gameCallback.onInit();
    }
}
