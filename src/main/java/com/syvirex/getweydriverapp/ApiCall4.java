package com.syvirex.getweydriverapp;

import android.content.Context;

import org.json.JSONException;

/**
 * An ApiCall whose reply goes to the caller's ApiMethod4.
 */
public class ApiCall4 extends ApiCall {

    public ApiCall4(Context context) {
        super(context);
    }

    @Override
    protected void deliver(String result) throws JSONException {
        ((ApiInterface4) context).ApiMethod4(result);
    }
}
