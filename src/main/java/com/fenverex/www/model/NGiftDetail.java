/*
 * Immutable gift earnings record with three floats and a date string, all zero or null from the
 * package-private constructor.
 */
package com.fenverex.www.model;

public class NGiftDetail extends NObject{

	public final float jiuball; /*送礼人当时的咕币*/
	public final float money;   /*某个人送某个礼物的收益*/
    public final String date;  /*赠送日期 08-01 17:37:09*/
    public final float all_money;  /*当时礼物赚取的收益*/
	
	NGiftDetail(){
		this.jiuball = (float) 0.0;
		this.money = (float) 0.0;
		this.date = null;
		this.all_money=(float)0.0;
	}

	@Override
	public String toString() {
		// The all_money value is printed under the label get_money, so log output does not match
		// the field name.
		return "NGiftDetail{jiuball=" + jiuball + ", money=" + money
				+ ", date='" + date + "', get_money=" + all_money + "}";
	}
	
    
}
