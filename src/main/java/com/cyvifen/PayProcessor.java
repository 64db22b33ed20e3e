/*
 * Payment contract: start payment for the given order, plus the SupportChecker capability query.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

public interface PayProcessor extends SupportChecker {
    void pay(CyvifenOrderInfo cyvifenOrderInfo);
}
