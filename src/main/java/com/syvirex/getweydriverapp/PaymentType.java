package com.syvirex.getweydriverapp;

/**
 * The payment type of the order being delivered, set by ActivityPickUp.
 */
public class PaymentType {
    public static String paymentTypeChk = "";
}
