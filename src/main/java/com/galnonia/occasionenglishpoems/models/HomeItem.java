package com.galnonia.occasionenglishpoems.models;

/** A row of the home item list: title, description and a drawable id. */
public class HomeItem {
    private final String title;
    private final String description;
    private final int image;

    public HomeItem(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getImage() { return image; }
}
