/*
 * Carries a single email value as a public field.
 */
package com.mivoto.readsport.entity;

public class BindUser {
    public String email;
}
