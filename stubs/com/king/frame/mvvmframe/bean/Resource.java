// Stand-in for MVVMFrame's Resource (com.king.frame.mvvmframe.bean): a result with its status,
// under the names its callers use (e = success, c = failure with a message, a = error, b = data, d() = success?).
package com.king.frame.mvvmframe.bean;

public class Resource<T> {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    public static final int ERROR = 3;

    public final int status;
    public final T b;
    public final String message;
    public final Throwable error;

    private Resource(int status, T data, String message, Throwable error) {
        this.status = status;
        this.b = data;
        this.message = message;
        this.error = error;
    }

    public static <T> Resource<T> e(T data) {
        return new Resource<>(SUCCESS, data, null, null);
    }

    public static <T> Resource<T> c(String message) {
        return new Resource<>(FAILURE, null, message, null);
    }

    public static <T> Resource<T> a(Throwable error) {
        return new Resource<>(ERROR, null, error != null ? error.getMessage() : null, error);
    }

    public boolean d() {
        return status == SUCCESS;
    }
}
