/*
 * Wraps a payload of type T with a code and message. Only data has a setter, while code and msg
 * are read-only.
 */
package com.mivoto.readsport.entity;

/**
 * The server's answer envelope: {"code": "1", "msg": "...", "data": ...}. Code "1" is success.
 */
public class BaseEntity<T> {
    public static final String SUCCESS_CODE = "1";

    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // Calling equals on the constant means a missing (null) code yields false instead of
        // throwing.
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
