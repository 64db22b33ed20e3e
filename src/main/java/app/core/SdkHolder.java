/*
 * Implements ActionListener and keeps a final reference to the SDK, declaring no methods of its
 * own.
 */
package app.core;

import app.listener.ActionListener;

public class SdkHolder implements ActionListener {

    public final CyvifenSdk sdk;

    public SdkHolder(CyvifenSdk sdk) {
        this.sdk = sdk;
    }

}
