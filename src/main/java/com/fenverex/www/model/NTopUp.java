/*
 * Top-up request for a user; jiu and money are strings defaulting to "0", while checksum starts
 * null.
 */
package com.fenverex.www.model;

public class NTopUp extends NObject {
    public int user = DEFAULTE_ID_VALUE;
    public String jiu = "0";
    public String money = "0";
    public int kinkcoinstate = 0;
    public String checksum;

}
