package com.solreria.arhab.tareg_al_harbi.models;

public class Post {

    private int id;
    private String title;
    private String content;
    private String author;
    private String imageUrl;
    private String videoUrl;
    private String source;
    private int categoryId;
    private int likes;
    private int views;
    private int order;
    private int level;
    private String type;
    private int pageCount;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAuthor() {
        return author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getSource() {
        return source;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getLikes() {
        return likes;
    }

    public int getViews() {
        return views;
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public int getPageCount() {
        return pageCount;
    }
}
