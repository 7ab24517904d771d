/*
 * Carries a single public token string that stays null until set.
 */
package com.mivoto.readsport.entity;

 public class GpsToken {
    public String token;
}
