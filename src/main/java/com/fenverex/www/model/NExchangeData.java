/*
 * Exchange outcome whose product_type uses the NCoupon PRODUCT_* codes, defaulting to
 * PRODUCT_ONLINE_ENTITY; the three text fields start null.
 */
package com.fenverex.www.model;

public class NExchangeData extends NObject {
	public final int product_type;
	public final String third_partner_url = null;	/*第三方跳转地址*/
	public final String virtual_img = null;		/*虚拟物品图片地址*/
	public final String virtual_desc = null;		/*虚拟物品兑换成功的提示信息*/
	
    NExchangeData(){
        this.product_type = NCoupon.PRODUCT_ONLINE_ENTITY;
    }
}
