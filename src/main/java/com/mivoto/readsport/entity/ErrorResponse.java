/*
 * Read-only server error: a code and a message, both strings, with no setters.
 */
package com.mivoto.readsport.entity;

public class ErrorResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
