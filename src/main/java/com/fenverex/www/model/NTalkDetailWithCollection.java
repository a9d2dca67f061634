/*
 * Pairs a store_status flag, TALK_COLLECT_N or TALK_COLLECT_Y, with a page of topics; it does not
 * extend NObject.
 */
package com.fenverex.www.model;

/**
 * 话题收藏状态信息
 */

public class NTalkDetailWithCollection {

    public static final int TALK_COLLECT_N = 0;
    public static final int TALK_COLLECT_Y = 1;

    public int store_status = TALK_COLLECT_N;
    public NObjectList<NTalk> talk_detail = null;

    NTalkDetailWithCollection() {}

}
