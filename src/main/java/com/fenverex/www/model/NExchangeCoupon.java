/*
 * Exchange result linking an id and status to the exchanged NCoupon and a timestamp, with defaults
 * of -1, null and 0.
 */
package com.fenverex.www.model;

public class NExchangeCoupon extends NObject {
	public final int id;
	public final int status;/*兑换结果状态*/
	/*兑换结果商品对象，保存兑换历史时候使用*/
	public final NCoupon product;
	public final long ctime_timestamp;
	
    NExchangeCoupon(){
        this.id = -1;
        this.status = -1;
        this.product = null;;
        this.ctime_timestamp = 0;
    }
}
