/*
 * Callback reporting whether touch events should be intercepted.
 */
package com.mivoto.readsport.intf;

public interface ITouchListener {
    void onTouchIntercept(boolean intercept);
}
