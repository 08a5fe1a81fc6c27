package com.syvirex.getweydriverapp;

import android.content.Context;

import org.json.JSONException;

/**
 * An ApiCall whose reply goes to the caller's ApiMethod2.
 */
public class ApiCall2 extends ApiCall {

    public ApiCall2(Context context) {
        super(context);
    }

    @Override
    protected void deliver(String result) throws JSONException {
        ((ApiInterface2) context).ApiMethod2(result);
    }
}
