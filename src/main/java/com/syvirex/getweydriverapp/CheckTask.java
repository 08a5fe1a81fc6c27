package com.syvirex.getweydriverapp;

/**
 * True while MyDriverService waits for the reply to its task update.
 */
public class CheckTask {
    public static boolean task;
}
