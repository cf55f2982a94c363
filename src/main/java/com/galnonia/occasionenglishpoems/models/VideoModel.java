/*
 * Data holder for one video: name, title, links, thumbnail and upload and duration times, each
 * kept as text with a getter and setter.
 */
package com.galnonia.occasionenglishpoems.models;

/** A video entry of data/videos_info.json. */
public class VideoModel {
    private String videoName;
    private String title;
    private String url;
    private String thumbnail;
    /**
     * subscribeUrl has a setter but no getter, so its value cannot be read back through this
     * class.
     */
    private String subscribeUrl;
    /**
     * Upload time and duration stay as unparsed text; any date or time arithmetic needs parsing by
     * the caller.
     */
    private String uploadDateTime;
    private String durationTime;

    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public void setSubscribeUrl(String subscribeUrl) { this.subscribeUrl = subscribeUrl; }
    public String getUploadDateTime() { return uploadDateTime; }
    public void setUploadDateTime(String uploadDateTime) { this.uploadDateTime = uploadDateTime; }
    public String getDurationTime() { return durationTime; }
    public void setDurationTime(String durationTime) { this.durationTime = durationTime; }
}
