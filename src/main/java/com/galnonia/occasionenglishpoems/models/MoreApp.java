/*
 * Data holder for one listed app: name, description, package name, icon URL and rating, each with
 * a getter and setter.
 */
package com.galnonia.occasionenglishpoems.models;

/** An entry of the "more apps" list. */
public class MoreApp {
    private String name;
    private String description;
    private String packageName;
    private String iconUrl;
    /**
     * The rating is stored as text, so callers parse it if they need a number.
     */
    private String rating;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
}
