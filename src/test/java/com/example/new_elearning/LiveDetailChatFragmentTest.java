/*
 * Checks the chat tab of the viewer's live room under Robolectric, against AppDriver's server and
 * the app's local message table. open starts live 1 as token-student, moves the pager to the
 * second page, and caches the chat fragment, its list and its input for the helpers. shown, row
 * and text read what the list displays; send and refetchUntil go through the send button, the
 * server's confirmation dialog and a new fetch. Tests seed or inspect MessagesBean rows through
 * dao, and the listed rows combine the server's answer with rows already stored for the same live.
 */
package com.example.new_elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.example.new_elearning.Application.ElearningApplication;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailActivity;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailChatFragment;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsListGroup;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsReplayListGroup;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBeanDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The chat tab of the viewer's live room, on sample live 1 as token-student. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailChatFragmentTest {

    private AppDriver app;
    private LiveDetailChatFragment chat;
    private RecyclerView list;
    private EditText input;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Reaches the application's DAO session, the same store that the tests seed before opening and
     * inspect after fetches.
     */
    private static MessagesBeanDao dao() {
        return ((ElearningApplication) RuntimeEnvironment.getApplication()).getDaoSession().getMessagesBeanDao();
    }

    /** Opens live 1's room as Dart does, selects the chat tab and waits for its first list. */
    private void open() {
        // setCurrentItem(1, false) makes the chat tab the current page without smooth scrolling.
        // The wait for at least five rows matches live 1's five listed comments in the orders
        // asserted below.
        LiveDetailActivity room = app.openDetail(LiveDetailActivity.class, "1", "token-student").get();
        ((ViewPager) room.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        chat = (LiveDetailChatFragment) room.getLiveDetailPagerAdapter().getFragments().get(1);
        list = chat.getView().findViewById(R.id.rv_list);
        input = chat.getView().findViewById(R.id.content_editText);
        AppDriver.await(() -> shown().size() >= 5);
    }

    /** The commentIds of the listed rows, top to bottom. */
    private List<Long> shown() {
        List<Long> ids = new ArrayList<>();
        // The list holds two node types, top-level groups and reply groups, and both wrap a
        // MessagesBean whose commentId is collected. Any other node type would fail the cast.
        for (BaseNode node : ((BaseNodeAdapter) list.getAdapter()).getData()) {
            MessagesBean bean = node instanceof GetLatestCommentsListGroup
                    ? ((GetLatestCommentsListGroup) node).getMessagesBean()
                    : ((GetLatestCommentsReplayListGroup) node).getMessagesBean();
            ids.add(bean.getCommentId());
        }
        return ids;
    }

    /** The row at position, laid out and bound as the user sees it. */
    private View row(int position) {
        // Uses the same fixed 1080 by 5000 layout so that the requested position has a bound
        // holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types text and taps send; waits for the server's confirmation dialog. */
    private void send(String text) {
        // Waiting for the dialog shows that the server accepted the comment before its determine
        // button is tapped.
        input.setText(text);
        chat.getView().findViewById(R.id.sendMessage_button).performClick();
        AppDriver.await(() -> chat.getCreateCommentDialog().isShowing());
        chat.getCreateCommentDialog().getFooterView().findViewById(R.id.determine_Button).performClick();
    }

    /** Fetches the latest comments again, as the tab does when it opens. */
    private void refetchUntil(int rows) {
        // Triggers a new fetch and waits for an exact row count, for example 6 once one comment
        // has been added to five.
        chat.getGetLatestComments();
        AppDriver.await(() -> shown().size() == rows);
    }

    @Test
    public void commentsAreStoredAndListedPinnedFirstNewestFirstRepliesUnderTheirRoot() {
        // Seeds stored comment 90 for live 1 and comment 91 for live 3 before the room opens.
        MessagesBean earlier = new MessagesBean();
        earlier.setCommentId(90L);
        earlier.setLiveId(1L);
        earlier.setReplyTo(0L);
        earlier.setName("周五");
        earlier.setContent("上次的提问");
        earlier.setLikeCount(0L);
        dao().insert(earlier);
        MessagesBean otherLive = new MessagesBean();
        otherLive.setCommentId(91L);
        otherLive.setLiveId(3L);
        otherLive.setReplyTo(0L);
        dao().insert(otherLive);

        open();

        // The stored comment absent from the server's answer still shows; another live's does not.
        assertEquals(Arrays.asList(1L, 90L, 3L, 4L, 5L, 2L), shown());
        // Seven stored rows: the five fetched ones plus both seeded ones, including live 3's,
        // which is stored but not listed.
        assertEquals(7, dao().count());
        // The stored row for 5 records 3 as its root, which is what places it under 3.
        assertEquals(3L, (long) dao().load(5L).getRootCommentId());
        View pinned = row(0);
        assertEquals("王老师", text(pinned, R.id.name_textView));
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.isTop_textView).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.isTop_textView).getVisibility());
        // Row 3 is comment 4, a reply. Its content line joins the replier's name and the
        // replied-to name before the text.
        assertEquals("王老师 回复 张三：ReentrantLock 可以中断等待，也可以设置公平锁。", text(row(3), R.id.content_textView));
    }

    @Test
    public void aSentCommentIsConfirmedByTheServerAndTheInputIsReset() {
        open();
        // Empty input and spaces-only input are both refused with a toast and no dialog, so two
        // toasts have been shown.
        input.setText("");
        chat.getView().findViewById(R.id.sendMessage_button).performClick();
        assertEquals("弹幕不能为空！", ShadowToast.getTextOfLatestToast());
        input.setText("   ");
        chat.getView().findViewById(R.id.sendMessage_button).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        send("线程池的核心线程数怎么设？");
        // After confirmation the dialog shows the success title, the input is cleared, and the
        // hint returns to the default prompt.
        assertEquals("评论成功", ((TextView) chat.getCreateCommentDialog().getHolderView()
                .findViewById(R.id.title_TextView)).getText().toString());
        assertEquals("", input.getText().toString());
        assertEquals("请输入弹幕", input.getHint().toString());

        refetchUntil(6);
        // The new comment gets id 7. As the newest top-level comment it lists just after the
        // pinned one, under token-student's name.
        assertEquals(Arrays.asList(1L, 7L, 3L, 4L, 5L, 2L), shown());
        assertEquals("线程池的核心线程数怎么设？", text(row(1), R.id.content_textView));
        assertEquals("张三", text(row(1), R.id.name_textView));
    }

    @Test
    public void tappingACommentRepliesUnderItsRootThenTheNextCommentIsTopLevel() {
        open();
        row(2).performClick(); // comment 4, itself a reply to comment 3
        // The hint now names the tapped comment's author, which puts the next send into reply
        // mode.
        assertEquals("回复：王老师", input.getHint().toString());

        send("公平锁会慢多少？");
        assertEquals("请输入弹幕", input.getHint().toString());
        refetchUntil(6);
        // The reply is stored with replyTo 4 but root 3, so it lists after 3's other replies, 4
        // and 5.
        assertEquals(Arrays.asList(1L, 3L, 4L, 5L, 7L, 2L), shown());
        MessagesBean reply = dao().load(7L);
        assertEquals(4L, (long) reply.getReplyTo());
        assertEquals(3L, (long) reply.getRootCommentId());
        assertEquals("张三 回复 王老师：公平锁会慢多少？", text(row(4), R.id.content_textView));

        // The next send has replyTo 0, so reply mode lasts for one message, and comment 8 lists
        // right after the pinned one.
        send("谢谢！");
        refetchUntil(7);
        assertEquals(0L, (long) dao().load(8L).getReplyTo());
        assertEquals(Arrays.asList(1L, 8L, 3L, 4L, 5L, 7L, 2L), shown());
    }

    @Test
    public void likingACommentShowsTheServersCountAndAgainUnlikesIt() {
        open();
        View row = row(1); // comment 3: liked by one other viewer
        assertEquals("1", text(row, R.id.likeCount_textView));
        assertLikeIcon(R.drawable.icon_like_un, row);

        // The count and icon follow the server's answer: 1 becomes 2 and the stored row is marked
        // liked. A second tap unlikes and brings the count back to 1. row(1) is fetched again each
        // time because the holder may have been rebound.
        row.findViewById(R.id.like_constraintLayout).performClick();
        AppDriver.await(() -> text(row(1), R.id.likeCount_textView).equals("2"));
        assertLikeIcon(R.drawable.icon_like_sel, row(1));
        assertTrue(dao().load(3L).getIsLike());

        row(1).findViewById(R.id.like_constraintLayout).performClick();
        AppDriver.await(() -> text(row(1), R.id.likeCount_textView).equals("1"));
        assertLikeIcon(R.drawable.icon_like_un, row(1));
        assertTrue(input.onCheckIsTextEditor()); // the comment input still takes typing
    }

    /**
     * Compares the resource id that Robolectric's shadow records as the drawable's source.
     */
    private static void assertLikeIcon(int icon, View row) {
        ImageView like = row.findViewById(R.id.like_imageView);
        assertEquals(icon, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anExpiredLoginOnFetchingBroadcastsLoginInvalidAndKeepsTheList() {
        open();
        // Reconfigures the bridge with an expired token. The next fetch is refused, exactly one
        // login-invalid message is recorded, and the five listed rows stay as they were.
        app.call("configure", AppDriver.args("cellphone", "1", "common", "c", "token", "expired"));
        chat.getGetLatestComments();
        AppDriver.await(() -> app.loginInvalidMessages.size() == 1);
        assertEquals("登录已失效，请重新登录", app.loginInvalidMessages.get(0));
        assertEquals(Arrays.asList(1L, 3L, 4L, 5L, 2L), shown());
    }
}
