/*
 * Currency change record whose final modify_jiu defaults to 0 in the package-private constructor;
 * toString prints all five fields and quotes the three strings.
 */
package com.fenverex.www.model;

public class NCurrencyRecord extends NObject {
	public final int modify_jiu;
	public int user_id = -1;
	public String ctime = "";
	public String desc = "";
	public String new_ctime = "0";
	
	NCurrencyRecord() {
		this.modify_jiu = 0;
	}
	
	@Override
	public String toString() {
		return "NCurrencyRecord{modify_jiu=" + modify_jiu + ", user_id="
				+ user_id + ", ctime='" + ctime + "', desc='" + desc
				+ "', new_ctime='" + new_ctime + "'}";
	}
	
}
