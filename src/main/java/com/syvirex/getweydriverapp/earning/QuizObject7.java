package com.syvirex.getweydriverapp.earning;

/**
 * One day row of the calendar screens: its number, its weekday and its date text.
 */
public class QuizObject7 extends QuizObject6 {

    public QuizObject7(int id, String label, String date) {
        super(id, label, date);
    }
}
