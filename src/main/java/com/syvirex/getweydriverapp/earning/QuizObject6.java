package com.syvirex.getweydriverapp.earning;

/**
 * One calendar row: its number, its label and its date text.
 */
public class QuizObject6 {
    private final int id;
    private final String word;
    private final String meaning;

    public QuizObject6(int id, String word, String meaning) {
        this.id = id;
        this.word = word;
        this.meaning = meaning;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }
}
