/*
 * Live grade with a number, picture and name, defaulting to -1 and empty strings.
 */
package com.fenverex.www.model;

public class NLiveGrade extends NObject {
	public int grade = -1; /* 等级 */
	public String pic = ""; /* 图片 */
	public String name = ""; /* 名字 */

	NLiveGrade() {
	}

}
