package com.mivoto.readsport.entity;

/** A server answer whose code is not success; thrown by the response converter. */
public class ResultException extends RuntimeException {
    private final String code;
    private final String msg;

    public ResultException(String code, String msg) {
        super(code);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
