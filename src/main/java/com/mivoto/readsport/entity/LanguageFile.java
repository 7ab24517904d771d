/*
 * Holds one public int named var and declares no methods.
 */
package com.mivoto.readsport.entity;

public class LanguageFile {
    public int var;
}
