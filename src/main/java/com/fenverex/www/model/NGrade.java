/*
 * Grade entry with a number, name variants, a picture and a description; the constructor repeats
 * the field defaults and leaves name null.
 */
package com.fenverex.www.model;

public class NGrade extends NObject {
	 public int grade = -1;
	 public String name;
	 public String name_girl = null;
	 public String name_boy = null;
	 public String pic = null;
	 public String dsc = null;
	 
	 NGrade(){
		 this.grade = -1;
		 this.name_girl = null;
		 this.name_boy = null;
		 this.pic = null;
		 this.dsc = null;
	 }
}
