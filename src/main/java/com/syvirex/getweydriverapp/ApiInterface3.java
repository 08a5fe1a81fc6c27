package com.syvirex.getweydriverapp;

import org.json.JSONException;

/**
 * Receives the reply text of an ApiCall3.
 */
public interface ApiInterface3 {
    public void ApiMethod3(String result) throws JSONException;
}
