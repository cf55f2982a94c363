package com.galnonia.occasionenglishpoems.models;

/** A picture quote as stored in the Realtime Database: p = image path, a = author, au = author link. */
public class PictureQuoteModel {
    public int id;
    public String p;
    public String a;
    public String au;
    public String favourite = "0";

    public PictureQuoteModel() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getP() { return p; }
    public void setP(String p) { this.p = p; }
    public String getA() { return a; }
    public void setA(String a) { this.a = a; }
    public String getAu() { return au; }
    public void setAu(String au) { this.au = au; }
    public String getFavourite() { return favourite; }
    public void setFavourite(String favourite) { this.favourite = favourite; }

    /** Two quotes are the same quote when their ids match (favourites are removed by equality). */
    @Override
    public boolean equals(Object o) {
        return o instanceof PictureQuoteModel && ((PictureQuoteModel) o).id == id;
    }

    @Override
    public int hashCode() { return id; }
}
