package com.syvirex.getweydriverapp.earning;

/**
 * One calendar row: its number, its label and its date text.
 */
public class QuizObject6 {
    private final int id;
    private final String label;
    private final String date;

    public QuizObject6(int id, String label, String date) {
        this.id = id;
        this.label = label;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getDate() {
        return date;
    }
}
