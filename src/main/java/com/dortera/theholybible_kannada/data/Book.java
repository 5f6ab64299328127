package com.dortera.theholybible_kannada.data;

/**
 * One book of the Bible: its id (0 to 65), its name and its number of chapters.
 */
public class Book {
    public int id;
    public String name;
    public int chapterCount;

    public Book(int id, String name, int chapterCount) {
        this.id = id;
        this.name = name;
        this.chapterCount = chapterCount;
    }
}
