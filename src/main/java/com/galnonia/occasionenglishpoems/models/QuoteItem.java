package com.galnonia.occasionenglishpoems.models;

/** A home-grid quote tile; the dashboard handles it as a CategoryItem. */
public class QuoteItem extends CategoryItem {
}
