package com.syvirex.getweydriverapp;

import android.content.Context;

import org.json.JSONException;

/**
 * An ApiCall whose reply goes to the caller's ApiMethod1.
 */
public class ApiCall1 extends ApiCall {

    public ApiCall1(Context context) {
        super(context);
    }

    @Override
    protected void deliver(String result) throws JSONException {
        ((ApiInterface1) context).ApiMethod1(result);
    }
}
