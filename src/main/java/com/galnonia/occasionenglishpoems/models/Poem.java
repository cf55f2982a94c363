/*
 * Data holder for one poem row, with public fields plus getters and setters that pass values
 * through unchanged.
 */
package com.galnonia.occasionenglishpoems.models;

/** A poem row of POEM_DETAILS; read and favourite are "0"/"1". */
public class Poem {
    /**
     * id is the row's key; CategoryQuotesTask selects poems by it.
     */
    public int id;
    /**
     * typeId and backgroundId are plain ints; this class checks neither against any range.
     */
    public int typeId;
    public String title;
    public String description;
    public String author;
    /**
     * read and favourite hold text rather than booleans; FavouritesLoadTask selects rows by
     * matching FAVOURITE against "1".
     */
    public String read;
    public String favourite;
    public int backgroundId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getRead() { return read; }
    public void setRead(String read) { this.read = read; }
    public String getFavourite() { return favourite; }
    public void setFavourite(String favourite) { this.favourite = favourite; }
    public int getBackgroundId() { return backgroundId; }
    public void setBackgroundId(int backgroundId) { this.backgroundId = backgroundId; }
}
