/*
 * Report request naming a reporting user, a reported user and a room; room defaults to zero, not
 * DEFAULTE_ID_VALUE.
 */
package com.fenverex.www.model;

public class NReportMember extends NObject {
    public int user = DEFAULTE_ID_VALUE;
    public int to_user = DEFAULTE_ID_VALUE;
    public int room = 0;
}
