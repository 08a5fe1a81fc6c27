package com.syvirex.getweydriverapp;

import org.json.JSONException;

public interface Data3 {
    /**
     * Receives the raw response text; parse errors propagate to the caller.
     */
    public void showData3(String data) throws JSONException;
}
