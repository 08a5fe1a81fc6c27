/*
 * Holds a static JSON array string with one object carrying a did.
 */
package com.syvirex.getweydriverapp;

public class JsonClassData {
    public static String jsondata = "[{\"did\":\"1\"}]";
}
