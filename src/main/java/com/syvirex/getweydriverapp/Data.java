package com.syvirex.getweydriverapp;

import org.json.JSONException;

public interface Data {
    /**
     * Receives the raw response text; parse errors propagate to the caller.
     */
    public void showData(String data) throws JSONException;
}
