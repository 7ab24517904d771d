package com.mivoto.readsport.entity;

/** A registered user found by phone number. */
public class PhoneListRequest {
    private String userId;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }
}
