package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Contract of the health screen; neither side declares any operations.
 */
public interface HealthContract {
    /**
     * View side of the health screen; it declares no operations.
     */
    interface View extends IView {
    }

    /**
     * Model side of the health screen; it declares no operations.
     */
    interface Model extends IModel {
    }
}
