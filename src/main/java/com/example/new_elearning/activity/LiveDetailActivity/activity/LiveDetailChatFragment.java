/*
 * Shows the comment chat for one live session. Comments fetched from the server are copied into a
 * local DAO store, and the on-screen list is rebuilt from that store each time rather than taken
 * from the response directly. Creating the view binds the widgets, installs the adapter and starts
 * a fetch. The send button, reply and like paths each call the server through freshly built
 * Retrofit Maybes that run on the IO scheduler and deliver results on the main thread. The liveId
 * argument, the replyTo target and the shared mDataList connect these paths, and successful
 * fetches, likes and unlikes end by reloading the adapter from the store.
 */
package com.example.new_elearning.activity.LiveDetailActivity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.example.new_elearning.Application.ElearningApplication;
import com.example.new_elearning.R;
import com.example.new_elearning.activity.LiveDetailActivity.model.CreateCommentBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.DaoSession;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsListGroup;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsReplayListGroup;
import com.example.new_elearning.activity.LiveDetailActivity.model.LikeCommentsBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBeanDao;
import com.example.new_elearning.activity.LiveDetailActivity.model.UnLikeCommentsBean;
import com.example.new_elearning.activity.LiveDetailActivity.other.LiveDetailChatAdapter;
import com.example.new_elearning.retrofit.APIService;
import com.example.new_elearning.retrofit.RetrofitManager;
import com.google.gson.Gson;
import com.maning.mndialoglibrary.MProgressDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxDeviceTool;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.view.RxToast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailChatFragment extends Fragment {

    /**
     * Set only in onCreate from the "liveId" argument, so the fragment must be created through
     * newInstance; otherwise it stays null for every query and request below.
     */
    private String liveId;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.content_editText)
    EditText contentEditText;
    @BindView(R.id.sendMessage_button)
    ImageButton sendMessageButton;

    /**
     * Cleared and refilled by each getmDataList call, so the adapter always receives this same
     * list instance. It holds only root comments; replies are nested inside each group as child
     * nodes.
     */
    protected List<BaseExpandNode> mDataList = new ArrayList<>();

    private LiveDetailChatAdapter liveDetailChatAdapter;
    private APIService apiService;
    private Maybe<GetLatestCommentsBean> getLatestCommentsAPI;
    private Maybe<CreateCommentBean> createCommentAPI;
    private Maybe<LikeCommentsBean> likeCommentsAPI;
    private Maybe<UnLikeCommentsBean> unLikeCommentsAPI;
    /**
     * Comment id sent as the reply target with the next create-comment request. 0 means a
     * top-level comment, which matches the ReplyTo = 0 filter used when listing roots. reply sets
     * it, and initContentEditText resets it after a successful send.
     */
    private long replyTo = 0;
    private MProgressDialog mProgressDialog;
    private DialogPlus createCommentDialog;

    /**
     * Builds the list in two passes for the current liveId: pinned root comments (IsTop true)
     * first, then unpinned ones, each newest first by descending CommentId. Example: stored roots
     * 5 (pinned), 9 and 7 come out in the order 5, 9, 7, each carrying its own replies.
     */
    public List<BaseExpandNode> getmDataList() {
        mDataList.clear();

        // The fragment must be attached when this runs, because the session is reached through the
        // activity's Application.
        DaoSession daoSession = ((ElearningApplication) getActivity().getApplication()).getDaoSession();

        List<MessagesBean> isTopList = daoSession.getMessagesBeanDao().queryBuilder()
                .where(MessagesBeanDao.Properties.ReplyTo.eq(0),
                        MessagesBeanDao.Properties.IsTop.eq(true),
                        MessagesBeanDao.Properties.LiveId.eq(liveId))
                .orderDesc(MessagesBeanDao.Properties.CommentId)
                .list();

        for (MessagesBean messagesBean : isTopList) {

            // Replies are matched on RootCommentId alone, without a liveId filter, and no ordering
            // is requested, so they come back in the store's default order.
            List<MessagesBean> replayList = daoSession.getMessagesBeanDao().queryBuilder()
                    .where(MessagesBeanDao.Properties.RootCommentId.eq(messagesBean.getCommentId()))
                    .list();

            List<BaseNode> replyNodes = new ArrayList<>();
            for (MessagesBean replyBean : replayList) {
                replyNodes.add(new GetLatestCommentsReplayListGroup(replyBean));
            }
            mDataList.add(new GetLatestCommentsListGroup(messagesBean, replyNodes));
        }

        // Same query as above with IsTop false, so a root comment appears in exactly one of the
        // two passes.
        List<MessagesBean> noIsTopList = daoSession.getMessagesBeanDao().queryBuilder()
                .where(MessagesBeanDao.Properties.ReplyTo.eq(0),
                        MessagesBeanDao.Properties.IsTop.eq(false),
                        MessagesBeanDao.Properties.LiveId.eq(liveId))
                .orderDesc(MessagesBeanDao.Properties.CommentId)
                .list();

        for (MessagesBean messagesBean : noIsTopList) {

            List<MessagesBean> replayList = daoSession.getMessagesBeanDao().queryBuilder()
                    .where(MessagesBeanDao.Properties.RootCommentId.eq(messagesBean.getCommentId()))
                    .list();

            List<BaseNode> replyNodes = new ArrayList<>();
            for (MessagesBean replyBean : replayList) {
                replyNodes.add(new GetLatestCommentsReplayListGroup(replyBean));
            }
            mDataList.add(new GetLatestCommentsListGroup(messagesBean, replyNodes));
        }

        return mDataList;
    }

    /**
     * Built on first use and reused afterwards. The adapter receives this fragment, which lets it
     * call reply and like.
     */
    public LiveDetailChatAdapter getLiveDetailChatAdapter() {
        if (RxDataTool.isEmpty(liveDetailChatAdapter)) {
            liveDetailChatAdapter = new LiveDetailChatAdapter(LiveDetailChatFragment.this);
        }
        return liveDetailChatAdapter;
    }

    public APIService getApiService() {
        if (RxDataTool.isEmpty(apiService)) {
            // Created once from the live Retrofit instance for this context and cached for all
            // later requests.
            apiService = RetrofitManager.liveRetrofit(getContext()).create(APIService.class);
        }
        return apiService;
    }

    /**
     * Each call builds a new Maybe and overwrites the field; no request is sent until the caller
     * subscribes. Work runs on the IO scheduler and results arrive on the main thread, so the
     * callbacks are free to touch views.
     */
    public Maybe<GetLatestCommentsBean> getGetLatestCommentsAPI() {
        getLatestCommentsAPI = getApiService().getLatestCommentsAPI(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return getLatestCommentsAPI;
    }

    public Maybe<CreateCommentBean> getCreateCommentAPI() {
        // The text and replyTo are read when this method is called, not when the request is
        // subscribed, so it has to be called after the user finishes typing. The send click does
        // this through getCreateComment.
        createCommentAPI = getApiService().createCommentAPI(liveId, contentEditText.getText().toString(), replyTo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return createCommentAPI;
    }

    /**
     * The like and unlike builders differ only in the endpoint. Both take the id of the comment
     * whose state is being toggled.
     */
    public Maybe<LikeCommentsBean> getLikeCommentsAPI(Long commentsId) {
        likeCommentsAPI = getApiService().likeCommentsAPI(commentsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return likeCommentsAPI;
    }

    public Maybe<UnLikeCommentsBean> getUnLikeCommentsAPI(Long commentsId) {
        unLikeCommentsAPI = getApiService().unLikeCommentsAPI(commentsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return unLikeCommentsAPI;
    }

    public MProgressDialog getmProgressDialog() {
        if (RxDataTool.isEmpty(mProgressDialog)) {
            mProgressDialog = new MProgressDialog();
        }
        return mProgressDialog;
    }

    /**
     * Built once and reused. It is a centred, non-cancelable dialog whose footer button only
     * dismisses it, and its width is the screen width minus 100 px. Example: on a screen 1080 px
     * wide the content is 980 px wide.
     */
    public DialogPlus getCreateCommentDialog() {
        if (RxDataTool.isEmpty(createCommentDialog)) {
            createCommentDialog = DialogPlus.newDialog(getContext())
                    .setContentHolder(new ViewHolder(R.layout.dialogplus_title))
                    .setFooter(R.layout.dialogplus_footer)
                    .setCancelable(false)
                    .setGravity(Gravity.CENTER)
                    .setContentWidth(RxDeviceTool.getScreenWidth(getContext()) - 100)
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();

            createCommentDialog.getFooterView()
                    .findViewById(R.id.determine_Button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createCommentDialog.dismiss();
                }
            });
        }
        return createCommentDialog;
    }

    /**
     * The "liveId" key must match the one onCreate reads back.
     */
    public static LiveDetailChatFragment newInstance(String liveId) {
        LiveDetailChatFragment fragment = new LiveDetailChatFragment();
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_detail_chat, container, false);
        // Fills the annotated view fields. It must run before any of them is used below.
        ButterKnife.bind(this, view);

        // 后台获取最新评论数据
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(getLiveDetailChatAdapter());
        // Called after the adapter is attached, so the first result has a list to fill.
        getGetLatestComments();

        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so input made only of whitespace counts as blank and
                // is rejected with a toast instead of being sent.
                if (RxDataTool.isNullString(String.valueOf(contentEditText.getText()).trim())) {
                    RxToast.normal(getActivity(), "弹幕不能为空！").show();
                } else {
                    getCreateComment();
                }
            }
        });

        return view;
    }

    /**
     * Reloads the adapter from the local store without any network call.
     */
    public void refreshData() {
        getLiveDetailChatAdapter().setList(getmDataList());
    }

    /**
     * On 200, every comment and reply is upserted and the list rebuilt. On 401 a login-invalid
     * broadcast is sent. No other code is handled here; a failed request shows a toast.
     */
    public void getGetLatestComments() {
        getGetLatestCommentsAPI()
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {

                    }
                }).subscribe(new Consumer<GetLatestCommentsBean>() {
            @Override
            public void accept(GetLatestCommentsBean getLatestCommentsBean) throws Throwable {
                if (getLatestCommentsBean.getCode() == 200) {
                    // Each server item is converted to a MessagesBean by serializing it to JSON
                    // and parsing it back, so fields carry over wherever the JSON names match.
                    for (GetLatestCommentsBean.GetLatestCommentsDataBean.GetLatestCommentsListBean getLatestCommentsListBean : getLatestCommentsBean.getData().getList()) {
                        Gson gson = new Gson();
                        MessagesBean messagesBean = gson.fromJson(gson.toJson(getLatestCommentsListBean), MessagesBean.class);
                        // The fragment must still be attached when the response arrives, since the
                        // session is reached through getActivity().
                        DaoSession daoSession = ((ElearningApplication) LiveDetailChatFragment.this.getActivity().getApplication()).getDaoSession();
                        // insertOrReplace overwrites a row with the same key, so fetching the same
                        // comments again updates them instead of adding duplicates.
                        daoSession.getMessagesBeanDao().insertOrReplace(messagesBean);
                        // Replies are stored as their own rows, and getmDataList later finds them
                        // again by RootCommentId.
                        for (GetLatestCommentsBean.GetLatestCommentsDataBean.GetLatestCommentsListBean.GetLatestCommentsReplayListBean getLatestCommentsReplayListBean : getLatestCommentsListBean.getReplayList()) {
                            MessagesBean replyBean = gson.fromJson(gson.toJson(getLatestCommentsReplayListBean), MessagesBean.class);
                            daoSession.getMessagesBeanDao().insertOrReplace(replyBean);
                        }
                    }

                    // The list is rebuilt from the store, not from this response, so rows saved by
                    // earlier fetches are still shown.
                    getLiveDetailChatAdapter().setList(getmDataList());

                } else if (getLatestCommentsBean.getCode() == 401) {
                    Intent intent = new Intent();
                    intent.setAction("loginInvalid");
                    intent.putExtra("message", getLatestCommentsBean.getMessage());
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // Network and parsing failures show the throwable's message as a toast. The list
                // is left as it was.
                RxToast.normal(getActivity(), throwable.getMessage()).show();
            }
        });
    }

    /**
     * Shows a progress dialog, sends the current text with replyTo, and hides the dialog in
     * doFinally so that it closes on success and on error alike. This path does not reload the
     * comment list.
     */
    private void getCreateComment() {
        getmProgressDialog();
        MProgressDialog.showProgress(getActivity(), "正在加载，请稍后");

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
                        if (createCommentBean.getCode() == 200) {

                            // Run before the result dialog so that the hint, text and replyTo are
                            // back in top-level mode for the next message.
                            initContentEditText();

                            // The reusable dialog's title is set to the server's message on every
                            // success before it is shown.
                            TextView title = getCreateCommentDialog()
                                    .getHolderView().findViewById(R.id.title_TextView);
                            title.setText(createCommentBean.getMessage());
                            getCreateCommentDialog().show();

                        } else if (createCommentBean.getCode() == 401) {
                            // The broadcast stays inside the app process and carries the server
                            // message in the "message" extra under the "loginInvalid" action.
                            Intent intent = new Intent();
                            intent.setAction("loginInvalid");
                            intent.putExtra("message", createCommentBean.getMessage());
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        } else {
                            // Any other code is reported with a toast of the server message, and
                            // the input keeps its text and reply target.
                            RxToast.normal(getActivity(), createCommentBean.getMessage()).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        RxToast.normal(getActivity(), throwable.getMessage()).show();
                    }
                });
    }

    /**
     * Puts the input into reply mode. It focuses the field, forces the soft keyboard, shows the
     * target's name in the hint, clears the text, and keeps the target's commentId in replyTo
     * until initContentEditText resets it. Replying to a reply targets that reply's own commentId.
     */
    public void reply(MessagesBean messagesBean) {
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
        // 获取InputMethodManager，并显示软键盘
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager)
                contentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(contentEditText, 0);

        // The text is cleared after the hint is set so the new hint is visible.
        contentEditText.setHint("回复：" + messagesBean.getName());
        contentEditText.setText("");
        replyTo = messagesBean.getCommentId();
    }

    /**
     * Hides the keyboard and returns to top-level mode. replyTo is set back to 0, so the next send
     * creates a root comment.
     */
    public void initContentEditText() {
        RxKeyboardTool.hideKeyboard(contentEditText);
        contentEditText.setHint("请输入弹幕");
        contentEditText.setText("");
        replyTo = 0;
    }

    /**
     * Chooses the request from the stored isLike flag: comments already liked are unliked, all
     * others are liked. The bean passed in is never changed; the new state reaches the screen only
     * through the store and the reload that follows.
     */
    public void like(MessagesBean messagesBean) {
        if (messagesBean.getIsLike()) {
            getUnLikeCommentsAPI(messagesBean.getCommentId())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Throwable {

                        }
                    }).subscribe(new Consumer<UnLikeCommentsBean>() {
                @Override
                public void accept(UnLikeCommentsBean unLikeCommentsBean) throws Throwable {
                    if (unLikeCommentsBean.getCode() == 200) {
                        DaoSession daoSession = ((ElearningApplication) getActivity().getApplication()).getDaoSession();
                        // Rows are matched on the commentId the server returns, not the one sent.
                        // Every matching row gets the flag and the count.
                        List<MessagesBean> messagesBeanList = daoSession.getMessagesBeanDao().queryBuilder()
                                .where(MessagesBeanDao.Properties.CommentId.eq(unLikeCommentsBean.getData().getCommentId()))
                                .orderDesc(MessagesBeanDao.Properties.CommentId)
                                .list();
                        for (MessagesBean storedBean : messagesBeanList) {
                            storedBean.setIsLike(false);
                            // The count is taken from the server instead of being changed locally.
                            // Example: if the server answers an unlike with likeCount 4, the
                            // stored row shows 4.
                            storedBean.setLikeCount(unLikeCommentsBean.getData().getLikeCount());
                            daoSession.getMessagesBeanDao().insertOrReplace(storedBean);
                        }
                        contentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        getLiveDetailChatAdapter().setList(getmDataList());
                    } else if (unLikeCommentsBean.getCode() == 401) {
                        Intent intent = new Intent();
                        intent.setAction("loginInvalid");
                        intent.putExtra("message", unLikeCommentsBean.getMessage());
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    } else {
                        RxToast.normal(getActivity(), unLikeCommentsBean.getMessage()).show();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    RxToast.normal(getActivity(), throwable.getMessage()).show();
                }
            });
        } else {
            // Mirrors the unlike branch with the flag set to true and the count taken from the
            // like response.
            getLikeCommentsAPI(messagesBean.getCommentId())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Throwable {

                        }
                    }).subscribe(new Consumer<LikeCommentsBean>() {
                @Override
                public void accept(LikeCommentsBean likeCommentsBean) throws Throwable {
                    if (likeCommentsBean.getCode() == 200) {
                        DaoSession daoSession = ((ElearningApplication) getActivity().getApplication()).getDaoSession();
                        List<MessagesBean> messagesBeanList = daoSession.getMessagesBeanDao().queryBuilder()
                                .where(MessagesBeanDao.Properties.CommentId.eq(likeCommentsBean.getData().getCommentId()))
                                .orderDesc(MessagesBeanDao.Properties.CommentId)
                                .list();
                        for (MessagesBean storedBean : messagesBeanList) {
                            storedBean.setIsLike(true);
                            storedBean.setLikeCount(likeCommentsBean.getData().getLikeCount());
                            daoSession.getMessagesBeanDao().insertOrReplace(storedBean);
                        }
                        contentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        getLiveDetailChatAdapter().setList(getmDataList());
                    } else if (likeCommentsBean.getCode() == 401) {
                        Intent intent = new Intent();
                        intent.setAction("loginInvalid");
                        intent.putExtra("message", likeCommentsBean.getMessage());
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    } else {
                        RxToast.normal(getActivity(), likeCommentsBean.getMessage()).show();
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
}
