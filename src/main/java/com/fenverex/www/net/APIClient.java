/*
 * Declares the HTTP API of the app's backend as a Retrofit interface, with one method per request.
 * The annotations give the HTTP method and the relative path. @Path values fill the braces in that
 * path, @Query values are appended as query parameters, and @Body objects are converted into the
 * request body. @Multipart methods send files and strings as separate form parts. Every method
 * returns an RxJava Observable, so nothing is sent until something subscribes. Many endpoints are
 * declared more than once: a first-page method, a "More" method that adds a page parameter, and
 * sometimes a "ForJson" method that returns the raw Response so the caller can parse the body
 * itself.
 */
package com.fenverex.www.net;

import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NAdInfo;
import com.fenverex.www.model.NAddressInfoWithoutRemark;
import com.fenverex.www.model.NAnswer;
import com.fenverex.www.model.NBAnswer;
import com.fenverex.www.model.NBClosePaper;
import com.fenverex.www.model.NBComment;
import com.fenverex.www.model.NBCoupon;
import com.fenverex.www.model.NBDownOrUp;
import com.fenverex.www.model.NBEmailLogin;
import com.fenverex.www.model.NBFeedback;
import com.fenverex.www.model.NBForgetEmailPass;
import com.fenverex.www.model.NBPaperAnswer;
import com.fenverex.www.model.NBPersonInfoNoAvatar;
import com.fenverex.www.model.NBPhoneSMSLogin;
import com.fenverex.www.model.NBReport;
import com.fenverex.www.model.NBReportLive;
import com.fenverex.www.model.NBSMSVerifyInfo;
import com.fenverex.www.model.NBSwitchPush;
import com.fenverex.www.model.NBUploadKink;
import com.fenverex.www.model.NBUploadToken;
import com.fenverex.www.model.NBindEmail;
import com.fenverex.www.model.NBindPhone;
import com.fenverex.www.model.NBindStatus;
import com.fenverex.www.model.NBindWXAccount;
import com.fenverex.www.model.NChat;
import com.fenverex.www.model.NComment;
import com.fenverex.www.model.NCommentResponse;
import com.fenverex.www.model.NContributionUserList;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NCurrencyRecord;
import com.fenverex.www.model.NDeviceImei;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NExchangeCoupon;
import com.fenverex.www.model.NGiftDetail;
import com.fenverex.www.model.NGiftList;
import com.fenverex.www.model.NGrade;
import com.fenverex.www.model.NHerald;
import com.fenverex.www.model.NHostHeartClick;
import com.fenverex.www.model.NHostJiuBallNum;
import com.fenverex.www.model.NKeyWord;
import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NLiveCPForCreate;
import com.fenverex.www.model.NLiveCPRecord;
import com.fenverex.www.model.NLiveForPraise;
import com.fenverex.www.model.NLivePKForCreate;
import com.fenverex.www.model.NLivePKForVote;
import com.fenverex.www.model.NLivePKRecord;
import com.fenverex.www.model.NLiveStatus;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NLoadImage;
import com.fenverex.www.model.NMemberInOutLive;
import com.fenverex.www.model.NNewFuns;
import com.fenverex.www.model.NNotice;
import com.fenverex.www.model.NNoticeContent;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NOverPKRecord;
import com.fenverex.www.model.NPaper;
import com.fenverex.www.model.NPhoneLoginInfo;
import com.fenverex.www.model.NPhoneRegisterInfo;
import com.fenverex.www.model.NPush;
import com.fenverex.www.model.NRCommitPaper;
import com.fenverex.www.model.NRCoupon;
import com.fenverex.www.model.NReportMember;
import com.fenverex.www.model.NReportResult;
import com.fenverex.www.model.NResetPass;
import com.fenverex.www.model.NRoomHeartClick;
import com.fenverex.www.model.NSMSVerifyResponse;
import com.fenverex.www.model.NSendGiftResult;
import com.fenverex.www.model.NSendGiftToHost;
import com.fenverex.www.model.NSessionList;
import com.fenverex.www.model.NShareLive;
import com.fenverex.www.model.NTalk;
import com.fenverex.www.model.NTalkDetailWithCollection;
import com.fenverex.www.model.NTopUp;
import com.fenverex.www.model.NUser;
import com.fenverex.www.model.NWithdrawalObject;
import com.fenverex.www.model.NWithdrawalResult;
import com.fenverex.www.model.NkinkDelete;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;

/**
 * Retrofit creates the implementation at runtime from these annotations, so the interface holds no
 * state of its own. The base URL, the converter and any shared request settings come from the
 * adapter that creates it. The request is made when the returned Observable is subscribed to.
 * Several methods share one path and differ only in body type, return type or an extra page
 * parameter, so moving an endpoint means editing every method that names that path. The same
 * applies to the GET-based delete calls and the POST-based ones.
 */
public interface APIClient {

    //************************************基础****************************************//

    //获取开屏广告
    @GET("/api/firstpic/list")
    Observable<NObjectList<NAdInfo>> getAdList();

    /**
     * 登录
     * @param body (邮箱　＋　密码) 或者（手机号　＋　密码）
     */
    @POST("/api/accounts/login/")
    Observable<NAccount> loginWithEmail(@Body NBEmailLogin body);
    /**
     * Same login path as loginWithEmail, and the reply is again converted into NAccount. Only the
     * body class differs, so which credentials reach the server depends on the fields
     * NPhoneLoginInfo serializes.
     */
    @POST("/api/accounts/login/")
    Observable<NAccount> loginWithPhone(@Body NPhoneLoginInfo body);

    //获取手机验证码
    @POST("/api/accounts/send-sms/")
    Observable<NSMSVerifyResponse> sendSmsVerify(@Body NBSMSVerifyInfo body);

    //手机号验证码登录
    @POST("/api/accounts/login/sms/")
    Observable<NAccount> loginWithSmsVerify(@Body NBPhoneSMSLogin body);

    //注册
    @POST("/api/accounts/register/")
    Observable<NAccount> registerWithEmail(@Body NBEmailLogin body);
    /**
     * Phone twin of registerWithEmail on the same register path. The body class NPhoneRegisterInfo
     * decides which fields are posted, and both methods return NAccount.
     */
    @POST("/api/accounts/register/")
    Observable<NAccount> registerWithPhone(@Body NPhoneRegisterInfo body);

    //修改密码
    @POST("/api/accounts/setnewpassword/")
    Observable<NAccount> resetPassword(@Body NResetPass body);

    //查找密码
    @POST("/api/accounts/forgot/")
    Observable<Response> findPassword(@Body NBForgetEmailPass body);

    //获取首页新生成底片
    @GET("/api/kink/public/new/")
    Observable<NObjectList<NKink>> getLatestKinkList();

    /**
     * Same request as getLatestKinkList, but declared with retrofit.client.Response. Retrofit
     * therefore skips the converter and hands back the raw status, headers and body, and the
     * caller must parse the JSON itself.
     */
    @GET("/api/kink/public/new/")
    Observable<Response> getLatestKinkListForJson();

    //获取首页新生成底片更多
    @GET("/api/kink/public/new/")
    Observable<NObjectList<NKink>> getLatestKinkListMore(@Query("timestamp") String timestamp, @Query("page") String page);

    /**
     * Raw-Response twin of getLatestKinkListMore. Both strings go into the query as given and
     * URL-encoded: with timestamp t and page "2", the request goes to
     * /api/kink/public/new/?timestamp=t&page=2.
     */
    @GET("/api/kink/public/new/")
    Observable<Response> getLatestKinkListMoreForJson(@Query("timestamp") String timestamp, @Query("page") String page);

    //获取热搜词
    @GET("/api/keywords/")
    Observable<NObjectList<NKeyWord>> getKeyWord();

    //搜索全部
    @GET("/api/kink/search/")
    Observable<NObjectList<NKink>> searchKink(@Query("keyword") String keyword);

    /**
     * Paged form of searchKink, sending the same keyword query plus a page parameter. The
     * first-page method sends no page at all, so whatever the server does without one applies
     * there.
     */
    @GET("/api/kink/search/")
    Observable<NObjectList<NKink>> searchKinkMore(@Query("keyword") String keyword, @Query("page") String page);

    /**
     * Searches users on the accounts search path rather than /api/kink/search/, and converts the
     * list into NUser. The keyword is URL-encoded as a query value, so spaces or non-ASCII text
     * can be passed as they are.
     */
    @GET("/api/accounts/search/")
    Observable<NObjectList<NUser>> searchUser(@Query("keyword") String keyword);

    /**
     * Next-page variant of searchUser. The page is a String, so callers convert the number
     * themselves; for example, "3" becomes page=3 in the query.
     */
    @GET("/api/accounts/search/")
    Observable<NObjectList<NUser>> searchUserMore(@Query("keyword") String keyword, @Query("page") String page);

    /**
     * Same URL and parameters as searchUserMore, but returns the raw Response for callers that
     * parse the JSON body themselves instead of receiving NObjectList<NUser>.
     */
    @GET("/api/accounts/search/")
    Observable<Response> searchUserMoreForJson(@Query("keyword") String keyword, @Query("page") String page);

    //搜索直播
    @GET("/api/live/search/")
    Observable<NObjectList<NLiveVideoInfo>> searchLive(@Query("keyword") String keyword, @Query("page") String page);

    //搜索话题
    @GET("/api/talks/search/")
    Observable<NObjectList<NTalk>> SearchTalks(@Query("keyword") String keyword, @Query("page") String page);

    //获取个人资料
    @GET("/api/accounts/profile/{uid}/")
    Observable<NUser> getUserInfo(@Path("uid") int uid);

    //修改个人用户资料
    @POST("/api/accounts/profile/{uid}/")
    Observable<NUser> commitUserInfo(@Body NBPersonInfoNoAvatar body, @Path("uid") int uid);

    //获取个人主页姬片（含动态添加的纯动态信息，动态＋图片）
    @GET("/api/kink/user/{uid}/")
    Observable<NObjectList<NKink>> getUserKinkList(@Path("uid") int uid);

    /**
     * Paged form of getUserKinkList. The uid replaces {uid} in the path while the page goes to the
     * query, so uid 42 and page "2" request /api/kink/user/42/?page=2.
     */
    @GET("/api/kink/user/{uid}/")
    Observable<NObjectList<NKink>> getUserKinkListMore(@Path("uid") int uid, @Query("page") String page);

    //获取姬片详情
    @GET("/api/kink/{kink_id}/detail/")
    Observable<List<NKink>> getKinkDetail(@Path("kink_id") int kink_id);

    //获取姬片的评论列表
    @GET("/api/kink/{kink_id}/comments/")
    Observable<NObjectList<NComment>> getCommentList(@Path("kink_id") int kink_id);

    /**
     * Paged comment list for one kink. kink_id fills the path and page goes to the query,
     * mirroring getCommentList, which sends no page.
     */
    @GET("/api/kink/{kink_id}/comments/")
    Observable<NObjectList<NComment>> getCommentListMore(@Path("kink_id") int kink_id, @Query("page") String page);

    /**
     * Hot comments have their own /hot/ path and take no page parameter. Callers get only what a
     * single response contains.
     */
    @GET("/api/kink/{kink_id}/comments/hot/")
    Observable<NObjectList<NComment>> getHotCommentList(@Path("kink_id") int kink_id);

    //获取用户参与的姬片
    @GET("/api/kink/user/{uid}/part/")
    Observable<NObjectList<NKink>> getUserPartKinkList(@Path("uid") int uid);

    /**
     * Paged form of getUserPartKinkList on the same /part/ path, with uid in the path and page in
     * the query.
     */
    @GET("/api/kink/user/{uid}/part/")
    Observable<NObjectList<NKink>> getUserPartKinkListMore(@Path("uid") int uid, @Query("page") String page);

    //获取热门请求
    @GET("/api/kink/public/hot/")
    Observable<NObjectList<NKink>> getHotKinkList();

    /**
     * Paged form of getHotKinkList. It takes the same timestamp and page query pair as
     * getLatestKinkListMore, and both values are sent as the strings given.
     */
    @GET("/api/kink/public/hot/")
    Observable<NObjectList<NKink>> getHotKinkListMore(@Query("timestamp") String timestamp, @Query("page") String page);

    //获取关注者的动态
    @GET("/api/kink/user/{uid}/trends/")
    Observable<NObjectList<NKink>> getFollowerKinkList(@Path("uid") int uid);

    /**
     * Paged form of getFollowerKinkList on the trends path for the given uid. The reply converts
     * into the same NObjectList<NKink> type as the first page.
     */
    @GET("/api/kink/user/{uid}/trends/")
    Observable<NObjectList<NKink>> getFollowerKinkListMore(@Path("uid") int uid, @Query("page") String page);


    //关注接口
    @POST("/api/accounts/follow/{uid}/")
    Observable<Response> followUser(@Path("uid") int uid, @Body NEmptyBody body);

    //获取关注列表
    @GET("/api/accounts/user/{uid}/follow/")
    Observable<NObjectList<NUser>> getFollow(@Path("uid") int uid);

    /**
     * Paged follow list. It shares its path with getFollow, so the two must change together if the
     * endpoint moves.
     */
    @GET("/api/accounts/user/{uid}/follow/")
    Observable<NObjectList<NUser>> getFollowMore(@Path("uid") int uid, @Query("page") String page);

    //获取粉丝列表
    @GET("/api/accounts/user/{uid}/followers/")
    Observable<NObjectList<NUser>> getFans(@Path("uid") int uid);

    /**
     * Paged follower list for uid. It uses the same path as getFans, with page added to the query.
     */
    @GET("/api/accounts/user/{uid}/followers/")
    Observable<NObjectList<NUser>> getFansMore(@Path("uid") int uid, @Query("page") String page);


    //评论接口post
    @POST("/api/kink/{kink_id}/comment/")
    Observable<NComment> commentKink(@Path("kink_id") int kinkId, @Body NBComment body);

    //分享姬片
    @POST("/api/kink/{kink_id}/share/")
    Observable<Response> shareKink(@Path("kink_id") int kinkId, @Body NEmptyBody body);


    //删除评论
    @GET("/api/kink/{kink_id}/comments/{comment_id}/del")
    Observable<Response> deleteComment(@Path("kink_id") int kinkId, @Path("comment_id") int commentId);


    //获取所有的消息列表
    @GET("/api/accounts/messages/")
    Observable<NSessionList> getSession();

    /**
     * Paged sessions. Unlike most list calls here, the reply converts into NSessionList rather
     * than NObjectList, so this method and getSession must keep that type together.
     */
    @GET("/api/accounts/messages/")
    Observable<NSessionList> getSessionMore(@Query("page") String page);

    //用于过滤消息页面的联系人的搜索接口
    @GET("/api/kink/search/friends/{uid}")
    Observable<NObjectList<NUser>> SearchMessageUser(@Path("uid") int uid,@Query("keyword") String keyword);

    /**
     * Paged form of SearchMessageUser, using its exact path template, which unlike most paths here
     * has no trailing slash. The uid fills the path, while keyword and page go to the query.
     */
    @GET("/api/kink/search/friends/{uid}")
    Observable<NObjectList<NUser>> SearchMessageUserMore(@Path("uid") int uid,@Query("keyword") String keyword,@Query("page") String page);



    //获取和某个用户的聊天消息列表
    @GET("/api/accounts/user/{uid}/messages/")
    Observable<NObjectList<NChat>> getConversation(@Path("uid") int uid);

    //发送和某个用户的信息post
    @POST("/api/accounts/message/{uid}/")
    Observable<NChat> sendMessToUser(@Path("uid") int uid, @Body NBComment body);

    //删除与某个用户的一组消息（某个聊天对话）get
    @GET("/api/accounts/message/del/{conversation_id}/")
    Observable<Response> deleteConversation(@Path("conversation_id") int conversationId);

    //删除最近的消息列表
    @GET("/api/accounts/user/{uid}/messages/pop/")
    Observable<Response> deleteSession(@Path("uid") int uid);
    

    //评论点赞或踩（NCommentResponse）
    @POST("/api/kink/{kink_id}/comment/up_or_down/")
    Observable<NCommentResponse> commentUpOrDown(@Path("kink_id") int kinkId, @Body NBDownOrUp body);

    //上传姬片
    @POST("/api/kink/upload/")
    Observable<NKink> uploadKink(@Body NBUploadKink body);

    //上传姬片图片
    @Multipart
    @POST("/api/kink/pic/upload/")
    Observable<NLoadImage> uploadKinkImage(@Part("pic") TypedFile file);

    //删除姬片
    @POST("/api/kink/{kink_id}/del/")
    Observable<NkinkDelete> deleteKink(@Body NEmptyBody body, @Path("kink_id") int kink_id);

    //获取用户的通知信息
    @GET("/api/kink/user/{uid}/notices/")
    Observable<NObjectList<NNotice>> getNoticeList(@Path("uid") int uid);

    /**
     * Raw-Response twin of getNoticeList for the same uid path. It is meant for callers that read
     * the notice JSON themselves.
     */
    @GET("/api/kink/user/{uid}/notices/")
    Observable<Response> getNoticeListForJson(@Path("uid") int uid);

    /**
     * Paged notice list for uid. It uses the same path as the two methods above, with page added
     * to the query.
     */
    @GET("/api/kink/user/{uid}/notices/")
    Observable<NObjectList<NNotice>> getNoticeListMore(@Path("uid") int uid, @Query("page") String page);

    //获取通知的展开
    @GET("/api/kink/{kink_id}/user/{uid}/notices/")
    Observable<NObjectList<NNoticeContent>> getNoticeListOfKink(@Path("kink_id") int kink_id, @Path("uid") int uid);

    //删除用户某个通知消息
    @GET("/api/kink/user/{uid}/notices/kink/{kink_id}/del/")
    Observable<Response> deleteNotice(@Path("uid") int uid, @Path("kink_id") int kink_id);

    //删除用户某条消息的某个子项
    @GET("/api/kink/user/{uid}/notices/detail/{content_id}/del/")
    Observable<Response> deleteNoticeItem(@Path("uid") int uid, @Path("content_id") int content_id);

    //用户回答发布的问题
    @POST("/api/kink/{kink_id}/user/answer/")
    Observable<NAnswer> publishKinkAnswer(@Body NBAnswer body, @Path("kink_id") int kink_id);

    //用户答姬片提出的问题
    @POST("/api/kink/{kink_id}/answer/")
    Observable<NAnswer> answerKink(@Body NBAnswer body, @Path("kink_id") int kink_id);

    //获取用户的默认头像列表
    @GET("/api/accounts/offical/pictures/")
    Observable<NObjectList<NLoadImage>> getDefaultAvatar();

    /**
     * Paged default avatar pictures from the accounts official-pictures path. Each page converts
     * into NObjectList<NLoadImage>, the same type as the first page.
     */
    @GET("/api/accounts/offical/pictures/")
    Observable<NObjectList<NLoadImage>> getDefaultAvatarMore(@Query("page") String page);
    
    //获取姬片默认图片
    @GET("/api/kink/offical/pictures/")
    Observable<NObjectList<NLoadImage>> getDefaultKinkImage();
    
    /**
     * Paged default kink images. It uses the same path as getDefaultKinkImage, with page added to
     * the query.
     */
    @GET("/api/kink/offical/pictures/")
    Observable<NObjectList<NLoadImage>> getDefaultKinkImageMore(@Query("page") String page);

    //上传用户头像
    @Multipart
    @POST("/api/accounts/pic/upload/")
    Observable<NLoadImage> uploadAvatar(@Part("pic") TypedFile file);

    //用户举报接口
    @POST("/api/kink/{kink_id}/report/")
    Observable<Response> reportKink(@Body NBReport body, @Path("kink_id") int kink_id);

    //用户按日期查询是否有分类信息和坑信息
    @GET("/api/kink/day/")
    Observable<NPaper> getEveryDayPaper(@Query("date") String date);

    //用户坑答案提交
    @POST("/api/kink/paper/{paper_id}/answer/")
    Observable<NRCommitPaper> commitPaperAnswer(@Path("paper_id") int paper_id, @Body NBPaperAnswer body);

    //用户处理明天再打开分类信息和坑的请求
    @POST("/api/push/paper/handle/")
    Observable<Response> closePaper(@Body NBClosePaper body);

    //获取话题详情
    @GET("/api/talks/{uid}/{tid}/")
    Observable<NTalkDetailWithCollection> getTalkDetail(@Path("uid") int uid, @Path("tid") int tid);

    //获取话题下的姬片
    @GET("/api/talks/{tid}/kinks/")
    Observable<NObjectList<NKink>> getTalkKinkListNoPager(@Path("tid") int tid);

    //获取话题下的姬片（带分页）
    @GET("/api/talks/{tid}/kinks/")
    Observable<NObjectList<NKink>> getTalkKinkList(@Path("tid") int tid, @Query("page") String page);

    //获取首页官方热门话题
    @GET("/api/talks/hot/")
    Observable<NObjectList<NTalk>> getHotOfficeTopicList();

    //获取首页人气热门话题
    @GET("/api/talks/user/hot/")
    Observable<NObjectList<NTalk>> getUserHotTopicList();

    //获取首页推荐话题
    @GET("/api/talks/recommend/")
    Observable<NObjectList<NTalk>> getRecommendTalk();

    //获取首页轮播推荐话题
    @GET("/api/talks/talk/move/")
    Observable<NObjectList<NTalk>> getShufflingTopicList();

    //获取首页轮播推荐商品
    @GET("/api/talks/product/move/")
    Observable<NObjectList<NCoupon>> getShufflingCouponList();
    
    //获取红包列表
    @GET("/api/activity/list/")
    Observable<NObjectList<NCoupon>> getCouponList();
    
    //兑换红包
    @POST("/api/activity/user/exchange/{coupon_id}/")
    Observable<NRCoupon> exchangeCoupon(@Path("coupon_id") int coupon_id, @Body NBCoupon body);
    //兑换优惠券
    @POST("/api/activity/user/exchange/{coupon_id}/")
    Observable<NRCoupon> exchangeCoupon(@Path("coupon_id") int coupon_id, @Body NEmptyBody body);
    
    //成功优惠券填写地址信息
    @POST("/api/activity/user/exchange/{coupon_id}/updateinfo/")
    Observable<Response> exchangeWithAdress(@Path("coupon_id") int coupon_id, @Body NAddressInfoWithoutRemark body);

    //获取异次元列表
    @GET("/api/activity/user/exchanges/")
    Observable<NObjectList<NExchangeCoupon>> getExchangeCouponList();

    //获取直播列表
    @GET("/api/live/get/list/")
    Observable<NObjectList<NLiveVideoInfo>> GetLiveList(@Query("page") String page);

    //获取直播详情
    @GET("/api/live/get/{lid}/")
    Observable<NObjectList<NLiveVideoInfo>> GetLiveDetail(@Path("lid") int liveId);

    //获取主播的直播列表
    @GET("/api/live/friends/{uid}")
    Observable<NObjectList<NLiveVideoInfo>> getLiveVideoOf(@Path("uid") int uid, @Query("page") String page);

    //获取首页推荐直播列表
    @GET("/api/live/recommend/")
    Observable<NObjectList<NLiveVideoInfo>> getRecommendLive();

    //获取话题下的直播列表
    @GET("/api/live/{talk_id}/lives/")
    Observable<NObjectList<NLiveVideoInfo>> getLiveOfTalk(@Path("talk_id") int talk_id);

    //创建直播，返回创建的直播号，异步操作
    @GET("/api/live/create/{uid}/")
    Observable<Response> CreateRoomNum(@Path("uid") int uid);

    //直播开启后上传直播信息
    @POST("/api/live/share/")
    Observable<Response> HostShareLive(@Body NShareLive body);

    //直播结束
    @POST("/api/live/stop/")
    Observable<NLiveVideoInfo> closeLive(@Body NLiveStatus body);

    //用户传递封面到服务器，异步操作
    @Multipart
    @POST("/api/live/update/")
    Observable<Response> uploadCoverToServer(@Part("pic") TypedFile file, @Part("data") TypedString data);

    //用户传递封面及直播间等信息到服务器，返回直播信息
    @Multipart
    @POST("/api/live/update/")
    Observable<NLiveVideoInfo> uploadCoverToServer1(@Part("pic") TypedFile file, @Part("uid") TypedString uid,
                                                    @Part("room") TypedString room, @Part("title") TypedString title,
                                                    @Part("talk_group") TypedString talk_group, @Part("live_type") TypedString live_type);

    //用户传递封面到服务器的异步操作，返回原始响应
    @Multipart
    @POST("/api/live/update/")
    Observable<Response> uploadCoverToServerForJson(@Part("pic") TypedFile file, @Part("uid") TypedString uid,
                                                    @Part("room") TypedString room, @Part("title") TypedString title,
                                                    @Part("talk_group") TypedString talk_group, @Part("live_type") TypedString live_type);

    //点击点赞
    @POST("/api/live/up/")
    Observable<Response> ClickPraise(@Body NLiveForPraise body);

    //获取直播间成员列表
    @GET("/api/live/viewer/{lid}/")
    Observable<NObjectList<NUser>> GetLiveMemberList(@Path("lid") int liveId);

    //进入或离开直播间
    @POST("/api/live/inout/")
    Observable<NMemberInOutLive> memberLeaveLive(@Body NMemberInOutLive body);

    //获取头条跑马灯的返回值
    @GET("/api/live/order/")
    Observable<NObjectList<NHerald>> getLiveHerald();

    //创建直播间跳转PK房间的接口
    @POST("/api/live/pk/")
    Observable<NLivePKRecord> CreatePKRecord(@Body NLivePKForCreate body);

    //获取PK主播的信息
    @GET("/api/live/getpk/info/")
    Observable<NObjectList<NLivePKRecord>> GetPKHostInfo(@Query("pk_id") int pk_id);

    /**
     * Same PK lookup as GetPKHostInfo, with pk_id sent as an int query parameter. It returns the
     * raw Response instead of a list of NLivePKRecord.
     */
    @GET("/api/live/getpk/info/")
    Observable<Response> GetPKHostInfoForJson(@Query("pk_id") int pk_id);

    //直播间用户投票接口
    @POST("/api/live/pk/poll/")
    Observable<Response> VoteForHost(@Body NLivePKForVote body);

    //PK结束的接口
    @POST("/api/live/stop/pk/")
    Observable<NLivePKRecord> OverPKRecord(@Body NOverPKRecord body);

    //CP房间跳转
    @POST("/api/live/cp/")
    Observable<NLiveCPRecord> CreateCPRecord(@Body NLiveCPForCreate body);

    //结束CP房间
    @GET("/api/live/stop/cp/{cpid}/")
    Observable<NLiveCPRecord> OverCPRecord(@Path("cpid") int cpid);

    //获取CP信息
    @GET("/api/live/getcp/info/")
    Observable<NObjectList<NLiveCPRecord>> GetCPDetail(@Query("cp_id") int cp_id);

    //获取直播间聊天界面的观众礼物列表
    @GET("/api/live/gift/list/")
    Observable<NGiftList> GetGiftList();

    //发送礼物传递到服务器
    @POST("/api/live/send/gift/")
    Observable<NSendGiftResult> SendGiftToServer(@Body NSendGiftToHost body);

    //用户加入直播间或退出直播间获取直播间点赞人数
    @GET("/api/live/viewer/pant/{roomID}/")
    Observable<NRoomHeartClick> RoomHeartClick(@Path("roomID") int roomID);

    //获取主播的点赞值
    @POST("/api/live/pant/")
    Observable<NHostHeartClick> HostHeartClick(@Body NHostHeartClick body);

    //获取主播的鱼丸个数
    @GET("/api/live/zhubo/gifts")
    Observable<NHostJiuBallNum> GetHostJiuBallNum(@Query("user") int user, @Query("room") int room);

    //用户余额提现
    @POST("/api/live/getmoney/")
    Observable<NWithdrawalResult> WithdrawalMoney(@Body NWithdrawalObject body);

    //获取主播提现明细
    @GET("/api/live/getmoney/detail")
    Observable<NGiftDetail> getMyGiftDetail(@Query("user") int user);

    //获取直播的贡献排行榜
    @GET("/api/live/gongxian/{roomID}/")
    Observable<NContributionUserList> GetContributionTop(@Path("roomID") int roomID);

    /**
     * Raw-Response twin of GetContributionTop for the same roomID path. The caller parses the
     * contribution list itself.
     */
    @GET("/api/live/gongxian/{roomID}/")
    Observable<Response> GetContributionTopForJson(@Path("roomID") int roomID);


    //************************************我***************************************//

    //上传推送token
    @POST("/api/push/upload/token/")
    Observable<Response> uploadDeviceToken(@Body NBUploadToken body);

    //获取个人的基本信息
    @GET("/api/accounts/me/")
    Observable<NUser> getUserMeInfo();
    /**
     * Raw-Response twin of getUserMeInfo. Like that method, it names no user id in the URL, and it
     * returns the unconverted response.
     */
    @GET("/api/accounts/me/")
    Observable<Response> getUserMeInfoForJson();

    //用户点击意见反馈
    @POST("/api/accounts/contact/")
    Observable<Response> feedback(@Body NBFeedback feedbackObject);

    //获取用户推送类别
    @GET("/api/push/get/")
    Observable<NPush> getPush();

    //修改用户推送类别
    @POST("/api/accounts/live/switch/")
    Observable<NBSwitchPush> switchPushOfUser(@Body NBSwitchPush pushInfo);

    //获取用户等级表
    @GET("/api/accounts/grade/detail")
    Observable<NObjectList<NGrade>> GetUserLevelList();

    //获取主播等级表
    @GET("/api/accounts/live/grade/detail")
    Observable<NObjectList<NGrade>> getLiveLevelList();

    //绑定手机号
    @POST("/api/accounts/bind/")
    Observable<NBindStatus> bindPhone(@Body NBindPhone body);
    //绑定邮箱
    @POST("/api/accounts/bind/")
    Observable<NBindStatus> bindEmail(@Body NBindEmail body);
    //判断用户是否绑定
    @GET("/api/accounts/bind/")
    Observable<NBindStatus> getBindStatus();

    //用户传递IMEI 到设备token 对应表
    @POST("/api/push/imei/")
    Observable<NDeviceImei> UploadDeviceImei(@Body NDeviceImei body);

    //获取用户的微信授权状态
    @GET("/api/accounts/get/openuid/")
    Observable<Response> getWXAuthorizationStatus(@Query("user") int user);

    //绑定微信账号
    @POST("/api/accounts/bind/openuid/")
    Observable<NBindWXAccount> BindWXAccount(@Body NBindWXAccount body);

    //获取用户的鱼丸信息
    @GET("/api/currency/getrecord/{uid}/")
    Observable<Map<String, NCurrencyRecord>> getCurrencyRecordForIn(@Path("uid") int uid);

    /**
     * Outgoing records use the payrecord path, while getCurrencyRecordForIn uses getrecord. Both
     * expect a JSON object whose keys become the Map's String keys and whose values convert into
     * NCurrencyRecord.
     */
    @GET("/api/currency/payrecord/{uid}/")
    Observable<Map<String, NCurrencyRecord>> getCurrencyRecordForOut(@Path("uid") int uid);

    //充值时获取charge
    @POST("/api/live/buy/charge/")
    Observable<Response> GetPayCharge(@Body NTopUp body);

    //刷新token
    @POST("/api/accounts/refresh/")
    Observable<NAccount> refreshToken(@Body NEmptyBody emptyBody);


    //=========收藏=============//

    //用户获取收藏列表
    @GET("/api/talks/store/list/{uid}/")
    Observable<NObjectList<NTalk>> GetTalkCollectionList(@Path("uid") int uid);

    //收藏话题
    @GET("/api/talks/store/{uid}/{tid}/")
    Observable<NTalkDetailWithCollection> CollectTopic(@Path("uid") int uid, @Path("tid") int tid);

    //删除多个收藏话题
    @POST("/api/talks/cancel/store/{uid}/")
    Observable<Response> CalcelMultCollection(@Path("uid") int uid, @Body NObjectList<NTalk> body);

    //显示新关注的粉丝
    @GET("/api/accounts/message/followers/{uid}/")
    Observable<NObjectList<NNewFuns>> GetUserFunList(@Path("uid") int uid);

    /**
     * Paged twin of GetUserFunList.
     */
    @GET("/api/accounts/message/followers/{uid}/")
    Observable<NObjectList<NNewFuns>> GetUserFunListMore(@Path("uid") int uid, @Query("page") String page);

    //读取关注人信息
    @GET("/api/accounts/message/follower/read/{uid}/{fid}/")
    Observable<Response> ReadNewFunsMessage(@Path("uid") int uid, @Path("fid") int fid);

    //删除关注关注信息
    @GET("/api/accounts/message/follower/del/{uid}/{fid}/")
    Observable<Response> DeleNewFunsMessage(@Path("uid") int uid, @Path("fid") int fid);

    //清除所有关注信息
    @GET("/api/accounts/message/follower/del/{uid}/")
    Observable<Response> SetAllFunMessageReaded(@Path("uid") int uid);

    //举报直播间成员
    @POST("/api/live/report/")
    Observable<NReportResult> ReportMember(@Body NReportMember body);

    //直播中的举报
    @POST("/api/live/report/")
    Observable<Response> reportLive(@Body NBReportLive body);
}
