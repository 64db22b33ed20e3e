/*
 * Holds a lazily created singleton that chooses the SdkUserApi implementation stored in api.
 * Channel "1" gets DefaultUserAdapter. Other channels get the result of
 * SdkUtils.findImplementation, or DefaultUserAdapter when that is null. init needs
 * ChannelConfig.params and the SDK context to be set before it runs.
 */
package com.cyvifen;

import com.cyvifen.sdk.adapter.CyvifenUserAdapter;
import com.cyvifen.sdk.open.CyvifenSDK;

public class CyvifenChannelManager {

    public static CyvifenChannelManager instance;
    public SdkUserApi api;

    public static CyvifenChannelManager getInstance() {
        if (instance == null) {
            instance = new CyvifenChannelManager();
        }
        return instance;
    }

    public void init() {
        //本地反射找实现
        //根据渠道包来区分
        if (ChannelConfig.params.getCurrChannel().equals("1")) {
            api = new DefaultUserAdapter(CyvifenSDK.getInstance().getContext());
        } else {
            //否则调用领域的第三包
            api = SdkUtils.findImplementation(CyvifenSDK.getInstance().getContext(),
                    SdkUserApi.class, CyvifenUserAdapter.class);
            // Falls back so that api is non-null after init whenever no implementation is found.
            if (api == null) {
                api = new DefaultUserAdapter(CyvifenSDK.getInstance().getContext());
            }
        }
    }
}
