package com.galnonia.occasionenglishpoems.models;

/** The smallest and largest id of a picture set (setInfo/&lt;key&gt;). */
public class IdRange {
    public int minId;
    public int maxId;
}
