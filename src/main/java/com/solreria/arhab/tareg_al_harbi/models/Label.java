/*
 * Pairs a title with a text string, with one getter and one setter for each and no other logic.
 */
package com.solreria.arhab.tareg_al_harbi.models;

public class Label {

    private String title;
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
