/*
 * Minimal topic reference whose id and status default to DEFAULTE_ID_VALUE.
 */
package com.fenverex.www.model;

public class NTalkSimple extends NObject {

    public int talkid = DEFAULTE_ID_VALUE;
    public String talkname = "";
    public  int status = DEFAULTE_ID_VALUE;

    NTalkSimple() {}

}
