package com.fenverex.www.model;

/**
 * 获取直播间点赞用户列表返回数据
 */
public class NRoomHeartClick extends NObjectList<NAudienceHeartClick>{
}
