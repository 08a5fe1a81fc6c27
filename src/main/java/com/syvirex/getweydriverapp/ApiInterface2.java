package com.syvirex.getweydriverapp;

import org.json.JSONException;

/**
 * Receives the reply text of an ApiCall2.
 */
public interface ApiInterface2 {
    public void ApiMethod2(String result) throws JSONException;
}
