package com.dortera.theholybible_kannada.data;

/**
 * One verse of a chapter, as DatabaseHelperBible reads it.
 */
public class Verse {
    public int id;
    public int number;
    public String text;
    public int book;
    public int chapter;

    public Verse(int id, int number, String text, int book, int chapter) {
        this.id = id;
        this.number = number;
        this.text = text;
        this.book = book;
        this.chapter = chapter;
    }
}
