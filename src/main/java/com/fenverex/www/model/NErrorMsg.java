package com.fenverex.www.model;

import android.text.TextUtils;

import retrofit.RetrofitError;

/**
 *  The Err Mess is used for json deserialization.
 */
public class NErrorMsg extends NObject{

    public final String detail;
    
    /**
     * Returns the HTTP status code, or -1 when the error or its response is null.
     */
    public static int getStatuCode(RetrofitError e) {
    	int statusCode = -1;
        if(e != null && e.getResponse() != null){
        	statusCode= e.getResponse().getStatus();
        }
    	return statusCode;
    }
    
    /**
     * Falls back to e.toString() when the body does not parse or detail is null or empty.
     */
    public static String handleError(RetrofitError e){
        NErrorMsg q = (NErrorMsg)e.getBodyAs(NErrorMsg.class);
        if(q == null || TextUtils.isEmpty(q.detail))
            return e.toString();

        return q.detail;
    }
    
    /// Don't use this! we use this class to deserialize json
    NErrorMsg(){
        this.detail= null;
    }
}
