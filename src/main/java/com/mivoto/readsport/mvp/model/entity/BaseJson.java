package com.mivoto.readsport.mvp.model.entity;

/** The server's answer envelope as the MVPArms HTTP handler reads it. */
public class BaseJson {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }
}
