/*
 * A coupon record with status, product, exchange data and creation timestamp; phone defaults to
 * null, so check it before use.
 */
package com.fenverex.www.model;

public class NRCoupon extends NObject {
    public final int id;
    public final int status;
    public final NCoupon product;
    public final NExchangeData exchange_data;
    public final long ctime_timestamp;
    public final String phone;

    NRCoupon() {
        id = DEFAULTE_ID_VALUE;
        status = DEFAULTE_ID_VALUE;
        product = null;
        exchange_data = null;
        ctime_timestamp = 0L;
        phone = null;
    }
}
