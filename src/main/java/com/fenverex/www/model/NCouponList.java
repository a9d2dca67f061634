/*
 * A list type that fixes the element type of NObjectList to NCoupon.
 */
package com.fenverex.www.model;

public class NCouponList extends NObjectList<NCoupon> {
}
