/*
 * Shows a live session's summary (name, start time, HTML description and registration count) as a
 * RecyclerView header above a list of anchors, and lets the user sign up or cancel. updateData
 * fills the header, list and button from a detail bean. registerLive and cancelRegister call the
 * API off the main thread, change the same bean on success and call updateData again, so the
 * screen and the button's branch follow the new state. A successful sign-up offers to put the
 * session into the phone calendar once calendar permissions are granted. A 401 reply is sent out
 * as a local "loginInvalid" broadcast, and other failures show a toast.
 */
package com.example.new_elearning.activity.LiveDetailActivity.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.new_elearning.R;
import com.example.new_elearning.activity.LiveDetailActivity.model.CancelRegisterBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLiveDetailBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.RegisterLiveBean;
import com.example.new_elearning.activity.LiveDetailActivity.other.LiveDetailBriefIntroductionAdapter;
import com.example.new_elearning.activity.LiveDetailActivity.other.LiveDetailBriefIntroductionItemDecoration;
import com.example.new_elearning.retrofit.APIService;
import com.example.new_elearning.retrofit.RetrofitManager;
import com.example.new_elearning.util.CalendarProviderUtil;
import com.maning.mndialoglibrary.MProgressDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxDeviceTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

/**
 * 直播详情-简要介绍界面
 */
public class LiveDetailBriefIntroductionFragment extends Fragment {


    /**
     * Set by ButterKnife.bind in onCreateView; null before then.
     */
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.signUp_button)
    SuperButton signUpButton;

    /**
     * Built on first use by its getter; onDestroyView drops it so the next view gets a new
     * adapter.
     */
    private LiveDetailBriefIntroductionAdapter liveDetailBriefIntroductionAdapter;
    /**
     * Unlike the adapter, the header view is kept when the view is destroyed and is added to the
     * next adapter.
     */
    private View headerView;
    private APIService apiService;
    /**
     * Replaced on every request; these fields only ever hold the latest Maybe.
     */
    private Maybe<RegisterLiveBean> registerLiveAPI;
    private Maybe<CancelRegisterBean> cancelRegisterAPI;

    private MProgressDialog mProgressDialog;

    private DialogPlus addCalendarDialog;

    public LiveDetailBriefIntroductionFragment() {
        // Required empty public constructor
    }

    public LiveDetailBriefIntroductionAdapter getLiveDetailBriefIntroductionAdapter() {
        // Built on the first call and reused while the field holds it.
        if (RxDataTool.isEmpty(liveDetailBriefIntroductionAdapter)) {
            liveDetailBriefIntroductionAdapter = new LiveDetailBriefIntroductionAdapter();
        }
        return liveDetailBriefIntroductionAdapter;
    }

    public void setLiveDetailBriefIntroductionAdapter(LiveDetailBriefIntroductionAdapter liveDetailBriefIntroductionAdapter) {
        this.liveDetailBriefIntroductionAdapter = liveDetailBriefIntroductionAdapter;
    }

    public View getHeaderView() {
        if (RxDataTool.isEmpty(headerView)) {
            // Inflated with the RecyclerView's parent for layout params but not attached (false),
            // because the adapter places it as a header. Needs mRecyclerView bound, so it works
            // only after onCreateView.
            headerView = getLayoutInflater().inflate(R.layout.fragment_live_detail_brief_introduction_header, (ViewGroup) mRecyclerView.getParent(), false);
        }
        return headerView;
    }

    public APIService getApiService() {
        if (RxDataTool.isEmpty(apiService)) {
            // The Retrofit service is built once from the live-specific client and cached.
            apiService = RetrofitManager.liveRetrofit(getContext()).create(APIService.class);
        }
        return apiService;
    }

    public Maybe<RegisterLiveBean> getRegisterLiveAPI(Integer liveId) {
        // Each call builds a new, cold Maybe: nothing is sent until it is subscribed. The request
        // runs on the io scheduler and results arrive on the main thread, so subscribers can touch
        // views.
        registerLiveAPI = getApiService().registerLiveAPI(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return registerLiveAPI;
    }

    public Maybe<CancelRegisterBean> getCancelRegisterAPI(Integer liveId) {
        cancelRegisterAPI = getApiService().cancelRegisterAPI(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return cancelRegisterAPI;
    }

    /**
     * Only ensures an instance exists; showing and hiding go through the static MProgressDialog
     * methods.
     */
    public MProgressDialog getmProgressDialog() {
        if (RxDataTool.isEmpty(mProgressDialog)) {
            mProgressDialog = new MProgressDialog();
        }
        return mProgressDialog;
    }

    public DialogPlus getAddCalendarDialog() {
        if (RxDataTool.isEmpty(addCalendarDialog)) {
            // Built once and reused. It cannot be cancelled, so the user must press a footer
            // button. Its width is the screen width minus 100 px. Only the cancel button is wired
            // here; registerLive attaches the confirm button's listener.
            addCalendarDialog = DialogPlus
                    .newDialog(getContext())
                    .setContentHolder(new ViewHolder(R.layout.dialogplus_title))
                    .setFooter(R.layout.dialogplus_calendar_footer)
                    .setCancelable(false)
                    .setGravity(Gravity.CENTER)
                    .setContentWidth(RxDeviceTool.getScreenWidth(getContext()) - 100)
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
            addCalendarDialog.getFooterView().findViewById(R.id.cancel_Button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addCalendarDialog.dismiss();
                        }
                    });
        }
        return addCalendarDialog;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LiveDetailBriefIntroductionFragment.
     */
    public static LiveDetailBriefIntroductionFragment newInstance() {
        LiveDetailBriefIntroductionFragment fragment = new LiveDetailBriefIntroductionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_detail_brief_introduction, container, false);
        // Binding must come before any use of mRecyclerView or signUpButton.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(getLiveDetailBriefIntroductionAdapter());
        mRecyclerView.addItemDecoration(new LiveDetailBriefIntroductionItemDecoration(getActivity()));
        // Exactly one header is added per view, because onDestroyView removes the headers before
        // the adapter is dropped.
        getLiveDetailBriefIntroductionAdapter()
                .addHeaderView(getHeaderView());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the headers frees the kept headerView so the next onCreateView can add it to a
        // new adapter.
        if (!RxDataTool.isEmpty(getLiveDetailBriefIntroductionAdapter())) {
            getLiveDetailBriefIntroductionAdapter().removeAllHeaderView();
            setLiveDetailBriefIntroductionAdapter(null);
        }
    }

    /**
     * Fills the header and the anchor list from the given detail. It runs again after each
     * register or cancel, so the count, the button's label and the click branch reflect the new
     * state. It needs the view created first.
     */
    public void updateData(GetLiveDetailBean.GetLiveDetailDataBean getLiveDetailDataBean) {
        ((TextView) getHeaderView().findViewById(R.id.name_textView)).setText(getLiveDetailDataBean.getName());
        ((TextView) getHeaderView().findViewById(R.id.startTime_textView)).setText(getLiveDetailDataBean.getStartTime());
        // LinkMovementMethod makes the links in the rendered HTML description respond to taps.
        TextView description_textView = getHeaderView().findViewById(R.id.description_textView);
        description_textView.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlText.from(getLiveDetailDataBean.getDescription())
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, Callback callback) {
                        // Each inline image is fetched as a bitmap by Glide and passed back
                        // through the callback; a failed load is reported so the loader can fall
                        // back.
                        Glide.with(getContext())
                                .asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        callback.onLoadComplete(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        callback.onLoadFailed();
                                    }
                                });
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        // The same drawable serves as both the placeholder and the error image.
                        return ContextCompat.getDrawable(getContext(), R.drawable.background_image);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(getContext(), R.drawable.background_image);
                    }

                    @Override
                    public int getMaxWidth() {
                        // Images are scaled to the text view's current width; if it has not been
                        // laid out yet, getWidth returns 0.
                        return description_textView.getWidth();
                    }

                    @Override
                    public boolean fitWidth() {
                        return true;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {

                    @Override
                    public void onImageClick(Context ctx, List<String> imageUrlList, int position) {

                    }

                    @Override
                    public void onLinkClick(Context ctx, String url) {

                    }
                })
                .into(description_textView);

        ((TextView) getHeaderView().findViewById(R.id.registerCount_textView)).setText("已报名" + getLiveDetailDataBean.getRegisterCount());

        // setNewInstance replaces the whole list with the anchors from this bean.
        getLiveDetailBriefIntroductionAdapter()
                .setNewInstance(getLiveDetailDataBean.getAnchors());

        // Shown here on every update, so the button is only guaranteed visible once detail data
        // has been applied.
        signUpButton.setVisibility(View.VISIBLE);
        // The label names the action a tap takes now.
        signUpButton.setText(getLiveDetailDataBean.getHasRegister() ? "取消报名" : "我要报名");
        // Each update replaces the listener. The branch reads hasRegister at tap time from the
        // same bean that registerLive and cancelRegister change, so it follows the latest state.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLiveDetailDataBean.getHasRegister()) {
                    cancelRegister(getLiveDetailDataBean);
                } else {
                    registerLive(getLiveDetailDataBean);
                }
            }
        });
    }

    /**
     * Sends the sign-up request for this live id. On code 200 it updates the bean and the screen,
     * then offers the calendar prompt.
     */
    public void registerLive(GetLiveDetailBean.GetLiveDetailDataBean getLiveDetailDataBean) {
        getmProgressDialog();
        // Shown before subscribing; doFinally hides it after success, error or disposal.
        MProgressDialog.showProgress(getActivity(), "正在加载，请稍后");
        getRegisterLiveAPI(getLiveDetailDataBean.getLiveId())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        getmProgressDialog();
                        MProgressDialog.dismissProgress();
                    }
                })
                .subscribe(new Consumer<RegisterLiveBean>() {
                    @Override
                    public void accept(RegisterLiveBean registerLiveBean) throws Throwable {
                        // On success the count goes up by one, so a bean with 12 registrations is
                        // shown as "已报名13".
                        if (registerLiveBean.getCode() == 200) {
                            getLiveDetailDataBean.setHasRegister(true);
                            getLiveDetailDataBean.setRegisterCount(getLiveDetailDataBean.getRegisterCount() + 1);
                            updateData(getLiveDetailDataBean);

                            ((TextView) getAddCalendarDialog().getHolderView().findViewById(R.id.title_TextView)).setText("恭喜您，报名成功，课程时间需要添加到手机日历么？");
                            getAddCalendarDialog().show();

                            // Attached on each success, replacing the previous listener, so the
                            // confirm button always uses the current bean's calendar name and
                            // times.
                            getAddCalendarDialog().getFooterView()
                                    .findViewById(R.id.determine_Button)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getAddCalendarDialog().dismiss();
                                            // The dialog closes before the permission request.
                                            // RxPermissions emits true only when both read and
                                            // write are granted, and only then is the event added
                                            // with the bean's name, start time and end time.
                                            new RxPermissions(getActivity())
                                                    .request(Manifest.permission.READ_CALENDAR,
                                                            Manifest.permission.WRITE_CALENDAR)
                                                    .subscribe(granted -> {
                                                        if (granted) {
                                                            CalendarProviderUtil.addEvent(getActivity(), getLiveDetailDataBean.getCalendarName(), getLiveDetailDataBean.getStartTime(), getLiveDetailDataBean.getEndTime());
                                                        } else {
                                                            RxToast.normal(getActivity(), "权限被拒绝，请进入设置打开相关权限").show();
                                                        }
                                                    });
                                        }
                                    });
                        } else if (registerLiveBean.getCode() == 401) {
                            // A 401 does not toast; it sends a local "loginInvalid" broadcast
                            // carrying the server's message, for any registered receiver to
                            // handle.
                            Intent intent = new Intent();
                            intent.setAction("loginInvalid");
                            intent.putExtra("message", registerLiveBean.getMessage());
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        } else {
                            // Any other code shows the server's message unchanged.
                            RxToast.normal(getActivity(), registerLiveBean.getMessage()).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Network or parsing failures show the throwable's message.
                        RxToast.normal(getActivity(), throwable.getMessage()).show();
                    }
                });
    }

    /**
     * Follows the same flow as registerLive but has no calendar prompt; on success it shows a
     * toast instead.
     */
    public void cancelRegister(GetLiveDetailBean.GetLiveDetailDataBean getLiveDetailDataBean) {
        getmProgressDialog();
        MProgressDialog.showProgress(getActivity(), "正在加载，请稍后");
        getCancelRegisterAPI(getLiveDetailDataBean.getLiveId())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        getmProgressDialog();
                        MProgressDialog.dismissProgress();
                    }
                })
                .subscribe(new Consumer<CancelRegisterBean>() {
                    @Override
                    public void accept(CancelRegisterBean cancelRegisterBean) throws Throwable {
                        if (cancelRegisterBean.getCode() == 200) {
                            getLiveDetailDataBean.setHasRegister(false);
                            // The count goes down by one, for example 13 becomes 12 and is shown
                            // as "已报名12".
                            getLiveDetailDataBean.setRegisterCount(getLiveDetailDataBean.getRegisterCount() - 1);
                            updateData(getLiveDetailDataBean);
                            RxToast.normal(getActivity(), "取消成功").show();
                        } else if (cancelRegisterBean.getCode() == 401) {
                            Intent intent = new Intent();
                            intent.setAction("loginInvalid");
                            intent.putExtra("message", cancelRegisterBean.getMessage());
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        } else {
                            RxToast.normal(getActivity(), cancelRegisterBean.getMessage()).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        RxToast.normal(getActivity(), throwable.getMessage()).show();
                    }
                });
    }
}
