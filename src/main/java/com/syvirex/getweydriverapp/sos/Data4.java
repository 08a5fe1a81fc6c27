/*
 * Callback taking a raw JSON reply; ActivitySOS handles its on-duty driver list here.
 */
package com.syvirex.getweydriverapp.sos;

import org.json.JSONException;

public interface Data4 {
    public void showData4(String data) throws JSONException;
}
