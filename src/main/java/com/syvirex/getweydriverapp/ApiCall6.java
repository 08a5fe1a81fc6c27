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

    @Override
    protected void deliver(String result) throws JSONException {
        ((ApiInterface6) context).ApiMethod6(result);
    }
}
