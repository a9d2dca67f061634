/*
 * Stand-in for the Tencent AV SDK: the description of one requested video view (which source, what
 * size). The stand-in renders nothing; the fields are only carried.
 */
package com.tencent.av.sdk;

public class AVView {

    /** Video source: the app uses 1 (camera). */
    public int videoSrcType;

    /** View size: the app uses 1 (big view). */
    public int viewSizeType;
}
