/*
 * Mutable contact entry holding several phone numbers, a name, an optional Bitmap, a selection
 * flag and a first letter, all starting empty, false or null.
 */
package com.fenverex.www.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class NContact extends NObject{
	public ArrayList<String> phone;	/*联系电话*/
	public String name;				/*联系人名称*/
	public Bitmap head_img;			/*联系人头像*/
	public boolean isSelected; 		/*是否是被选中状态*/
	public String firstLetter; 		/*联系人名字首字母*/
	
	public NContact(){
		phone = new ArrayList<String>();
		name = "";
		head_img = null;
        isSelected = false;
        firstLetter = "";
	}
	
}
