/*
 * Base activity that obtains a presenter from the subclass's createPresenter during onCreate, then
 * forwards the create, resume, pause and destroy callbacks to it. Each forward runs after the
 * matching superclass call, and a null presenter is allowed: every callback then skips it.
 */
package com.mivoto.readsport.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import presenter.BasePresenter;

/**
 * 表示有对应Presenter的Activity
 *
 *
 */

public abstract class TBaseActivity<T extends BasePresenter> extends AppCompatActivity {
    /**
     * Null until onCreate runs, and still set after onDestroy.
     */
    public T presenter;

    /**
     * 创建对应的presenter
     *
     * @return T
     */
    public abstract T createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A null return turns every later forward into a no-op.
        presenter = createPresenter();
        if (null != presenter) {
            presenter.onCreate();
        }

    }


    @Override
    protected void onDestroy() {
        // The presenter hears of destruction only after the superclass has finished its own
        // teardown.
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != presenter) {

            presenter.onResume();
        }

    }
}
