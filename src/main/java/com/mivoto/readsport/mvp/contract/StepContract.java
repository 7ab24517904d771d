package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Contract of the step screen; neither side declares any operations.
 */
public interface StepContract {
    /**
     * View side of the step screen; it declares no operations.
     */
    interface View extends IView {
    }

    /**
     * Model side of the step screen; it declares no operations.
     */
    interface Model extends IModel {
    }
}
