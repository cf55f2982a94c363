package com.galnonia.occasionenglishpoems.models;

/** A photo of the online photo API: url is the full image, thumbUrl its preview. */
public class PhotoModel {
    private String url;
    private String thumbUrl;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbUrl() { return thumbUrl; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
}
