package com.galnonia.occasionenglishpoems.models;

/** A poem category of the category list; imageID is the drawable shown for it. */
public class CategoryModel {
    public int categoryId;
    public String categoryName;
    public int typeId;
    public int imageID;

    public int getCategoryId() { return categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public int getImageID() { return imageID; }
    public void setImageID(int imageID) { this.imageID = imageID; }
}
