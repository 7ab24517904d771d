// Stand-in for MVVMFrame's Resource (com.king.frame.mvvmframe.bean): a result with its status
// (success, failure with a message, error) and its data.
package com.king.frame.mvvmframe.bean;

public class Resource<T> {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    public static final int ERROR = 3;

    public final int status;
    public final T data;
    public final String message;
    public final Throwable error;

    private Resource(int status, T data, String message, Throwable error) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.error = error;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(SUCCESS, data, null, null);
    }

    public static <T> Resource<T> failure(String message) {
        return new Resource<>(FAILURE, null, message, null);
    }

    public static <T> Resource<T> error(Throwable error) {
        return new Resource<>(ERROR, null, error != null ? error.getMessage() : null, error);
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }
}
