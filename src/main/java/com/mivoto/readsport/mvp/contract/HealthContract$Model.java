package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * Model side of the health screen; it declares no operations.
 */
public interface HealthContract$Model extends IModel {
}
