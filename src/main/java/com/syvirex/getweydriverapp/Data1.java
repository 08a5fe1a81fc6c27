package com.syvirex.getweydriverapp;

import org.json.JSONException;

public interface Data1 {
    /**
     * Receives the raw response text; parse errors propagate to the caller.
     */
    public void showData1(String data) throws JSONException;
}
