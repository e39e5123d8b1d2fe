/*
 * Holds one category record as plain fields, each with a getter and a setter that store and return
 * the value unchanged. Unset fields keep Java defaults, 0 for the ints and null for the strings.
 * Navigator reads getId and getParentId to fill intent extras.
 */
package com.solreria.arhab.tareg_al_harbi.models;

public class Category {

    private int id;
    private String name;
    private String content;
    private String imageUrl;
    private String thumbnail;
    private String language;
    private int count;
    /**
     * Kept as an int, not a boolean; any value is accepted, so what counts as set is up to
     * callers.
     */
    private int isMain;
    /**
     * Navigator.openCategories treats 0 as no parent and otherwise passes this value on as the
     * category ID extra.
     */
    private int parentId;
    private int order;

    public String getLanguage() {
        return language;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getOrder() {
        return order;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCount() {
        return count;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
