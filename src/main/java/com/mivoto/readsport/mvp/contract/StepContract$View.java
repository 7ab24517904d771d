package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * View side of the step screen; it declares no operations.
 */
public interface StepContract$View extends IView {
}
