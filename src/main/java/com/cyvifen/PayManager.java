/*
 * Lazily creates the shared payment manager and chooses its PayProcessor once per initPayProvider
 * call.
 */
package com.cyvifen;

import com.cyvifen.sdk.adapter.CyvifenPayAdapter;
import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * 支付管理者
 */
public class PayManager {
    public static PayManager instance;
    /**
     * This stays null until initPayProvider runs, and the order tasks skip payment while it is
     * null.
     */
    public PayProcessor payProvider;
    /** The type 5 plug-in loaded at init, or null. */
    public PayPlugin plugin;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 初始化支付通道
     */
    public void initPayProvider() {
        String currChannel = ChannelConfig.params.getCurrChannel();
        // Channel "1" always uses the default provider. Other channels try to load a channel
        // PayProcessor adapter and fall back to the default one when loading yields null.
        if (currChannel.equals("1")) {
            this.payProvider = new DefaultPayProvider();
            return;
        }

        payProvider = SdkUtils.createAdapter(CyvifenSDK.getInstance().getContext(), PayProcessor.class, CyvifenPayAdapter.class);
        if (payProvider == null) { // 渠道支付没有加载成功，使用默认的支付
            payProvider = new DefaultPayProvider();
        }
    }

}
