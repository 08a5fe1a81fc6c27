package com.syvirex.getweydriverapp;

import android.content.Context;

import org.json.JSONException;

/**
 * An ApiCall whose reply goes to the caller's ApiMethod6.
 */
public class ApiCall6 extends ApiCall {

    public ApiCall6(Context context) {
        super(context);
    }

    /**
     * A failed request is handed on as an empty reply, which ApiMethod6 reports.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result == null ? "" : result);
    }

    @Override
    protected void deliver(String result) throws JSONException {
        ((ApiInterface6) context).ApiMethod6(result);
    }
}
