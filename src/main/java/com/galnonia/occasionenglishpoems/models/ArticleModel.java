/*
 * Data holder for one article, with public fields and matching getters and setters that read and
 * write them unchanged.
 */
package com.galnonia.occasionenglishpoems.models;

/** An article document of the articles collection (Firestore). */
public class ArticleModel {
    public int id;
    public String type;
    public String title;
    public String header;
    public String description;
    public String author;
    /**
     * src is kept as plain text; nothing here checks its form.
     */
    public String src;

    /**
     * Firestore's object mapping needs a public no-argument constructor to build an instance
     * before filling its fields from a document.
     */
    public ArticleModel() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
}
