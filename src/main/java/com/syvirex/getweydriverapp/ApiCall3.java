package com.syvirex.getweydriverapp;

import android.content.Context;

import org.json.JSONException;

/**
 * An ApiCall whose reply goes to the caller's ApiMethod3.
 */
public class ApiCall3 extends ApiCall {

    public ApiCall3(Context context) {
        super(context);
    }

    @Override
    protected void deliver(String result) throws JSONException {
        ((ApiInterface3) context).ApiMethod3(result);
    }
}
