/*
 * Builds ObservableTransformers for compose(); ioToMain, transformer and schedulerTransformer only
 * return applySchedulers().
 */
package com.mivoto.readsport.reactive;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx transformers: work on the io scheduler, results on the main thread.
 */
public class ReactiveExecutor {

    /**
     * subscribeOn moves the upstream's subscription onto the io pool; observeOn then delivers each
     * item on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> schedulerTransformer() {
        return applySchedulers();
    }

    /**
     * Switches delivery only; the upstream still runs on whichever thread subscribes.
     */
    public static <T> ObservableTransformer<T, T> observeOnMainThread() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
