/*
 * Holds one public string, which the constructor stores unchecked, so it may be null.
 */
package com.mivoto.readsport.eventbus;

public class ConnectStateText {
    public String text;

    public ConnectStateText(String text) {
        this.text = text;
    }
}
