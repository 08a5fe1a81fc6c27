package com.syvirex.getweydriverapp;

import org.json.JSONException;

/**
 * Receives the reply text of an ApiCall5.
 */
public interface ApiInterface5 {
    public void ApiMethod5(String result) throws JSONException;
}
