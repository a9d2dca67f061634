package com.fenverex.www.model;

/**
 * 上传问题实体
 * kink_question_conent string 问题 URL 内容
 * kink_question_sequence int 问题 编号 取 0123 1为取1为取0
 * kink_question_pic_id int 问题 添加的图片 的 ID
 *
 */
public class NBUploadKinkQuestion extends NObject {
    /**
     * The field name is spelt "conent" on purpose, so it matches the server's key. Renaming it
     * would break the request.
     */
    public final String kink_question_conent;
    public final int kink_question_sequence;
    public final int kink_question_pic_id;

    public NBUploadKinkQuestion(String kink_question_conent, int kink_question_sequence, int kink_question_pic_id) {
        this.kink_question_conent = kink_question_conent;
        this.kink_question_sequence = kink_question_sequence;
        this.kink_question_pic_id = kink_question_pic_id;
    }
}
