package com.solreria.arhab.tareg_al_harbi.models;

public class Category {

    private int id;
    private String name;
    private String slug;
    private String imageUrl;
    private String description;
    private String subtitle;
    private int count;
    private int position;
    private int parentId;
    private int order;

    public String getSubtitle() {
        return subtitle;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getPosition() {
        return position;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }
}
