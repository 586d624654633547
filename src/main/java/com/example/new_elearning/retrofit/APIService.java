/*
 * Declares the Retrofit endpoints for leaving the app and for live sessions: details, latest
 * comments, registering, liking lives and comments, and posting comments. Each method returns an
 * RxJava Maybe, and the request runs when the caller subscribes. Every argument is sent as a URL
 * query parameter, even on POST, and no method declares a request body.
 */
package com.example.new_elearning.retrofit;

import com.example.new_elearning.activity.LiveDetailActivity.model.CancelRegisterBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.CreateCommentBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLiveDetailBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.LikeCommentsBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.LikeLivesBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.RegisterLiveBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.UnLikeCommentsBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.UnLikeLivesBean;

import io.reactivex.rxjava3.core.Maybe;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All paths start with "/", so Retrofit resolves them against the host of the base URL and drops
 * any path segment the base URL carries. The live id is a String for reading details, reading
 * comments and posting a comment. It is an Integer for registering and liking, so callers holding
 * one type must convert it for the other calls.
 */
public interface APIService {

    //退出APP
    @GET("/elearning-common/account/closeApp")
    Maybe<Object> closeAppAPI();

    //获取直播详情
    @GET("/elearning-live/app/getLiveDetail")
    Maybe<GetLiveDetailBean> getLiveDetailAPI(@Query("liveId") String liveId);

    //获取最新评论
    @GET("/elearning-live/app/getLatestComments")
    Maybe<GetLatestCommentsBean> getLatestCommentsAPI(@Query("liveId") String liveId);

    //报名直播
    @POST("/elearning-live/app/registerLive")
    Maybe<RegisterLiveBean> registerLiveAPI(@Query("liveId") Integer liveId);

    //取消报名
    @POST("/elearning-live/app/cancelRegister")
    Maybe<CancelRegisterBean> cancelRegisterAPI(@Query("liveId") Integer liveId);

    //点赞直播
    @POST("/elearning-live/app/likeLives")
    Maybe<LikeLivesBean> likeLivesAPI(@Query("liveId") Integer liveId);

    //取消点赞直播
    @POST("/elearning-live/app/unLikeLives")
    Maybe<UnLikeLivesBean> unLikeLivesAPI(@Query("liveId") Integer liveId);

    //点赞评论
    @POST("/elearning-live/app/likeComments")
    Maybe<LikeCommentsBean> likeCommentsAPI(@Query("commentId") Long commentId);

    //取消点赞评论
    @POST("/elearning-live/app/unLikeComments")
    Maybe<UnLikeCommentsBean> unLikeCommentsAPI(@Query("commentId") Long commentId);

    //发布评论
    @POST("/elearning-live/app/createComment")
    Maybe<CreateCommentBean> createCommentAPI(@Query("liveId") String liveId,
                                              @Query("content") String content,
                                              @Query("replyTo") long replyTo);

}
