/*
 * Fixed app identifiers with keys or secrets for three social sign-in services, one id and one key
 * or secret per service.
 */
package com.fenverex.www.config;

public class OpenConfig {

	 public static final String QQ_CONNECT_APPID = "YOUR_QQ_CONNECT_APPID";
	 public static final String QQ_CONNECT_APPKEY="YOUR_QQ_CONNECT_APPKEY";
	  
	 public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
	 public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
	  
	 public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	 public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
}
