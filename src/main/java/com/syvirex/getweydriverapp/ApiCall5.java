package com.syvirex.getweydriverapp;

import android.content.Context;

import org.json.JSONException;

/**
 * An ApiCall whose reply goes to the caller's ApiMethod5.
 */
public class ApiCall5 extends ApiCall {

    public ApiCall5(Context context) {
        super(context);
    }

    @Override
    protected void deliver(String result) throws JSONException {
        ((ApiInterface5) context).ApiMethod5(result);
    }
}
