package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * View side of the health screen; it declares no operations.
 */
public interface HealthContract$View extends IView {
}
