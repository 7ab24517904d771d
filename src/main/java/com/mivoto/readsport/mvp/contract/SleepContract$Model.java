package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * Model side of the sleep screen; it declares no operations.
 */
public interface SleepContract$Model extends IModel {
}
