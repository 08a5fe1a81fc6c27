package com.syvirex.getweydriverapp;

import org.json.JSONException;

/**
 * Receives the reply text of an ApiCall1.
 */
public interface ApiInterface1 {
    public void ApiMethod1(String result) throws JSONException;
}
