/*
 * Holds one favourite verse: the book as a name string, chapter and verse numbers, the verse text
 * and the saved date as text, each with a getter and setter; FavoritesFragment reads these to
 * build its rows.
 */
package com.dortera.theholybible_kannada.data;

/**
 * A verse saved to the favourites, with the date it was saved.
 */
public class Favorite {
    /**
     * The book is kept by name, not by numeric id, and FavoritesFragment prints it before
     * "chapter:verse".
     */
    private String book;
    private int chapter;
    private int verse;
    private String text;
    private String date;

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getVerse() {
        return verse;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
