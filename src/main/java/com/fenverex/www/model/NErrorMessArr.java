package com.fenverex.www.model;

import retrofit.RetrofitError;

/**
 *  The Err Mess is used for json deserialization.
 *
 *  We need to DeSerialize detail to a string Array.
 */
public class NErrorMessArr extends NObject{

    public final String[] detail;
    /**
     * Falls back to e.toString() when the body is missing or the array is empty, so the result is
     * never empty.
     */
    public static String handleError(RetrofitError e){
        NErrorMessArr q = (NErrorMessArr)e.getBodyAs(NErrorMessArr.class);
        if(q != null && q.detail != null && q.detail.length > 0)
            return q.detail[0];
        else
            return e.toString();
    }
    
    /**
     * Returns the HTTP status code, or -1 when there is no response, for example on a network
     * failure.
     */
    public static int getStatuCode(RetrofitError e) {
    	int statusCode = -1;
        if(e != null && e.getResponse() != null){
        	statusCode= e.getResponse().getStatus();
        }
    	return statusCode;
    }
    
    /// Don't use this! we use this class to deserialize json
    NErrorMessArr(){
        this.detail= null;
    }
}
