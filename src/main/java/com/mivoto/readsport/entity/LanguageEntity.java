/*
 * Pairs a language name with a LinkedHashMap of string keys to string values. LinkedHashMap keeps
 * insertion order, so iterating file returns entries in the order they were put.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class LanguageEntity  implements Serializable {
     public   LinkedHashMap<String,String>  file;
     public  String   language;

    public LinkedHashMap<String, String> getFile() {
        return file;
    }

    /**
     * Keeps the passed map itself, so later changes to it show through this object.
     */
    public void setFile(LinkedHashMap<String, String> file) {
        this.file = file;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
