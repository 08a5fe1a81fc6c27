package com.syvirex.getweydriverapp;

import org.json.JSONException;

/**
 * Receives the reply text of an ApiCall6.
 */
public interface ApiInterface6 {
    public void ApiMethod6(String result) throws JSONException;
}
