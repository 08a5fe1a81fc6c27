package com.syvirex.getweydriverapp;

import org.json.JSONException;

/**
 * Receives the reply text of an ApiCall4.
 */
public interface ApiInterface4 {
    public void ApiMethod4(String result) throws JSONException;
}
