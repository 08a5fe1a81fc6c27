package com.syvirex.getweydriverapp;

import org.json.JSONException;

/**
 * Receives the reply text of an ApiCall.
 */
public interface ApiInterface {
    public void ApiMethod(String result) throws JSONException;
}
