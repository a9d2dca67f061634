package com.fenverex.www.model;

/**
 * exchangeCoupon List
 */
public class NExchangeCouponList extends NObjectList<NExchangeCoupon> {
}
