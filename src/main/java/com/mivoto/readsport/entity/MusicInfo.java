/*
 * Title and url of a music item. The title can be changed through its setter, while the url can
 * only be read.
 */
package com.mivoto.readsport.entity;

public class MusicInfo {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }
}
