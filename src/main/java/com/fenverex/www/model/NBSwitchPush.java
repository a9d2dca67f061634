package com.fenverex.www.model;

/**
 * 绑定 活动 推送
 * {
 * "user":"94",            用户ID
 * "follower":"89",        主播 ID
 * "live_push_switch":"1"  1是开启推送   0是不开启
 * }
 *
 * PARAMS：
 *
 * user string 请求推送 的用户
 * follower string 主播
 * live_push_switch int 开启 或者 关闭 Push  1为开启 进行推送  0 为关闭推送
 */
public class NBSwitchPush extends NObject {
    /**
     * live_push_switch: 1 turns push on, 0 turns it off. follower is the host's id.
     */
    public final int user;
    public final int follower;
    public final int live_push_switch;

    public NBSwitchPush(int user, int follower, int live_push_switch) {
        this.user = user;
        this.follower = follower;
        this.live_push_switch = live_push_switch;
    }
}
