/*
 * Plain data holder: five package-private fields, with no methods or accessors.
 */
package com.mivoto.readsport.entity;

public class StatusInfo {
    int status;
    String author;
    String function;
    String addr;
    String mode;
}
