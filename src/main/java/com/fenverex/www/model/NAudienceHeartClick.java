package com.fenverex.www.model;

/**
 * 观众点赞 返回
 *
 * 举例：
 *
 * {
 * status = 0,
 * user = 8,           点赞 观众的 ID
 * room = 8            点击了 哪个主播  房间的主播的ID
 * }
 */

public class NAudienceHeartClick extends NObject {
    /**
     * The fields map to the server's status, user and room keys.
     */
    public int status;
    public int user;
    public int room;
    /**
     * status = integer
     * 交易状态
     *
     * user = integer
     * 点赞用户id
     *
     * room = integer
     * room用户id
     */
}
