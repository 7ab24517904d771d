/*
 * Holds one function entry: a type code, a preview int and a title, all set together by the
 * constructor and changeable later through setters.
 */
package com.mivoto.readsport.entity;

public class FunctionItem {

    private int type;

    private int preview;

    public String title;

    public int getPreview() {
        return preview;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public FunctionItem(int type, int preview, String title) {
        this.type = type;
        this.preview = preview;
        this.title = title;

    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The title is wrapped in single quotes so an empty or space-padded title stays visible; a
     * null title prints as 'null'.
     */
    @Override
    public String toString() {
        return "FunctionItem{" +
                "type=" + type +
                ", preview=" + preview +
                ", title='" + title + '\'' +
                '}';
    }
}
