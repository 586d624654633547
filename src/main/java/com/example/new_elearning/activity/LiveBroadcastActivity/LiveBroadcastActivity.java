/*
 * Runs the host's live-streaming screen. It shows the session details passed in the intent extras,
 * starts and stops a camera push, pauses or resumes it, switches the camera, counts down the
 * remaining minutes and shows the viewer count received over a STOMP websocket. The push config,
 * the pusher and the Stomp client are created lazily by their getters and kept for the life of the
 * screen. Starting a broadcast goes through three chained permission requests and then an
 * asynchronous preview; the push itself begins only in the pusher's preview-started callback,
 * using the pushUrl extra. The flags isLiveBroadcast, isPause and isStopPause are shared by the
 * button handlers and by onStart and onStop, and onDestroy disposes the countdown, destroys the
 * pusher and disconnects the socket.
 */
package com.example.new_elearning.activity.LiveBroadcastActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.bumptech.glide.Glide;
import com.ejlchina.okhttps.OkHttps;
import com.ejlchina.stomp.Header;
import com.ejlchina.stomp.Stomp;
import com.example.new_elearning.R;
import com.example.new_elearning.util.CommonPermission;
import com.gyf.immersionbar.ImmersionBar;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxDeviceTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tamsiree.rxui.view.RxTitle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mehdi.sakout.fancybuttons.FancyButton;

public class LiveBroadcastActivity extends AppCompatActivity {

    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.live_detail_constraintLayout)
    ConstraintLayout liveDetailConstraintLayout;
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.liveBroadcast_button)
    FancyButton liveBroadcastButton;
    @BindView(R.id.pause_button)
    FancyButton pauseButton;
    @BindView(R.id.camera_button)
    FancyButton cameraButton;
    @BindView(R.id.liveName_textView)
    TextView liveNameTextView;
    @BindView(R.id.liveStartTime_textView)
    TextView liveStartTimeTextView;
    @BindView(R.id.duration_textView)
    TextView durationTextView;
    @BindView(R.id.participantCount_textView)
    TextView participantCountTextView;
    @BindView(R.id.commentsCount_textView)
    TextView commentsCount_textView;
    @BindView(R.id.coverImage_imageView)
    ImageView coverImageImageView;

    /**
     * Created on first getStomp call; initWebsocket configures and connects it and onDestroy
     * disconnects it, both through the getter, so they act on this same instance.
     */
    private Stomp stomp;
    /**
     * Selects the branch of the live button handler: false takes the start path, true takes the
     * stop path. It is set only after all three permissions succeed and is cleared only by the
     * stop path.
     */
    private boolean isLiveBroadcast;
    /**
     * Tracks whether the push is paused, whether the user paused it or onStop did. It decides
     * whether the pause button resumes or pauses, and its label is kept in step with it.
     */
    private boolean isPause;
    // Set when onStop paused a running push, so onStart resumes that pause and not the user's.
    private boolean isStopPause;
    /**
     * Holds the countdown subscription started in durationTime so that onDestroy can dispose it.
     */
    private Disposable durationDisposable;
    /**
     * Remaining minutes kept as a decimal string. It is seeded from the duration extra by
     * getDuration, and each countdown tick parses it, subtracts one and stores it back.
     */
    private String duration;
    private AlivcLivePushConfig mAlivcLivePushConfig;
    /**
     * Stays null until getmAlivcLivePusher runs; onStart, onStop and onDestroy check this field
     * directly so they never create a pusher themselves.
     */
    private AlivcLivePusher mAlivcLivePusher = null;

    /**
     * Builds the push config once and returns the same object afterwards. It reads the
     * pauseCoverImage extra for both the poor-network image and the pause image, so it needs the
     * launching intent, and getmAlivcLivePusher calls it when initialising the pusher.
     */
    public AlivcLivePushConfig getmAlivcLivePushConfig() {
        if (RxDataTool.isEmpty(mAlivcLivePushConfig)) {
            mAlivcLivePushConfig = new AlivcLivePushConfig();
            // 设置透传参数
            mAlivcLivePushConfig.setExtraInfo("such_as_user_id");
            // 设置推流视频画面预览的画面方向
            mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);
            // 设置预览画面以及推流画面的显示模式
            mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_SCALE_FILL);
            // 设置画面的分辨率
            mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
            // 启用自适应码率控制功能
            mAlivcLivePushConfig.setEnableBitrateControl(true);
            // 用于设置网络状态差的时候 需推送的替代图片
            mAlivcLivePushConfig.setNetworkPoorPushImage(getIntent().getStringExtra("pauseCoverImage"));
            // 设置暂停推送时显示的图片
            mAlivcLivePushConfig.setPausePushImage(getIntent().getStringExtra("pauseCoverImage"));

            AlivcLivePushConfig.setMediaProjectionPermissionResultData(null);
        }
        return mAlivcLivePushConfig;
    }

    /**
     * Creates the pusher on first use, initialises it with the config and attaches the error,
     * info, network and background-music listeners; later calls return the same instance. The
     * pause and camera handlers call this getter first thing, so tapping them before going live
     * also creates and initialises a pusher.
     */
    public AlivcLivePusher getmAlivcLivePusher() {
        if (RxDataTool.isEmpty(mAlivcLivePusher)) {
            mAlivcLivePusher = new AlivcLivePusher();
            mAlivcLivePusher.init(this, getmAlivcLivePushConfig());
            //推流过程中发生的错误信息
            mAlivcLivePusher.setLivePushErrorListener(new AlivcLivePushErrorListener() {
                @Override
                public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
                    // Errors are only logged when present; no flag, label or cover image changes
                    // here.
                    if (error != null) {
                        Log.d("onSystemError", error.getMsg());
                    }
                }

                @Override
                public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
                    if (error != null) {
                        Log.d("onSDKError", error.getMsg());
                    }
                }
            });
            //音视频推流过程的一些状态通知以及事件返回。
            mAlivcLivePusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
                @Override
                public void onPreviewStarted(AlivcLivePusher pusher) {
                    // The push is started here rather than next to startPreviewAysnc, because that
                    // call returns before the preview is running. If the preview never starts, no
                    // push is made. The target address comes from the pushUrl extra.
                    mAlivcLivePusher.startPush(getIntent().getStringExtra("pushUrl"));
                }

                @Override
                public void onPreviewStoped(AlivcLivePusher pusher) {

                }

                @Override
                public void onPushStarted(AlivcLivePusher pusher) {

                }

                @Override
                public void onFirstFramePreviewed(AlivcLivePusher pusher) {

                }

                @Override
                public void onPushPauesed(AlivcLivePusher pusher) {

                }

                @Override
                public void onPushResumed(AlivcLivePusher pusher) {

                }

                @Override
                public void onPushStoped(AlivcLivePusher pusher) {

                }

                @Override
                public void onFirstAVFramePushed(AlivcLivePusher pusher) {

                }

                @Override
                public void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter) {

                }

                @Override
                public void onAdjustBitRate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate) {

                }

                @Override
                public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {

                }

                @Override
                public void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo statsInfo) {

                }

                @Override
                public void onPushRestarted(AlivcLivePusher pusher) {

                }
            });
            //音视频推流过程中网络状态变化的通知以及重连事件
            mAlivcLivePusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {
                @Override
                public void onNetworkPoor(AlivcLivePusher pusher) {

                }

                @Override
                public void onNetworkRecovery(AlivcLivePusher pusher) {

                }

                @Override
                public void onReconnectStart(AlivcLivePusher pusher) {

                }

                @Override
                public void onReconnectSucceed(AlivcLivePusher pusher) {

                }

                @Override
                public void onReconnectFail(AlivcLivePusher pusher) {

                }

                @Override
                public void onSendMessage(AlivcLivePusher pusher) {

                }

                @Override
                public void onPacketsLost(AlivcLivePusher pusher) {

                }

                @Override
                public void onConnectFail(AlivcLivePusher pusher) {

                }

                @Override
                public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
                    return null;
                }

                @Override
                public void onSendDataTimeout(AlivcLivePusher pusher) {

                }

                @Override
                public void onConnectionLost(AlivcLivePusher pusher) {

                }
            });
            //背景音乐状态变化回调和混音时调节音量的接口
            mAlivcLivePusher.setLivePushBGMListener(new AlivcLivePushBGMListener() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onStoped() {

                }

                @Override
                public void onPaused() {

                }

                @Override
                public void onResumed() {

                }

                @Override
                public void onProgress(long progress, long duration) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onDownloadTimeout() {

                }

                @Override
                public void onOpenFailed() {

                }
            });
        }
        return mAlivcLivePusher;
    }

    /**
     * Returns the cached minute count, reloading it from the duration extra whenever
     * RxDataTool.isNullString accepts the cached value. The first call therefore seeds it from the
     * intent, and later calls see the decremented value written by setDuration.
     */
    public String getDuration() {
        if (RxDataTool.isNullString(duration)) {
            duration = getIntent().getStringExtra("duration");
        }
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Creates the client once, over an OkHttps websocket whose URL is the stored liveIp preference
     * followed by the fixed socket path, with a heartbeat of 10 in each direction.
     */
    public Stomp getStomp() {
        if (RxDataTool.isEmpty(stomp)) {
            stomp = Stomp.over(OkHttps.webSocket(
                    RxSPTool.getString(this, "liveIp") + "/elearning-live/ws")
                    .heatbeat(10, 10));
        }
        return stomp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_broadcast);
        // Must run before anything below, since every later step reads a field that this call
        // fills in.
        ButterKnife.bind(this);
        // Registers the screen on RxActivityTool's activity stack; the title's back action calls
        // RxActivityTool.finishActivity, which works on that stack.
        RxActivityTool.addActivity(this);
        ImmersionBar.with(this)
                .statusBarColor("#00000000")
                .transparentBar()
                .fullScreen(false)
                .navigationBarColor("#00000000")
                .init();
        //沉浸状态栏
        ImmersionBar.setTitleBar(this, rxTitle);
        rxTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxActivityTool.finishActivity();
            }
        });
        // 初始化直播信息数据
        liveNameTextView.setText(getIntent().getStringExtra("liveName"));
        liveStartTimeTextView.setText("直播时间：" + getIntent().getStringExtra("liveStartTime"));
        // This first text uses the raw extra. Each countdown tick later rewrites it from the
        // decremented duration field.
        durationTextView.setText("直播倒计时" + getIntent().getStringExtra("duration") + "分钟");
        participantCountTextView.setText("观看人数：" + getIntent().getStringExtra("participantCount"));
        commentsCount_textView.setText("评论数量：" + getIntent().getStringExtra("commentCount"));
        // 初始化状态图片
        Glide.with(this).load(getIntent().getStringExtra("pauseCoverImage")).into(coverImageImageView);
        // 直播倒计时
        durationTime();

        // 隐藏直播信息布局控件
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the root layout toggles the info panel; GONE rather than INVISIBLE also
                // frees its layout space.
                if (liveDetailConstraintLayout.getVisibility() == View.VISIBLE) {
                    liveDetailConstraintLayout.setVisibility(View.GONE);
                } else {
                    liveDetailConstraintLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 直播
        liveBroadcastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直播状态变为关闭
                if (isLiveBroadcast) {
                    // The stop path also clears isPause, so the next broadcast starts with the
                    // pause button in its unpaused state and the finished cover showing.
                    isLiveBroadcast = false;
                    isPause = false;
                    pauseButton.setText("暂停");
                    liveBroadcastButton.setText("开始直播");
                    liveBroadcastButton.setIconResource(R.drawable.icon_live_broadcast_off);
                    coverImageImageView.setVisibility(View.VISIBLE);
                    Glide.with(LiveBroadcastActivity.this).load(getIntent().getStringExtra("finishedCoverImage")).into(coverImageImageView);
                    // The push is stopped before the preview, the reverse of the start order,
                    // where the preview comes up first and the push follows.
                    getmAlivcLivePusher().stopPush();
                    getmAlivcLivePusher().stopPreview();
                    //直播状态变为开启
                } else {
                    // Camera, then audio, then Bluetooth permission are requested in a chain, each
                    // success asking for the next. Any refusal shows a toast and leaves
                    // isLiveBroadcast false, so the preview is never started; landscape is
                    // re-applied in every outcome.
                    CommonPermission.getInstance(LiveBroadcastActivity.this).cameraPermission(new CommonPermission.PermissionCallback() {
                        @Override
                        public void success() {
                            CommonPermission.getInstance(LiveBroadcastActivity.this).recordAudioPermission(new CommonPermission.PermissionCallback() {
                                @Override
                                public void success() {
                                    CommonPermission.getInstance(LiveBroadcastActivity.this).bluetoothPermission(new CommonPermission.PermissionCallback() {
                                        @Override
                                        public void success() {
                                            RxDeviceTool.setLandscape(LiveBroadcastActivity.this);
                                            // The flag and labels switch to the live state before
                                            // the preview is up; the push itself only begins later
                                            // in onPreviewStarted.
                                            isLiveBroadcast = true;
                                            liveBroadcastButton.setText("结束直播");
                                            liveBroadcastButton.setIconResource(R.drawable.icon_live_broadcast_on);
                                            coverImageImageView.setVisibility(View.GONE);
                                            // Creates the pusher here if no earlier tap did, then
                                            // renders the preview into the bound surface.
                                            getmAlivcLivePusher().startPreviewAysnc(mSurfaceView);
                                        }

                                        @Override
                                        public void error() {
                                            RxDeviceTool.setLandscape(LiveBroadcastActivity.this);
                                            RxToast.normal(LiveBroadcastActivity.this, "权限被拒绝，请进入设置打开相关权限").show();
                                        }
                                    });
                                }

                                @Override
                                public void error() {
                                    RxDeviceTool.setLandscape(LiveBroadcastActivity.this);
                                    RxToast.normal(LiveBroadcastActivity.this, "权限被拒绝，请进入设置打开相关权限").show();
                                }
                            });
                        }

                        @Override
                        public void error() {
                            RxDeviceTool.setLandscape(LiveBroadcastActivity.this);
                            RxToast.normal(LiveBroadcastActivity.this, "权限被拒绝，请进入设置打开相关权限").show();
                        }
                    });
                }
            }
        });
        // 暂停
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause and resume act only while the pusher reports it is pushing; otherwise a
                // "not started" toast is shown. isPause chooses between resumeAsync and pause, and
                // the cover image is shown only while paused.
                if (getmAlivcLivePusher().isPushing()) {
                    if (isPause) {
                        isPause = false;
                        pauseButton.setText("暂停");
                        coverImageImageView.setVisibility(View.GONE);
                        getmAlivcLivePusher().resumeAsync();
                    } else {
                        isPause = true;
                        pauseButton.setText("恢复");
                        coverImageImageView.setVisibility(View.VISIBLE);
                        Glide.with(LiveBroadcastActivity.this).load(getIntent().getStringExtra("pauseCoverImage")).into(coverImageImageView);
                        getmAlivcLivePusher().pause();
                    }
                } else {
                    RxToast.normal(LiveBroadcastActivity.this, "直播未开始").show();
                }

            }
        });
        // 摄像头
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching the camera is allowed only during an active push; outside one, the
                // same toast as the pause button appears.
                if (getmAlivcLivePusher().isPushing()) {
                    getmAlivcLivePusher().switchCamera();
                } else {
                    RxToast.normal(LiveBroadcastActivity.this, "直播未开始").show();
                }
            }
        });

        // All three surface callbacks are empty; the preview reaches this surface only through
        // startPreviewAysnc in the live button handler.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        // Runs after the views are bound, because the subscription writes to
        // participantCountTextView.
        initWebsocket();
    }

    /**
     * Builds one header list holding the liveId extra and the stored token, and sends it both on
     * CONNECT and on the subscription. The subscription to the live's onlineUsers topic is made
     * inside the connected callback, so it is issued only once the connection is up. Each payload
     * is shown as the viewer count unchanged.
     */
    public void initWebsocket() {
        List<Header> headers = new ArrayList<>();
        headers.add(new Header("liveId", getIntent().getStringExtra("liveId")));
        headers.add(new Header("token", RxSPTool.getString(this, "token")));
                
        getStomp().setOnConnected(stomp -> {
            getStomp().topic("/lives/" + getIntent().getStringExtra("liveId") + "/onlineUsers", headers, message -> {
                // 处理收到的消息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        participantCountTextView.setText("观看人数：" +  message.getPayload());
                    }
                });
            });
    
        }).setOnDisconnected(stomp -> {
            // 断开事件
        }).setOnError(message -> {
            // 服务端返回的 ERROR 错误帧
        }).setOnException(err -> {
            // 请求异常
        }).connect(headers);
    }

    /**
     * Minute countdown. interval(60s, 60s) fires after the first minute and then every minute.
     * take(n) limits it to the starting minute count. Example: duration "3" shows 3 during the
     * first minute, then 2, 1, 0 at 60s, 120s and 180s, and push and preview stop on the third tick. Integer.valueOf throws on a null or non-numeric
     * duration. take rejects a negative count, and a count of 0 completes with no tick.
     */
    private void durationTime() {
        // The take count is parsed once, at subscription time, from the value getDuration returns
        // then.
        durationDisposable = Observable.interval(60, 60, TimeUnit.SECONDS)
                .take(Integer.valueOf(getDuration()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick parses the stored string, subtracts one and stores the result
                        // back; for example "10" becomes "9" and the label then shows 9.
                        setDuration(String.valueOf(Integer.valueOf(getDuration()) - 1));

                        durationTextView.setText("直播倒计时" + getDuration() + "分钟");
                        // At zero only the push and preview are stopped; isLiveBroadcast, isPause
                        // and the button labels keep their values, so the live button still takes
                        // its stop path on the next tap.
                        if (Integer.valueOf(getDuration()) == 0) {
                            getmAlivcLivePusher().stopPush();
                            getmAlivcLivePusher().stopPreview();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // Landscape is re-applied before super.onResume each time the screen comes back to the
        // front.
        RxDeviceTool.setLandscape(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checks the field directly instead of calling the getter, so a lifecycle callback never
        // creates a pusher. Resuming mirrors the pause done in onStop; a push the user paused
        // stays paused.
        if (isStopPause && !RxDataTool.isEmpty(mAlivcLivePusher) && mAlivcLivePusher.isPushing()) {
            isStopPause = false;
            isPause = false;
            pauseButton.setText("暂停");
            coverImageImageView.setVisibility(View.GONE);
            getmAlivcLivePusher().resumeAsync();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When leaving the screen during a running push, this shows the pause cover and pauses the
        // pusher, and it syncs isPause and the button label so the pause button stays consistent.
        if (!RxDataTool.isEmpty(mAlivcLivePusher) && mAlivcLivePusher.isPushing() && !isPause) {
            isStopPause = true;
            isPause = true;
            pauseButton.setText("恢复");
            coverImageImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(getIntent().getStringExtra("pauseCoverImage")).into(coverImageImageView);
            mAlivcLivePusher.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen, so it neither holds it nor makes a pusher after it.
        durationDisposable.dispose();
        // The pusher is destroyed only if one was created; a screen that never went live and never
        // had a button tapped has none.
        if(!RxDataTool.isEmpty(mAlivcLivePusher)){
            mAlivcLivePusher.destroy();
        }
        // initWebsocket in onCreate already created the client, so this getter returns that
        // connected instance to disconnect.
        getStomp().disconnect();
        super.onDestroy();
    }
}
