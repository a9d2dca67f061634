package com.fenverex.www.model;

import android.text.TextUtils;

import retrofit.RetrofitError;

/**
 *  The Err Mess is used for json deserialization.
 */
public class NErrorMess extends NObject{
 
    public final String detail; //A human-readable string describing the exception.
    
	/**
	 * Returns the server's detail text, or the Retrofit error text when detail is empty. It
	 * returns "" when the body does not parse.
	 */
	public static String handleError(RetrofitError e){
        NErrorMess q = (NErrorMess)e.getBodyAs(NErrorMess.class);
        if(q != null && TextUtils.isEmpty(q.detail))
            return e.toString();

        // In this branch q is null or detail is non-empty.
        return q == null ? "" : q.detail;
    }
    
    /// Don't use this! we use this class to deserialize json
    NErrorMess(){
        this.detail = "";
    }
}
