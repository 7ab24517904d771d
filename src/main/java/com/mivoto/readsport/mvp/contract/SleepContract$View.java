package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * View side of the sleep screen; it declares no operations.
 */
public interface SleepContract$View extends IView {
}
