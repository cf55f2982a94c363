package com.galnonia.occasionenglishpoems.models;

/** A dashboard tile: header icons (type names an icon) and the home grids. */
public class CategoryItem {
    public String type;
    public String categoryName;
    public int typeId;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
}
