package com.fenverex.www.model;

public class NAdInfo extends NObject {
    /**
     * status 0 means there is no ad.
     */
    public int status = 0;


    //广告详情
    public String title = "";
    public String pic_url = "";

    //0表示没有广告
    //2表示广告介绍 亲 内部包含
    //1表示加载 URL
    //1 时 urllink 代表URL地址
    public String urllink = "";

    /**
     * Package-private constructor, so instances come from deserialisation.
     */
    NAdInfo() {}
}
