package com.fenverex.www.model;

/**
 * Base data for comment
 *
 */
public class NBComment extends NObject {
    /**
     * 评论内容 不能为 null也不能为空
     */
    public final String content;

    /**
     * content must be neither null nor empty.
     */
    public NBComment(String content) {
        this.content = content;
    }
}
