/*
 * Holds one private int var, readable only through getVar.
 */
package com.mivoto.readsport.entity;

public class LanguagePicture {
    private int var;

    public int getVar() {
        return var;
    }
}
