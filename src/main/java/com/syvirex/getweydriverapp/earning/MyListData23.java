package com.syvirex.getweydriverapp.earning;

/**
 * One row of ActivityearningParDay's list.
 */
public class MyListData23 {
    private final String description;
    private final String value;

    public MyListData23(String description, String value) {
        this.description = description;
        this.value = value;
    }
}
