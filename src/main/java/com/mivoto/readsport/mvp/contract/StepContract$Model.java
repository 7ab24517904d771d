package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * Model side of the step screen; it declares no operations.
 */
public interface StepContract$Model extends IModel {
}
