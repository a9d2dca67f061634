/*
 * Describes one uploaded image by two picture paths, an owning user and a hub id; the
 * package-private constructor only sets empty defaults.
 */
package com.fenverex.www.model;

public class NLoadImage extends NObject {

    public final String pic;
    public final String pic_min;
    public final int user;
    public final int pic_hub_id;


    NLoadImage() {
        pic = "";
        pic_min = "";
        user = DEFAULTE_ID_VALUE;
        pic_hub_id = DEFAULTE_ID_VALUE;
    }

}
