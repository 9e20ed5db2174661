/*
 * Call-state listener that adds no behavior and passes each state change straight to
 * PhoneStateListener.
 */
package com.welvevo.customer.pop;

import android.telephony.PhoneStateListener;

public class MyPhoneStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
    }
}
