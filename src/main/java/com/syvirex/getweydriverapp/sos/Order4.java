package com.syvirex.getweydriverapp.sos;

import android.content.Context;

import com.syvirex.getweydriverapp.Order;

import org.json.JSONException;

/**
 * An Order whose reply goes to rData4's showData4.
 */
public class Order4 extends Order {
    public Data4 rData4;

    public Order4(Context context) {
        super(context);
    }

    @Override
    protected void deliver(String result) throws JSONException {
        rData4.showData4(result);
    }
}
