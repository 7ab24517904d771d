package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Contract of the sleep screen; neither side declares any operations.
 */
public interface SleepContract {
    /**
     * View side of the sleep screen; it declares no operations.
     */
    interface View extends IView {
    }

    /**
     * Model side of the sleep screen; it declares no operations.
     */
    interface Model extends IModel {
    }
}
