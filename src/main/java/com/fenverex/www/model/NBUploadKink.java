/*
 * Upload of content, its question list and an anonymity flag. The list is kept by reference, so
 * changes the caller makes to it later show up in this object.
 */
package com.fenverex.www.model;

import java.util.List;

/**
 * 暗恋问题上传
 *
 * kink_content string 暗恋描述 接受URL
 * kink_questions List<NBUploadKinkQuestion> 问题
 * anon 是否匿名
 *
 */
public class NBUploadKink extends NObject {
    public final String kink_content;
    public final List<NBUploadKinkQuestion> kink_questions;
    public final boolean anon;

    public NBUploadKink(String kink_content, List<NBUploadKinkQuestion> kink_questions, boolean anon) {
        this.kink_content = kink_content;
        this.kink_questions = kink_questions;
        this.anon = anon;
    }
}
