/*
 * Gift description with id, name, picture, a type matched against the GIFT_TYPE_* codes and two
 * double prices; integer fields default to -1.
 */
package com.fenverex.www.model;

public class NGiftInfo extends NObject {
	public static final int GIFT_TYPE_STATIC = 0;
	public static final int GIFT_TYPE_DYNAMIC = 1;
	public static final int GIFT_TYPE_ANIMATION = 2;

	public int gift_id = -1;// 礼物id
	public String gift_name = "";// 礼物名字
	public int status = -1;
	public String pic = "";// 礼物图片
	public int type = -1;// 礼物类型，见 GIFT_TYPE_*
	public double jiuball = 0;// 礼物咕币价值
	public double currency_jiu = 0;// 礼物大象币价值

	NGiftInfo() {
	}

}
