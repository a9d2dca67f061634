/*
 * Immutable coupon record whose fields are all final and set only by the package-private no-arg
 * constructor. Any other values must therefore be written reflectively, such as by a JSON
 * deserializer. product_type is compared against the PRODUCT_* codes, which NExchangeData reuses,
 * and NExchangeCoupon embeds this type as its product.
 */
package com.fenverex.www.model;

public class NCoupon extends NObject{
	public final int pid;				/*coupon id*/
	public final int product_type;					/*红包商品类型 1线上虚拟物品2线上实体物品3抽奖4线下实体物品*/
	public final boolean can_use;			/*是否可兑换*/
	public final String button_name;		/*按钮提示内容*/
	public static final String EXCHANGED_STATUS = "已兑换";

    public final int can_use_num;
	public final String pic_url;			/*图片链接地址*/
	public final String title;			/*标题内容*/
	public final String share_title;	/*分享时候的标题*/
	public final long validitydate_begin_timestamp; /*有效期时间起点 (秒)*/
	public final long validitydate_end_timestamp; /*有效期时间终点 (秒)*/
	public final long time_begin_timestamp;/*抽奖时间起点(秒)*/
	public final long time_end_timestamp;/*抽奖时间终点(秒)*/
	public final String time_desc;		/*抽奖时间描述*/
	public final String place;				/*地点描述*/
	public final String host;				/*主办方信息*/

	public final int price ;    /// price of the coupon

	public final String desc;				/*商品描述信息*/
	
	/**
	 * Codes for product_type; code 5 goes beyond the 1 to 4 range listed in the product_type
	 * comment.
	 */
	public static final int	PRODUCT_ONLINE_VIRTUAL 		= 1;
	public static final int PRODUCT_ONLINE_ENTITY 		= 2;
	public static final int PRODUCT_LOTTERY 			= 3;
	public static final int PRODUCT_OFFLINE_ENTITY 		= 4;
	public static final int PRODUCT_THIRD_PARTY_ENTITY 		= 5;
	
	// Shadow constructor most variable is invalid
	NCoupon(){
        this.pid = -1;
        // The default type is PRODUCT_ONLINE_ENTITY (2), not -1 like pid, so an unfilled coupon
        // still holds one of the PRODUCT_* codes.
        this.product_type = PRODUCT_ONLINE_ENTITY;
        this.can_use = false;
        this.can_use_num = 0;
        this.pic_url = "";
        this.button_name = "";
        this.title = "";
        this.price = 0;
        this.share_title = "";
        this.validitydate_begin_timestamp = 0;
        this.validitydate_end_timestamp = 0;
        this.time_begin_timestamp = 0;
        this.time_end_timestamp = 0;
        this.time_desc = "";
        this.place = "";
        this.host = "";
        this.desc = "";
	}
	
}
