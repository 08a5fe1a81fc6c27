package com.syvirex.getweydriverapp;

/**
 * Whether the calendar screens lead to earnings (true) or to login counts (false); null until set.
 */
public class CheckEarningOrLogin {
    public static Boolean CheckEarningOrLogindata;
}
