/*
 * Runs the screen for one live session, named by the "liveId" intent extra. It fetches the session
 * detail over Retrofit, plays that detail's pull URL in an AliPlayer drawn on a SurfaceView, shows
 * courseware slides in a banner, and listens on a STOMP websocket for chat messages and status
 * changes. onCreate wires everything in order: detail request, player, layout, websocket, pager
 * tabs, button listeners, then the danmaku view. The stored detail bean is the shared state: the
 * detail response, like and unlike responses and status messages all change it, and liveStatus
 * redraws cover, video and courseware from it. Two layout methods rebuild the top area, one with
 * the video large and one with the courseware large, chosen by isCoursewareFullScreen and sized by
 * the current orientation.
 */
package com.example.new_elearning.activity.LiveDetailActivity.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAGuideLinkageLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cicada.player.utils.Logger;
import com.ejlchina.okhttps.OkHttps;
import com.ejlchina.stomp.Header;
import com.ejlchina.stomp.Stomp;
import com.example.new_elearning.Application.ElearningApplication;
import com.example.new_elearning.R;
import com.example.new_elearning.activity.LiveDetailActivity.model.CreateCommentBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.DaoSession;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLiveDetailBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.LikeLivesBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBeanDao;
import com.example.new_elearning.activity.LiveDetailActivity.model.StatusBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.UnLikeLivesBean;
import com.example.new_elearning.activity.LiveDetailActivity.other.CommonSurfaceView;
import com.example.new_elearning.activity.LiveDetailActivity.other.LiveDetailPagerAdapter;
import com.example.new_elearning.retrofit.APIService;
import com.example.new_elearning.retrofit.RetrofitManager;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxDeviceTool;
import com.tamsiree.rxkit.RxImageTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tamsiree.rxui.view.RxTitle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 直播间界面
 */
public class LiveDetailActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    
    //标题
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    //封面图区域约束布局（用于处理横竖屏变化照片高宽比例不一样的问题）
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    //直播区域约束布局（用于处理横竖屏变化照片高宽比例不一样的问题）
    @BindView(R.id.blackColor_ConstraintLayout)
    ConstraintLayout blackColorConstraintLayout;
    //封面
    @BindView(R.id.backGround_imageView)
    ImageView backGroundImageView;
    //直播视图
    @BindView(R.id.surface_view)
    CommonSurfaceView mSurfaceView;
    /**
     * Created in initPlayer, given its surface by the SurfaceHolder callbacks, and set to null in
     * onDestroy after release. The surface callbacks, startPlay, stopPlay and the error listener
     * all test it for null, so they do nothing once the screen is destroyed.
     */
    private AliPlayer mAliPlayer;
    //直播区域弹幕视图
    @BindView(R.id.danmakuView)
    DanmakuView mDanmakuView;
    //直播区域约束布局（用于处理横竖屏变化照片高宽比例不一样的问题）
    @BindView(R.id.mask_constraintLayout)
    ConstraintLayout maskConstraintLayout;
    //课件播放区域背景图
    @BindView(R.id.imageUrl_imageView)
    ImageView imageUrlImageView;
    //课件
    @BindView(R.id.bgaGuideLinkageLayout)
    BGAGuideLinkageLayout bgaGuideLinkageLayout;
    //课件轮播图BGABanner（手动切换时需要使用的组件）
    @BindView(R.id.banner_guide_background)
    BGABanner mBGABanner;
    //课件显示开关
    @BindView(R.id.courseShow_button)
    ImageButton courseShowButton;
    //弹幕开关
    @BindView(R.id.barrage_button)
    ImageButton barrageButton;
    //课件放大
    @BindView(R.id.enlarge_button)
    ImageButton enlargeButton;
    //全屏按钮
    @BindView(R.id.fullScreen_button)
    ImageButton fullScreenButton;
    //课件是否全屏
    private boolean isCoursewareFullScreen;
    //直播是否全屏
    private boolean isFullScreen;
    //弹幕开关是否开启
    private boolean isBarrage;
    //弹幕解析器
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        // The parser supplies no preloaded comments, because parse returns an empty collection.
        // The danmaku view therefore starts empty, and every item it shows is added at runtime by
        // addDanmaku.
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
    //弹幕配置
    private DanmakuContext danmakuContext;
    /**
     * Tab titles for the magic indicator, filled lazily by getmDataList. Tab i selects pager page
     * i, so the title order has to follow the adapter's page order (intro page first, chat page
     * second).
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Built once by getLiveDetailPagerAdapter with the liveId extra. Callers cast
     * getFragments().get(0) to the intro fragment and get(1) to the chat fragment, so the
     * adapter's list must keep that order or those casts fail.
     */
    private LiveDetailPagerAdapter liveDetailPagerAdapter;
    //MagigicIndicator+ViewPager
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Retrofit service built lazily from RetrofitManager.liveRetrofit on first use and reused for
     * every later request.
     */
    private APIService apiService;
    /**
     * Each API getter overwrites its field with a newly built Maybe, so each field only holds the
     * most recently built request. Nothing is sent until a caller subscribes.
     */
    private Maybe<GetLiveDetailBean> getLiveDetailAPI;
    /**
     * Set from the detail response and read by startPlay. While it is empty, startPlay shows a
     * toast instead of preparing the player.
     */
    private String mPullUrl = "";
    private Maybe<LikeLivesBean> likeLivesAPI;
    private Maybe<UnLikeLivesBean> unLikeLivesAPI;
    private Maybe<CreateCommentBean> createCommentAPI;
    //直播间详情
    private GetLiveDetailBean getLiveDetailBean;
    //喜欢区域约束布局
    @BindView(R.id.like_constraintLayout)
    ConstraintLayout likeConstraintLayout;
    //直播视图是否是喜欢状态
    @BindView(R.id.like_imageView)
    ImageView likeImageView;
    //直播是否是喜欢数量
    @BindView(R.id.likeCount_textView)
    TextView likeCountTextView;
    /**
     * Instance created by getmProgressDialog. The show and dismiss calls in this class go through
     * MProgressDialog's static methods.
     */
    private MProgressDialog mProgressDialog;
    static {
        // Runs once, when the class is loaded and before any instance exists. If the native
        // library cannot be found, an UnsatisfiedLinkError stops the class from loading at all.
        System.loadLibrary("RtsSDK");
    }
    /**
     * Created lazily by getStomp and kept for the life of the screen, so connect, the topic
     * subscriptions and the disconnect in onDestroy all act on the same client.
     */
    private Stomp stomp;
    //弹幕输入区域
    @BindView(R.id.content_cardView)
    CardView contentCardView;
    /**
     * The danmaku text box. getCreateCommentAPI reads its text when the request is built, so what
     * is sent is whatever the box holds at the moment the send action fires.
     */
    @BindView(R.id.content_editText)
    EditText contentEditText;
    /**
     * Built once by getCreateCommentDialog and reused for every successful comment, with only its
     * title text replaced each time.
     */
    private DialogPlus createCommentDialog;
    
    /**
     * On the first call, when the list is empty, adds the two tab titles. Later calls return the
     * same list unchanged, so the titles are never added twice.
     */
    public List<String> getmDataList() {
        if(RxDataTool.isEmpty(mDataList)){
            mDataList.add("简介");
            mDataList.add("弹幕");
        }
        return mDataList;
    }

    /**
     * Creates the adapter on first call with the fragment manager and the liveId extra, then
     * returns the same instance. That keeps getFragments() pointing at the fragments actually
     * attached to the pager.
     */
    public LiveDetailPagerAdapter getLiveDetailPagerAdapter() {
        if(RxDataTool.isEmpty(liveDetailPagerAdapter)){
            liveDetailPagerAdapter = new LiveDetailPagerAdapter(getSupportFragmentManager(),getIntent().getStringExtra("liveId"));
        }
        return liveDetailPagerAdapter;
    }

    /**
     * Builds the Retrofit service on first call from RetrofitManager.liveRetrofit and caches it
     * for all later requests.
     */
    public APIService getApiService() {
        if(RxDataTool.isEmpty(apiService)){
            apiService = RetrofitManager.liveRetrofit(this).create(APIService.class);
        }
        return apiService;
    }

    /**
     * Builds a detail request for the liveId extra that does its network work on the io scheduler
     * and delivers the result on the main thread. String.valueOf turns a missing extra into the
     * text "null" rather than a null argument.
     */
    public Maybe<GetLiveDetailBean> getGetLiveDetailAPI() {
        getLiveDetailAPI = getApiService().getLiveDetailAPI(String.valueOf(getIntent().getStringExtra("liveId")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return getLiveDetailAPI;
    }
    
    /**
     * Builds a like request for the given live id, with the same threading as the detail request:
     * io for the call, main thread for the result.
     */
    public Maybe<LikeLivesBean> getLikeLivesAPI(Integer id) {
        likeLivesAPI = getApiService().likeLivesAPI(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return likeLivesAPI;
    }

    /**
     * Builds an unlike request for the given live id, with network work on io and the result
     * delivered on the main thread.
     */
    public Maybe<UnLikeLivesBean> getUnLikeLivesAPI(Integer id) {
        unLikeLivesAPI = getApiService().unLikeLivesAPI(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return unLikeLivesAPI;
    }

    /**
     * Builds a comment request from the liveId extra, the current text of the danmaku box and a
     * fixed 0L third argument. Because the text is read here, the request must be built after the
     * box is filled.
     */
    public Maybe<CreateCommentBean> getCreateCommentAPI() {
        createCommentAPI = getApiService().createCommentAPI(getIntent().getStringExtra("liveId"),contentEditText.getText().toString(),0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return createCommentAPI;
    }

    /**
     * Returns the most recent detail response. It is null until the first detail response arrives,
     * so callers check it and its data before use.
     */
    public GetLiveDetailBean getGetLiveDetailBean() {
        return getLiveDetailBean;
    }

    /**
     * Called for every detail response, whatever its code, so a non-200 response replaces the
     * stored bean too.
     */
    public void setGetLiveDetailBean(GetLiveDetailBean getLiveDetailBean) {
        this.getLiveDetailBean = getLiveDetailBean;
    }

    /**
     * Creates the dialog instance on first call. Callers invoke it before each static show or
     * dismiss.
     */
    public MProgressDialog getmProgressDialog() {
        if(RxDataTool.isEmpty(mProgressDialog)){
            mProgressDialog = new MProgressDialog();
        }
        return mProgressDialog;
    }

    /**
     * Creates the STOMP client on first call, over an OkHttps websocket to the "liveIp" preference
     * plus the "/elearning-live/ws" path, with heartbeat values 10 and 10. The connection is
     * opened by initWebsocket, not here.
     */
    public Stomp getStomp() {
        if(RxDataTool.isEmpty(stomp)){
            stomp = Stomp.over(OkHttps.webSocket(RxSPTool.getString(this,"liveIp") + "/elearning-live/ws")
                    .heatbeat(10, 10));
        }
        return stomp;
    }

    /**
     * Builds the comment result dialog on first call: a title body, a footer with one button,
     * centred, half the screen width wide and as tall as its content. Since it is not cancelable,
     * the footer button is the only way to close it.
     */
    public DialogPlus getCreateCommentDialog() {
        if(RxDataTool.isEmpty(createCommentDialog)){
            createCommentDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.dialogplus_title))
                    .setFooter(R.layout.dialogplus_footer)
                    .setCancelable(false)
                    .setGravity(Gravity.CENTER)
                    .setContentWidth(RxDeviceTool.getScreenWidth(this)/2)
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
            // The footer's confirm button only dismisses the dialog. The dialog object is kept, so
            // it can be shown again after the next comment.
            View determineButton = createCommentDialog.getFooterView().findViewById(R.id.determine_Button);
            determineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createCommentDialog.dismiss();
                }
            });
        }
        return createCommentDialog;
    }

    /**
     * Sets up the screen in a fixed order. Views are bound first, then the detail request is
     * started, then the player, layout and surface callback, then the websocket, tabs, listeners
     * and danmaku view. The detail request can start before the player exists because its result
     * is posted to the main thread, which onCreate is still using.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        // ButterKnife must bind before any bound field is touched. Every view used further down
        // comes from this call.
        ButterKnife.bind(this);
        // Registers this screen on RxActivityTool's activity stack, which the back button on the
        // title relies on to close it.
        RxActivityTool.addActivity(this);
        // Makes the status bar and navigation bar transparent without hiding them. setTitleBar
        // then pads the title so it does not sit under the status bar.
        ImmersionBar.with(this)
                .statusBarColor("#00000000")
                .transparentBar()
                .fullScreen(false)
                .navigationBarColor("#00000000")
                .init();
        ImmersionBar.setTitleBar(this,rxTitle);
        rxTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes through RxActivityTool's stack rather than calling finish directly.
                RxActivityTool.finishActivity();
            }
        });
        // Loads the courseware area background from the "imageUrl" preference, showing the bundled
        // background image until it is ready.
        Glide.with(this).load(RxSPTool.getString(this,"imageUrl")).placeholder(R.drawable.background_image).into(imageUrlImageView);
        
        // Starts the detail request. Its result is posted to the main thread, so it is handled
        // only after onCreate returns, when the player, views and pager adapter already exist.
        getGetLiveDetail();

        // initPlayer must run before initView: the surface callback added in initView hands the
        // surface to mAliPlayer, and it skips that step while the player is null.
        initPlayer();
        initView();
        initWebsocket();
        // The reset happens before the detail response is handled, because that callback cannot
        // run until onCreate gives up the main thread. The URL the response sets is therefore
        // never overwritten here.
        mPullUrl = "";
        mViewPager.setAdapter(getLiveDetailPagerAdapter());
        // 滚动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Runs after the adapter is set, so ViewPagerHelper binds the indicator to a pager that
        // already has its pages.
        initMagicIndicator();

        // Toggles only the banner's visibility and keeps the icon in step with it (on when shown,
        // off when hidden). Layout sizes stay as they are.
        courseShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBGABanner.getVisibility() == View.GONE){
                    mBGABanner.setVisibility(View.VISIBLE);
                    courseShowButton.setImageResource(R.drawable.icon_course_show_on);
                }else{
                    mBGABanner.setVisibility(View.GONE);
                    courseShowButton.setImageResource(R.drawable.icon_course_show_off);
                }
            }
        });
        
        // Switches between the two layouts and records the new mode. Neither layout method reads
        // the flag, so setting it after the call makes no difference.
        enlargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCoursewareFullScreen){
                    noCoursewareFullScreen();
                    isCoursewareFullScreen = false;
                }else{
                    coursewareFullScreen();
                    isCoursewareFullScreen = true;
                }
            }
        });

        // Requests the opposite orientation based on isFullScreen, which the layout methods set
        // from the orientation they last saw: true in landscape, false in portrait.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFullScreen){
                    RxDeviceTool.setPortrait(LiveDetailActivity.this);
                }else{
                    RxDeviceTool.setLandscape(LiveDetailActivity.this);
                }

                // Applies the layout opposite to the one isCoursewareFullScreen records, and
                // leaves the flag unchanged. When onConfigurationChanged runs for the rotation, it
                // applies the layout that matches the flag.
                if(isCoursewareFullScreen){
                    noCoursewareFullScreen();
                }else{
                    coursewareFullScreen();
                }
            }
        });
        // Each banner model is an image URL string. It is loaded at original size into a
        // fit-centre ImageView over a translucent background, so slides keep their aspect ratio
        // inside the small or large courseware area.
        mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView imageView, String model, int position) {
                imageView.setBackgroundColor(Color.parseColor("#33909CB2"));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(LiveDetailActivity.this).load(model).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
            }
        });

        // Creates danmakuContext and prepares the view. addDanmaku needs that context to build
        // items.
        initDanmaku();

        // Flips danmaku on or off. Turning it off also stops new items, because the message
        // handler only calls addDanmaku while isBarrage is true.
        barrageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isBarrage){
                    barrageButton.setImageResource(R.drawable.icon_barrage_off);
                    isBarrage = false;
                    mDanmakuView.setVisibility(View.GONE);
                }else{
                    barrageButton.setImageResource(R.drawable.icon_barrage_on);
                    isBarrage = true;
                    mDanmakuView.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // Reacts only to the send action: it hides the keyboard, then either warns about empty
        // text or posts the comment. Returning true consumes the action; any other action returns
        // false and is left to default handling.
        contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    
                    // Text that RxDataTool.isNullString rejects gets a toast and no request, so an
                    // empty box never reaches createComment.
                    if(RxDataTool.isNullString(contentEditText.getText().toString())){
                        RxToast.normal(LiveDetailActivity.this,"请输入弹幕").show();
                    }else{
                        createComment();
                    }
                    return true;
                }
                return false;
            }
        });
        
        likeConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like state comes from the stored detail bean, which flips only after a 200
                // like or unlike response. Taps made before that response arrives send the same
                // request again. Before a detail with data is stored there is nothing to like.
                if(RxDataTool.isEmpty(getGetLiveDetailBean()) || RxDataTool.isEmpty(getGetLiveDetailBean().getData())){
                    return;
                }
                // Sends an unlike when the stored bean says the session is liked, otherwise a
                // like. The bean is updated only when the server answers 200.
                if(getGetLiveDetailBean().getData().getIsLike()){
                    unLikeLives();
                }else{
                    likeLives();
                }
            }
        });
        
        // Tapping the top area shows or hides the mask overlay, which holds the control buttons,
        // over the video.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(maskConstraintLayout.getVisibility() == View.VISIBLE){
                    maskConstraintLayout.setVisibility(View.GONE);
                }else{
                    maskConstraintLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the tab strip. Each title is a colour-changing text inside a badge wrapper that moves
     * the pager to its own index when tapped, and ViewPagerHelper keeps the strip and the pager
     * scrolling together.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the same list that supplies the titles, so the tab count and the title
                // lookups use the same indices (two tabs, indices 0 and 1).
                return getmDataList() == null ? 0 : getmDataList().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(getmDataList().get(index));
                simplePagerTitleView.setNormalColor(Color.WHITE);
                // White normally and the same accent colour as the line indicator when selected,
                // with ColorTransitionPagerTitleView blending between the two while scrolling.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E1FF1F"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#E1FF1F"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 屏幕旋转时按当前方向重新布局
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches choose only by isCoursewareFullScreen. The layout methods test the
        // orientation themselves and pick landscape or portrait sizes, so after a rotation the
        // screen keeps the same mode with resized areas.
        if (RxDeviceTool.isLandscape(this)) {//切换成横屏
            if(isCoursewareFullScreen){
                coursewareFullScreen();
            }else{
                noCoursewareFullScreen();
            }
        } else {//切换成竖屏
            if(isCoursewareFullScreen){
                coursewareFullScreen();
            }else{
                noCoursewareFullScreen();
            }
        }
    }

    /**
     * 课件不全屏：直播视频占满区域，课件以小窗显示；横屏时显示弹幕相关控件，竖屏时隐藏
     */
    public void noCoursewareFullScreen() {
        // In landscape, widths come from screen height times 16/9. A 1080-pixel height gives a
        // 1920 by 1080 video and cover, and the title and mask are set to 1920 wide.
        if (RxDeviceTool.isLandscape(this)) {
            isFullScreen = true;
            //设置上部区域
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams());
            constraintParams.width= RxDeviceTool.getScreenWidths(this);
            constraintParams.height= RxDeviceTool.getScreenHeights(this);
            constraintLayout.setLayoutParams(constraintParams);
            //设置背景
            ConstraintLayout.LayoutParams backGroundParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) backGroundImageView.getLayoutParams());
            backGroundParams.width= RxDeviceTool.getScreenHeights(this) * 16 / 9;
            backGroundParams.height= RxDeviceTool.getScreenHeights(this) * 1;
            backGroundImageView.setLayoutParams(backGroundParams);
            //设置标题
            ConstraintLayout.LayoutParams rxTitleParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) rxTitle.getLayoutParams());
            rxTitleParams.width= RxDeviceTool.getScreenHeights(this) * 16 / 9;
            rxTitle.setLayoutParams(rxTitleParams);
            //设置遮罩
            ConstraintLayout.LayoutParams maskParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) maskConstraintLayout.getLayoutParams());
            maskParams.width= RxDeviceTool.getScreenHeights(this) * 16 / 9;
            maskConstraintLayout.setLayoutParams(maskParams);
            //设置视频区域
            ConstraintLayout.LayoutParams surfaceParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) mSurfaceView.getLayoutParams());
            surfaceParams.height= RxDeviceTool.getScreenHeights(this) * 1;
            surfaceParams.width= RxDeviceTool.getScreenHeights(this) * 16 / 9;
            mSurfaceView.setLayoutParams(surfaceParams);
            //设置课件视频区域
            ConstraintLayout.LayoutParams coursewareParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) bgaGuideLinkageLayout.getLayoutParams());
            // The small courseware window is two fifths of the width, and its height divides by 16
            // before multiplying by 9. A width of 2340 gives 2340/5*2 = 936 and 936/16*9 = 58*9 =
            // 522, not 526.
            coursewareParams.width= RxDeviceTool.getScreenWidths(this) / 5 * 2;
            coursewareParams.height= (RxDeviceTool.getScreenWidths(this) / 5 * 2) / 16 * 9;
            bgaGuideLinkageLayout.setLayoutParams(coursewareParams);
            //----------------------------------------------------------------------------------
            blackColorConstraintLayout.setVisibility(View.VISIBLE);
            //----------------------------------------------------------------------------------
            mDanmakuView.setVisibility(View.VISIBLE);
            isBarrage = true;
            barrageButton.setVisibility(View.VISIBLE);
            barrageButton.setImageResource(R.drawable.icon_barrage_on);
            contentCardView.setVisibility(View.VISIBLE);
            //----------------------------------------------------------------------------------
            //替换控件的层级，解决视频SurfaceView与课件区域的层级问题
            constraintLayout.removeView(mSurfaceView);
            constraintLayout.removeView(bgaGuideLinkageLayout);
            constraintLayout.addView(mSurfaceView);
            mSurfaceView.setZOrderMediaOverlay(true);
            constraintLayout.addView(bgaGuideLinkageLayout);
        } else {
            // In portrait the top area is a 16:9 strip across the screen width.
            isFullScreen = false;
            //设置标题
            ConstraintLayout.LayoutParams rxTitleParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) rxTitle.getLayoutParams());
            rxTitleParams.width= RxDeviceTool.getScreenWidths(this);
            rxTitle.setLayoutParams(rxTitleParams);
            //设置上部区域
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams());
            constraintParams.width= RxDeviceTool.getScreenWidths(this);
            // Height is width*9/16, with integer division: a 1080 width gives 9720/16 = 607.
            constraintParams.height= RxDeviceTool.getScreenWidths(this) * 9 / 16;
            constraintLayout.setLayoutParams(constraintParams);
            //设置背景
            ConstraintLayout.LayoutParams backGroundParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) backGroundImageView.getLayoutParams());
            backGroundParams.width= RxDeviceTool.getScreenWidths(this);
            backGroundParams.height= RxDeviceTool.getScreenWidths(this) * 9 / 16;
            backGroundImageView.setLayoutParams(backGroundParams);
            //设置遮罩
            ConstraintLayout.LayoutParams maskParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) maskConstraintLayout.getLayoutParams());
            maskParams.width= RxDeviceTool.getScreenWidths(this);
            maskConstraintLayout.setLayoutParams(maskParams);
            //设置视频区域
            ConstraintLayout.LayoutParams surfaceParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) mSurfaceView.getLayoutParams());
            surfaceParams.width= RxDeviceTool.getScreenWidths(this);
            surfaceParams.height= RxDeviceTool.getScreenWidths(this) * 9 / 16;
            mSurfaceView.setLayoutParams(surfaceParams);
            //设置课件视频区域
            ConstraintLayout.LayoutParams coursewareParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) bgaGuideLinkageLayout.getLayoutParams());
            // Same two-fifths window as in landscape. A 1080 width gives 1080/5*2 = 432 and
            // 432/16*9 = 27*9 = 243.
            coursewareParams.width= RxDeviceTool.getScreenWidths(this) / 5 * 2;
            coursewareParams.height= (RxDeviceTool.getScreenWidths(this) / 5 * 2) / 16 * 9;
            bgaGuideLinkageLayout.setLayoutParams(coursewareParams);
            //----------------------------------------------------------------------------------
            blackColorConstraintLayout.setVisibility(View.GONE);
            //----------------------------------------------------------------------------------
            mDanmakuView.setVisibility(View.GONE);
            isBarrage = false;
            barrageButton.setVisibility(View.GONE);
            barrageButton.setImageResource(R.drawable.icon_barrage_off);
            contentCardView.setVisibility(View.GONE);
            //----------------------------------------------------------------------------------
            //替换控件的层级，解决视频SurfaceView与课件区域的层级问题
            constraintLayout.removeView(mSurfaceView);
            constraintLayout.removeView(bgaGuideLinkageLayout);
            constraintLayout.addView(mSurfaceView);
            mSurfaceView.setZOrderMediaOverlay(true);
            constraintLayout.addView(bgaGuideLinkageLayout);

        }
    }

    /**
     * 课件全屏：课件占满区域，直播视频以小窗显示；横屏时显示弹幕相关控件，竖屏时隐藏
     */
    public void coursewareFullScreen() {
        // Mirror of noCoursewareFullScreen with the roles swapped: the courseware fills the area
        // and the video becomes the two-fifths window.
        if (RxDeviceTool.isLandscape(this)) {
            isFullScreen = true;
            //设置标题
            ConstraintLayout.LayoutParams rxTitleParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) rxTitle.getLayoutParams());
            rxTitleParams.width= RxDeviceTool.getScreenHeights(this) * 16 / 9;
            rxTitle.setLayoutParams(rxTitleParams);
            //设置上部区域
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams());
            constraintParams.width= RxDeviceTool.getScreenWidths(this);
            constraintParams.height= RxDeviceTool.getScreenHeights(this);
            constraintLayout.setLayoutParams(constraintParams);
            //设置背景
            ConstraintLayout.LayoutParams backGroundParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) backGroundImageView.getLayoutParams());
            backGroundParams.width= RxDeviceTool.getScreenHeights(this) * 16 / 9;
            backGroundParams.height= RxDeviceTool.getScreenHeights(this) * 1;
            backGroundImageView.setLayoutParams(backGroundParams);
            //设置遮罩
            ConstraintLayout.LayoutParams maskParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) maskConstraintLayout.getLayoutParams());
            maskParams.width= RxDeviceTool.getScreenHeights(this) * 16 / 9;
            maskConstraintLayout.setLayoutParams(maskParams);
            //设置视频区域
            ConstraintLayout.LayoutParams surfaceParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) mSurfaceView.getLayoutParams());
            // This branch sizes the small video with getScreenWidth, while the other size
            // calculations use getScreenWidths. If it returns 2340, the window is 936 wide and
            // 936*9/16 = 526 high, since here the multiply comes before the divide.
            surfaceParams.width= RxDeviceTool.getScreenWidth(this) / 5 * 2;
            surfaceParams.height= (RxDeviceTool.getScreenWidth(this) / 5 * 2) * 9 / 16;
            mSurfaceView.setLayoutParams(surfaceParams);
            //设置课件视频区域
            ConstraintLayout.LayoutParams coursewareParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) bgaGuideLinkageLayout.getLayoutParams());
            // The courseware takes the full 16:9 area from the height: 1080 high gives 1920 by
            // 1080, the same size the video has in the other mode.
            coursewareParams.width= RxDeviceTool.getScreenHeights(this) * 16 / 9;
            coursewareParams.height= RxDeviceTool.getScreenHeights(this) * 1;
            bgaGuideLinkageLayout.setLayoutParams(coursewareParams);
            //----------------------------------------------------------------------------------
            blackColorConstraintLayout.setVisibility(View.VISIBLE);
            //----------------------------------------------------------------------------------
            mDanmakuView.setVisibility(View.VISIBLE);
            isBarrage = true;
            barrageButton.setVisibility(View.VISIBLE);
            barrageButton.setImageResource(R.drawable.icon_barrage_on);
            contentCardView.setVisibility(View.VISIBLE);
            //----------------------------------------------------------------------------------
            //替换控件的层级，解决视频SurfaceView与课件区域的层级问题
            constraintLayout.removeView(mSurfaceView);
            constraintLayout.removeView(bgaGuideLinkageLayout);
            constraintLayout.addView(bgaGuideLinkageLayout);
            constraintLayout.addView(mSurfaceView);
            mSurfaceView.setZOrderMediaOverlay(true);
        } else {
            // In portrait the courseware fills the 16:9 strip and the video window is two fifths
            // of the width. A 1080 width gives 432 by 243, since 432*9/16 = 243.
            isFullScreen = false;
            //设置标题
            ConstraintLayout.LayoutParams rxTitleParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) rxTitle.getLayoutParams());
            rxTitleParams.width= RxDeviceTool.getScreenWidths(this);
            rxTitle.setLayoutParams(rxTitleParams);
            //设置上部区域
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams());
            constraintParams.width= RxDeviceTool.getScreenWidths(this);
            constraintParams.height= RxDeviceTool.getScreenWidths(this) * 9 / 16;
            constraintLayout.setLayoutParams(constraintParams);
            //设置背景
            ConstraintLayout.LayoutParams backGroundParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) backGroundImageView.getLayoutParams());
            backGroundParams.width= RxDeviceTool.getScreenWidths(this);
            backGroundParams.height= RxDeviceTool.getScreenWidths(this) * 9 / 16;
            backGroundImageView.setLayoutParams(backGroundParams);
            //设置遮罩
            ConstraintLayout.LayoutParams maskParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) maskConstraintLayout.getLayoutParams());
            maskParams.width= RxDeviceTool.getScreenWidths(this);
            maskConstraintLayout.setLayoutParams(maskParams);
            //设置视频区域
            ConstraintLayout.LayoutParams surfaceParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) mSurfaceView.getLayoutParams());
            surfaceParams.width= RxDeviceTool.getScreenWidths(this) / 5 * 2;
            surfaceParams.height= (RxDeviceTool.getScreenWidths(this) / 5 * 2) * 9 / 16;
            mSurfaceView.setLayoutParams(surfaceParams);
            //设置课件视频区域
            ConstraintLayout.LayoutParams coursewareParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) bgaGuideLinkageLayout.getLayoutParams());
            // For a 1080 width the courseware becomes 1080 by 607, the same size as the top area
            // set above.
            coursewareParams.width= RxDeviceTool.getScreenWidths(this);
            coursewareParams.height= RxDeviceTool.getScreenWidths(this) * 9 / 16;
            bgaGuideLinkageLayout.setLayoutParams(coursewareParams);
            //----------------------------------------------------------------------------------
            blackColorConstraintLayout.setVisibility(View.GONE);
            //----------------------------------------------------------------------------------
            mDanmakuView.setVisibility(View.GONE);
            isBarrage = false;
            barrageButton.setVisibility(View.GONE);
            barrageButton.setImageResource(R.drawable.icon_barrage_off);
            contentCardView.setVisibility(View.GONE);
            //----------------------------------------------------------------------------------
            //替换控件的层级，解决视频SurfaceView与课件区域的层级问题
            constraintLayout.removeView(mSurfaceView);
            constraintLayout.removeView(bgaGuideLinkageLayout);
            constraintLayout.addView(bgaGuideLinkageLayout);
            constraintLayout.addView(mSurfaceView);
            mSurfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        //初始化播放器
        Logger.getInstance(this).enableConsoleLog(true);//开启控制台日志
        // Sends the player's logs to the console at trace level, the most detailed level.
        Logger.getInstance(this).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE);//设置日志级别
        // Created from the application context rather than the activity.
        mAliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // With autoplay on, prepare in startPlay is enough to begin playback; there is no separate
        // start call.
        mAliPlayer.setAutoPlay(true);
        // Fills the surface while keeping the aspect ratio, so parts of a stream whose ratio
        // differs from the surface are cropped.
        mAliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        //播放错误监听
        mAliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                //出错时，重新加载播放器
                if (mAliPlayer != null) {
                    mAliPlayer.reload();
                }
            }
        });
    }

    private void initView() {
        // Applies the video-large layout first, which also sets isFullScreen and isBarrage from
        // the current orientation, before any detail has arrived.
        noCoursewareFullScreen();
        //这里给SurefaceView添加一个回调 SurefaceHolder
        SurfaceHolder holder = mSurfaceView.getHolder();
        //给SurefaceHolder添加一个回调
        holder.addCallback(this);
    }

    /**
     * Gives the new surface to the player. Because initPlayer runs first, the player exists by the
     * time the surface is created.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mAliPlayer != null) {
            mAliPlayer.setSurface(surfaceHolder.getSurface());
        }
    }

    /**
     * Lets the player adapt to new surface dimensions. This happens whenever the layout methods
     * resize the SurfaceView.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (mAliPlayer != null) {
            mAliPlayer.surfaceChanged();
        }
    }

    /**
     * Detaches the surface from the player once the system destroys it, for example when the view
     * is removed and re-added during a layout switch.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mAliPlayer != null) {
            mAliPlayer.setSurface(null);
        }
    }

    /**
     * Needs mPullUrl from a 200 detail response; an empty URL only shows a toast. The player's
     * config is read, changed and written back before setDataSource and prepare, so the new buffer
     * limits apply to this source.
     */
    public void startPlay() {
        if(RxDataTool.isNullString(mPullUrl)) {
            RxToast.normal(this,"拉流地址为空").show();
        }else{

            //根据UrlSource创建mediaSource
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(mPullUrl);
            if(mAliPlayer != null){
                PlayerConfig config = mAliPlayer.getConfig();
                // 1000 ms is the largest delay allowed, and both buffer durations are 10 ms, which
                // favours low latency over smooth playback on a poor network.
                config.mMaxDelayTime = 1000; //最大延时时间，单位ms
                config.mHighBufferDuration = 10; //高缓冲时长，单位ms
                config.mStartBufferDuration = 10; //起播缓冲区时长，单位ms
                mAliPlayer.setConfig(config);
                mAliPlayer.setDataSource(urlSource);
                mAliPlayer.prepare();
            }
        }
    }

    /**
     * Stops playback but keeps the player, so a later startPlay can prepare it again.
     */
    public void stopPlay() {
        if (mAliPlayer != null) {
            mAliPlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The order is: stop, detach the surface, release, then null the field so the surface
     * callbacks that check it do nothing afterwards. The danmaku view is released, and the STOMP
     * client is disconnected only when connected, before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mAliPlayer != null) {
            stopPlay();
            mAliPlayer.setSurface(null);
            mAliPlayer.release();
            mAliPlayer = null;
        }
        mDanmakuView.release();

        // 判断是否连接状态，进行断开连接
        if (getStomp().isConnected()) {
            getStomp().disconnect();
        }

        super.onDestroy();
    }

    /**
     * Shows the progress dialog, then requests the detail. doFinally hides the dialog after
     * success or error. A 200 response fills the like state, intro page and playback; 401
     * broadcasts "loginInvalid" with the server message; any other code shows that message as a
     * toast.
     */
    public void getGetLiveDetail(){
        getmProgressDialog();
        MProgressDialog.showProgress(this, "正在加载，请稍后");
        getGetLiveDetailAPI()
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        getmProgressDialog();
                        MProgressDialog.dismissProgress();
                    }
                })
                .subscribe(new Consumer<GetLiveDetailBean>() {
                    @Override
                    public void accept(GetLiveDetailBean getLiveDetailBean) throws Throwable {
                        // The bean is stored before its code is checked, so the like and status
                        // handlers see it even when the code is not 200. Their data checks then
                        // decide whether it can be used.
                        setGetLiveDetailBean(getLiveDetailBean);
                        if(getLiveDetailBean.getCode() == 200){
                            mPullUrl = getLiveDetailBean.getData().getVideoUrl();
                            if(getGetLiveDetailBean().getData().getIsLike()){
                                likeImageView.setImageResource(R.drawable.icon_like_sel);
                            }else{
                                likeImageView.setImageResource(R.drawable.icon_like_un);
                            }
                            likeCountTextView.setText(String.valueOf(getGetLiveDetailBean().getData().getLikeCount()));
                            // The intro page is taken from index 0 of the adapter's fragments and
                            // cast. That index must hold that fragment type, or the cast throws.
                            LiveDetailBriefIntroductionFragment briefIntroductionFragment = (LiveDetailBriefIntroductionFragment)getLiveDetailPagerAdapter().getFragments().get(0);
                            briefIntroductionFragment.updateData(getLiveDetailBean.getData());
                            
                            // Called last, after mPullUrl is set, because a status of 1 makes
                            // liveStatus call startPlay, which reads that URL.
                            liveStatus(getLiveDetailBean);
                        }else if(getLiveDetailBean.getCode() == 401){
                            Intent intent = new Intent();
                            intent.setAction("loginInvalid");
                            intent.putExtra("message",getLiveDetailBean.getMessage());
                            LocalBroadcastManager.getInstance(LiveDetailActivity.this).sendBroadcast(intent);
                        }else{
                            RxToast.normal(LiveDetailActivity.this,getLiveDetailBean.getMessage()).show();
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        RxToast.normal(LiveDetailActivity.this,throwable.getMessage()).show();
                    }
                });
    }

    /**
     * Redraws the top area from the status in the bean. Status 0 shows the poster with no video or
     * courseware. Status 1 plays the stream and shows courseware when materials exist. Any other
     * value shows the finished cover and stops the player.
     */
    public void liveStatus(GetLiveDetailBean getLiveDetailBean){
        if(getLiveDetailBean.getData().getLiveStatus() == 0){
            Glide.with(this).load(getLiveDetailBean.getData().getPoster()).into(backGroundImageView);
            mSurfaceView.setVisibility(View.GONE);

            mBGABanner.setVisibility(View.GONE);
            courseShowButton.setImageResource(R.drawable.icon_course_show_off);
            enlargeButton.setVisibility(View.GONE);
            courseShowButton.setVisibility(View.GONE);
        }else if(getLiveDetailBean.getData().getLiveStatus() == 1){
            // Called each time status 1 is applied, including repeated status messages, and each
            // call sets the data source and prepares the player again.
            startPlay();
            // With no materials, all courseware controls are hidden, and the off icon is kept for
            // when they show again.
            if(RxDataTool.isEmpty(getLiveDetailBean.getData().getMaterials())){
                mBGABanner.setVisibility(View.GONE);
                enlargeButton.setVisibility(View.GONE);
                courseShowButton.setVisibility(View.GONE);
                courseShowButton.setImageResource(R.drawable.icon_course_show_off);
            }else{
                mBGABanner.setVisibility(View.VISIBLE);
                enlargeButton.setVisibility(View.VISIBLE);
                courseShowButton.setVisibility(View.VISIBLE);
                courseShowButton.setImageResource(R.drawable.icon_course_show_on);
                // The materials become the banner models, with no tips. fillBannerItem receives
                // each one as a String URL.
                mBGABanner.setData(getLiveDetailBean.getData().getMaterials(),null);
            }
            Glide.with(this).load(getLiveDetailBean.getData().getPlay()).into(backGroundImageView);
            mSurfaceView.setVisibility(View.VISIBLE);
        }else{
            // Every status other than 0 and 1 takes this branch, including values the code does
            // not name.
            Glide.with(this).load(getLiveDetailBean.getData().getFinishedCoverImage()).into(backGroundImageView);
            mSurfaceView.setVisibility(View.GONE);

            mBGABanner.setVisibility(View.GONE);
            courseShowButton.setImageResource(R.drawable.icon_course_show_off);
            enlargeButton.setVisibility(View.GONE);
            courseShowButton.setVisibility(View.GONE);
            stopPlay();
        }
    }

    /**
     * Sends a like for the stored live id. A 200 response updates the bean locally instead of
     * fetching the detail again, so a count of 7 becomes 8 and the icon turns to selected. Callers
     * must make sure the bean and its data exist.
     */
    public void likeLives(){
        getLikeLivesAPI(getGetLiveDetailBean().getData().getLiveId())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        getmProgressDialog();
                        MProgressDialog.dismissProgress();
                    }
                })
                .subscribe(new Consumer<LikeLivesBean>() {
                    @Override
                    public void accept(LikeLivesBean likeLivesBean) throws Throwable {
                        if(likeLivesBean.getCode() == 200){
                            // The bean is updated before the views, so the next tap on the like
                            // area reads isLike true and sends an unlike.
                            getGetLiveDetailBean().getData().setIsLike(true);
                            getGetLiveDetailBean().getData().setLikeCount(getGetLiveDetailBean().getData().getLikeCount() + 1);
                            likeImageView.setImageResource(R.drawable.icon_like_sel);
                            likeCountTextView.setText(String.valueOf(getGetLiveDetailBean().getData().getLikeCount()));
                        }else if(likeLivesBean.getCode() == 401){
                            Intent intent = new Intent();
                            intent.setAction("loginInvalid");
                            intent.putExtra("message",likeLivesBean.getMessage());
                            LocalBroadcastManager.getInstance(LiveDetailActivity.this).sendBroadcast(intent);
                        }else{
                            RxToast.normal(LiveDetailActivity.this,likeLivesBean.getMessage()).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        RxToast.normal(LiveDetailActivity.this,throwable.getMessage()).show();
                    }
                });
    }

    /**
     * Mirror of likeLives: a 200 response clears isLike and lowers the count by one, so 8 becomes
     * 7, then refreshes the icon and the number.
     */
    public void unLikeLives(){
        getUnLikeLivesAPI(getGetLiveDetailBean().getData().getLiveId())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        getmProgressDialog();
                        MProgressDialog.dismissProgress();
                    }
                })
                .subscribe(new Consumer<UnLikeLivesBean>() {
                    @Override
                    public void accept(UnLikeLivesBean unLikeLivesBean) throws Throwable {
                        if(unLikeLivesBean.getCode() == 200){
                            getGetLiveDetailBean().getData().setIsLike(false);
                            getGetLiveDetailBean().getData().setLikeCount(getGetLiveDetailBean().getData().getLikeCount() - 1);
                            likeImageView.setImageResource(R.drawable.icon_like_un);
                            likeCountTextView.setText(String.valueOf(getGetLiveDetailBean().getData().getLikeCount()));
                        }else if(unLikeLivesBean.getCode() == 401){
                            Intent intent = new Intent();
                            intent.setAction("loginInvalid");
                            intent.putExtra("message",unLikeLivesBean.getMessage());
                            LocalBroadcastManager.getInstance(LiveDetailActivity.this).sendBroadcast(intent);
                        }else{
                            RxToast.normal(LiveDetailActivity.this,unLikeLivesBean.getMessage()).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        RxToast.normal(LiveDetailActivity.this,throwable.getMessage()).show();
                    }
                });
    }

    /**
     * Connects the STOMP client with two headers, the liveId extra and the "token" preference. The
     * same list is sent with each subscription. The onConnected handler subscribes to the messages
     * and status topics for this live id; disconnect and ERROR frames are only logged.
     */
    public void initWebsocket() {
        Log.d("soket---------------1","");
        List<Header> headers = new ArrayList<>();
        headers.add(new Header("liveId", getIntent().getStringExtra("liveId")));
        headers.add(new Header("token", RxSPTool.getString(this, "token")));

        getStomp().setOnConnected(connectedStomp -> {
            // 消息订阅
            getStomp().topic("/lives/"+getIntent().getStringExtra("liveId")+"/messages", headers, message -> {
                Log.d("soket---------------2","");
                MessagesBean messagesBean = new Gson().fromJson(message.getPayload(), MessagesBean.class);
                DaoSession daoSession = ((ElearningApplication)getApplication()).getDaoSession();
                // Looks up rows with the same commentId. The message is inserted only when none
                // exist, so the database keeps at most one row per commentId.
                List<MessagesBean> messageList = daoSession.getMessagesBeanDao().queryBuilder().where(MessagesBeanDao.Properties.CommentId.eq(messagesBean.getCommentId())).orderDesc(MessagesBeanDao.Properties.CommentId).list();

                if (RxDataTool.isEmpty(messageList)){
                    daoSession.getMessagesBeanDao().insert(messagesBean);
                }
                // The chat page is refreshed through runOnUiThread, so the fragment is touched on
                // the main thread whichever thread delivered the message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The chat page is index 1 of the adapter's fragments, and the cast
                        // depends on that order.
                        LiveDetailChatFragment liveDetailChatFragment = (LiveDetailChatFragment)getLiveDetailPagerAdapter().getFragments().get(1);
                        if(!RxDataTool.isEmpty(liveDetailChatFragment)){
                            liveDetailChatFragment.refreshData();
                        }
                    }
                });
                // A danmaku is added only when the switch is on and the message itself is marked
                // as barrage. In portrait isBarrage is false, so nothing is added there.
                if(isBarrage && messagesBean.getIsBarrage()){
                    addDanmaku(messagesBean);
                }
            });

            // Status messages carry only the new status, which is copied into the stored bean
            // before liveStatus runs on the main thread.
            getStomp().topic("/lives/"+getIntent().getStringExtra("liveId")+"/status", headers, message -> {
                StatusBean statusBean = new Gson().fromJson(message.getPayload(), StatusBean.class);
                // This writes the new status into the stored detail bean. Until a detail with data
                // is stored the message is dropped: that detail brings the status itself.
                // liveStatus then redraws everything from that bean.
                if(RxDataTool.isEmpty(getGetLiveDetailBean()) || RxDataTool.isEmpty(getGetLiveDetailBean().getData())){
                    return;
                }
                getGetLiveDetailBean().getData().setLiveStatus(statusBean.getLiveStatus());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveStatus(getGetLiveDetailBean());
                    }
                });
            });

        }).setOnDisconnected(disconnected -> {
            Log.d("soket---------------3","");
            Log.d("Stomp", "连接已断开回调");

        }).setOnError(message -> {
            Log.d("soket---------------4","");
            Log.d("Stomp", "处理服务器发出的 ERROR 帧");
        }).setOnException( e -> {
        }).connect(headers);
    }

    /**
     * 根据要求，向界面添加弹幕
     * @param messagesBean
     */
    private void addDanmaku(MessagesBean messagesBean) {
        // Builds a right-to-left scrolling item from the message. The font size is a number string
        // converted from sp to pixels (for example "16" at a scaled density of 3 gives 48). Text
        // that Float.parseFloat or Color.parseColor cannot read throws, and nothing here catches
        // it.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = messagesBean.getContent();
        danmaku.padding = 5;
        danmaku.textSize = RxImageTool.sp2px(Float.parseFloat(messagesBean.getFontSize()));
        danmaku.textColor = Color.parseColor(messagesBean.getFontColor());
        danmaku.textShadowColor = Color.parseColor(messagesBean.getBorderColor());
        // Stamping the item with the view's current time makes it appear immediately instead of at
        // a later position in the timeline.
        danmaku.setTime(mDanmakuView.getCurrentTime());
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Sets a callback that starts the view once preparation finishes, turns on the drawing cache,
     * then prepares the view with the empty parser and a new context. addDanmaku needs the context
     * created here.
     */
    private void initDanmaku(){
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // The view does not draw until start is called, and start happens only after
                // prepare has completed.
                mDanmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {

            }
        });
        danmakuContext = DanmakuContext.create();
        mDanmakuView.enableDanmakuDrawingCache(true);
        mDanmakuView.prepare(parser, danmakuContext);
    }

    /**
     * Shows the progress dialog and posts the text in the box. A 200 response clears the box and
     * shows the server message in the result dialog; 401 broadcasts "loginInvalid"; other codes
     * and errors show a toast. The text stays in the box on failure so it can be sent again.
     */
    private void createComment(){
        getmProgressDialog();
        MProgressDialog.showProgress(this, "正在加载，请稍后");
        getCreateCommentAPI()
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        getmProgressDialog();
                        MProgressDialog.dismissProgress();
                    }
                })
                .subscribe(new Consumer<CreateCommentBean>() {
                    @Override
                    public void accept(CreateCommentBean createCommentBean) throws Throwable {
                        if(createCommentBean.getCode() == 200){
                            contentEditText.setHint("请输入弹幕");
                            contentEditText.setText("");
                            // The dialog's title view is looked up each time, and the server's
                            // message replaces whatever the previous comment put there.
                            TextView titleTextView = getCreateCommentDialog().getHolderView().findViewById(R.id.title_TextView);
                            titleTextView.setText(createCommentBean.getMessage());
                            getCreateCommentDialog().show();
                        }else if(createCommentBean.getCode() == 401){
                            Intent intent = new Intent();
                            intent.setAction("loginInvalid");
                            intent.putExtra("message",createCommentBean.getMessage());
                            LocalBroadcastManager.getInstance(LiveDetailActivity.this).sendBroadcast(intent);
                        }else{
                            RxToast.normal(LiveDetailActivity.this,createCommentBean.getMessage()).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        RxToast.normal(LiveDetailActivity.this,throwable.getMessage()).show();
                    }
                });
    }

}
