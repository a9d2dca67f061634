package com.fenverex.www.model;

/**
 * 举报 对象
 * {"content": "content_id:1"}
 *
 * 举报 success 接口404 是用户尚未登录 成功 默认是 301
 */
public class NBReport extends NObject {
    /**
     * content_id:1
     */
    public final String content;

    /**
     * The content is formatted as "content_id:N".
     */
    public NBReport(String content) {
        this.content = content;
    }
}
