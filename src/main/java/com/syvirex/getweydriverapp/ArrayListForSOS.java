package com.syvirex.getweydriverapp;

import java.util.ArrayList;

/**
 * The drivers whose SOS reached this driver. sosStanding: an SOS stands; alertShown:
 * ActivityViewSOS is showing.
 */
public class ArrayListForSOS {
    public static boolean sosStanding;
    public static boolean alertShown;
    private static final ArrayList<String> userId = new ArrayList<>();

    public static void setUserId(String id) {
        userId.remove(id);
        userId.add(id);
    }

    public static ArrayList<String> getUserId() {
        return userId;
    }
}
