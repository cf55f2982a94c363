/*
 * Holds a quote's id, image URL and author; it offers setters only, so nothing reads these fields
 * through this class.
 */
package com.galnonia.occasionenglishpoems.models;

/** A picture quote opened from a notification. */
public class ImageQuote {
    private int id;
    private String imgUrl;
    private String imgAuthor;

    public void setId(int id) { this.id = id; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setImgAuthor(String imgAuthor) { this.imgAuthor = imgAuthor; }
}
