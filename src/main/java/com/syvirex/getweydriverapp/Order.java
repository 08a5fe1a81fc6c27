package com.syvirex.getweydriverapp;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

/**
 * execute(url, data, query, flag) POSTs the form fields data and query to url and hands the reply
 * to rData's showData, or to rData1's showData1 where that is given. A failed request hands
 * nothing on.
 */
public class Order extends ApiCall {
    public Data rData;
    public Data1 rData1;

    public Order(Context context) {
        super(context);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String form = "data=" + URLEncoder.encode(params[1], "UTF-8")
                    + "&query=" + URLEncoder.encode(params[2], "UTF-8");
            return post(params[0], "application/x-www-form-urlencoded", form);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected void deliver(String result) throws JSONException {
        if (rData1 != null) {
            rData1.showData1(result);
        } else if (rData != null) {
            rData.showData(result);
        }
    }
}
