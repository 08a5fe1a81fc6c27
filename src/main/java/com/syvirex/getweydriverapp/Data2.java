package com.syvirex.getweydriverapp;

import org.json.JSONException;

public interface Data2 {
    /**
     * Receives the raw response text; parse errors propagate to the caller.
     */
    public void showData2(String data) throws JSONException;
}
