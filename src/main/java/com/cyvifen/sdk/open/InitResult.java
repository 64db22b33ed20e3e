package com.cyvifen.sdk.open;

/**
 * 初始化结果; sdkExit tells whether the SDK shows its own exit dialog.
 */
public class InitResult {
    public final boolean sdkExit;
    public String extension = "";

    public InitResult(boolean sdkExit) {
        this.sdkExit = sdkExit;
    }

    public boolean isSDKExit() {
        return sdkExit;
    }

    public String getExtension() {
        return extension;
    }
}
