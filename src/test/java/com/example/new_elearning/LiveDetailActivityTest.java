/*
 * Exercises the viewer's live room through AppDriver: openDetail starts LiveDetailActivity for a
 * live id and token against the driver's test server, and AppDriver.await polls until an
 * asynchronous result, such as a detail response, a socket message or a stored row, has become
 * visible. The live id picks the server's case: 1 is live with a pull URL, 2 has status 0, 3 has
 * no pull URL, 99 does not exist, and bad-token is refused. app.server also pushes status changes
 * and reports topic subscribers, and the messages table of the application's DAO session shows
 * what the socket handler stored.
 */
package com.example.new_elearning;

import static com.example.new_elearning.AppDriver.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.example.new_elearning.Application.ElearningApplication;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailActivity;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailBriefIntroductionFragment;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsListGroup;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBean;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBeanDao;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The viewer's live room and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

    private AppDriver app;
    private ActivityController<LiveDetailActivity> controller;
    private LiveDetailActivity screen;

    @Before
    public void setUp() {
        // A new driver for each test, closed again in tearDown.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Dart opens the room; waits until the detail has filled the like count. */
    private void open(String liveId) {
        controller = app.openDetail(LiveDetailActivity.class, liveId, "token-student");
        screen = controller.get();
        // The like count is empty until the detail response fills it, so open only suits lives
        // whose detail loads; the failing cases wait on a toast or a broadcast instead.
        AppDriver.await(() -> text(R.id.likeCount_textView).length() > 0);
    }

    private <T extends View> T view(int id) {
        // Generic, so each caller gets the view type it assigns to without a cast.
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    private int icon(int id) {
        // The drawable's source resource id, compared with R.drawable values.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /** The system rotates the device ("+land" / "+port"); the screen handles it itself. */
    private void rotate(String qualifiers) {
        // Setting the qualifiers and then passing the resulting configuration hands the activity
        // the rotation as the system would send it.
        RuntimeEnvironment.setQualifiers(qualifiers);
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        AppDriver.idle();
    }

    /** Waits until the screen has subscribed to the live's status and messages topics. */
    private void awaitSocket(int liveId) {
        // Tests wait for both topics before pushing a status or sending a message, so the screen
        // is listening on each subscription when it happens.
        AppDriver.await(() -> app.server.subscribers("/lives/" + liveId + "/status") > 0
                && app.server.subscribers("/lives/" + liveId + "/messages") > 0);
    }

    /** Types into the danmaku input and presses the IME's Send. */
    private void sendDanmaku(String content) {
        // onEditorAction with IME_ACTION_SEND goes through the field's editor-action handling, the
        // path the keyboard's Send key takes.
        input().setText(content);
        input().onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private EditText input() {
        // Looked up inside the input card, the container that shows only in landscape.
        return view(R.id.content_cardView).findViewById(R.id.content_editText);
    }

    private static MessagesBeanDao messages() {
        // The application's DAO session, the store the socket handler writes received messages to.
        return ((ElearningApplication) RuntimeEnvironment.getApplication()).getDaoSession().getMessagesBeanDao();
    }

    private static long stored(String content) {
        // Counts the rows whose content is exactly this text.
        return messages().queryBuilder().where(MessagesBeanDao.Properties.Content.eq(content)).count();
    }

    private static int size(ViewGroup.LayoutParams params) {
        // Packs width and height into one int for equality checks, e.g. 300 × 200 gives 3000200;
        // MATCH_PARENT (−1) and WRAP_CONTENT (−2) pack just as deterministically.
        return params.width * 10000 + params.height;
    }

    // The live's detail, and status 1

    @Test
    public void detailFillsLikesIntroAndPlaysALiveWithItsCourseware() {
        open("1");
        // The sample live 1 has two likes, none of them this viewer's.
        assertEquals("2", text(R.id.likeCount_textView));
        assertEquals(R.drawable.icon_like_un, icon(R.id.like_imageView));
        // The brief introduction is the pager's first fragment, and its header shows the course
        // name.
        LiveDetailBriefIntroductionFragment intro = (LiveDetailBriefIntroductionFragment) screen.getLiveDetailPagerAdapter().getFragments().get(0);
        assertEquals("Java 并发编程入门", ((TextView) intro.getHeaderView().findViewById(R.id.name_textView)).getText().toString());
        // The player the screen made: for live 1 it plays the live's URL at once, with the video,
        // the courseware and their buttons shown.
        AliPlayer player = AliPlayerFactory.lastCreated();
        assertTrue(player.isPlaying());
        assertEquals("rtmp://127.0.0.1/live/1", player.getPlayingUri());
        assertEquals(View.VISIBLE, visibility(R.id.surface_view));
        assertEquals(View.VISIBLE, visibility(R.id.banner_guide_background));
        assertEquals(View.VISIBLE, visibility(R.id.courseShow_button));
        assertEquals(View.VISIBLE, visibility(R.id.enlarge_button));
        assertEquals(R.drawable.icon_course_show_on, icon(R.id.courseShow_button));
    }

    // The live's detail: 401, another code, a network error

    @Test
    public void anUnknownTokenBroadcastsLoginInvalidAndMainActivityClosesTheRoom() throws Exception {
        // bad-token is not a token the server knows, so the detail call is refused and the
        // login-invalid message is broadcast.
        controller = app.openDetail(LiveDetailActivity.class, "1", "bad-token");
        screen = controller.get();
        AppDriver.await(() -> !app.loginInvalidMessages.isEmpty());
        assertEquals("登录已失效，请重新登录", app.loginInvalidMessages.get(0));
        assertTrue(screen.isFinishing());
        // The same message also reaches Dart as a loginInvalid platform call.
        assertEquals("登录已失效，请重新登录", app.dart().platformCalls("loginInvalid").get(0).arguments);
        // The like count stays empty, since the refused detail brought no data.
        assertEquals("", text(R.id.likeCount_textView));

        // A status for a room whose detail brought no data is dropped on the socket's thread.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Saved so the finally block can restore it; in between, an uncaught exception on any
        // thread is collected instead of ending the run.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            awaitSocket(1);
            app.server.setLiveStatus(1, 2);
            // A fixed wait, because a dropped status changes nothing the test could await.
            Thread.sleep(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The list's text is the failure message, so any crash from the socket's thread is shown.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void anotherCodeOrANetworkErrorShowsAToast() throws Exception {
        // Live 99 does not exist: the server's message reaches the viewer as a toast and no
        // login-invalid broadcast is made.
        controller = app.openDetail(LiveDetailActivity.class, "99", "token-student");
        screen = controller.get();
        AppDriver.awaitToast("直播不存在：liveId=99");
        assertTrue(app.loginInvalidMessages.isEmpty());
        view(R.id.like_constraintLayout).performClick(); // no detail data: nothing to like
        assertEquals("", text(R.id.likeCount_textView));

        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket when the try ends leaves
        // nothing listening there, so the detail request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Opened through the driver's call directly, with that dead port as liveIp.
        app.call("goToLiveDetailPage", args("imageUrl", "", "liveIp", "http://127.0.0.1:" + closedPort, "token", "token-student", "liveId", "1"));
        screen = app.follow(LiveDetailActivity.class).get();
        // The network error's toast names the port, so matching a colon plus the port ties the
        // toast to this failure.
        AppDriver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(":" + closedPort));
        view(R.id.like_constraintLayout).performClick();
        assertEquals("", text(R.id.likeCount_textView));
    }

    // Status 0, other, and 1 without a pull URL (through the status topic)

    @Test
    public void statusZeroShowsNoVideoOrCourseware() {
        // Live 2 has status 0: no video surface, no courseware, no show or enlarge buttons, and
        // the player is not playing.
        open("2");
        assertEquals(View.GONE, visibility(R.id.surface_view));
        assertEquals(View.GONE, visibility(R.id.banner_guide_background));
        assertEquals(View.GONE, visibility(R.id.courseShow_button));
        assertEquals(View.GONE, visibility(R.id.enlarge_button));
        assertFalse(AliPlayerFactory.lastCreated().isPlaying());
    }

    @Test
    public void aFinishedStatusFromTheSocketStopsPlaybackAndHidesVideoAndCourseware() {
        open("1");
        AliPlayer player = AliPlayerFactory.lastCreated();
        assertTrue(player.isPlaying());
        awaitSocket(1);
        // Status 2 arrives through the socket; the room stops the player and hides the video, the
        // courseware and their buttons.
        app.server.setLiveStatus(1, 2);
        AppDriver.await(() -> visibility(R.id.surface_view) == View.GONE);
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, visibility(R.id.banner_guide_background));
        assertEquals(View.GONE, visibility(R.id.courseShow_button));
        assertEquals(View.GONE, visibility(R.id.enlarge_button));
    }

    @Test
    public void goingLiveWithoutAPullUrlToastsAndShowsNoCourseware() {
        // Live 3 starts with the video hidden.
        open("3");
        assertEquals(View.GONE, visibility(R.id.surface_view));
        awaitSocket(3);
        // Going live (status 1) without a pull URL shows the video area but toasts instead of
        // playing, and the courseware stays hidden.
        app.server.setLiveStatus(3, 1);
        AppDriver.awaitToast("拉流地址为空");
        assertEquals(View.VISIBLE, visibility(R.id.surface_view));
        assertFalse(AliPlayerFactory.lastCreated().isPlaying());
        assertEquals(View.GONE, visibility(R.id.courseShow_button));
        assertEquals(View.GONE, visibility(R.id.enlarge_button));
    }

    // Like / unlike the live

    @Test
    public void likeAndUnlikeFollowTheServer() {
        open("1");
        // Each press follows the server's count: like takes 2 to 3 with the selected icon, unlike
        // takes 3 back to 2 with the plain one.
        view(R.id.like_constraintLayout).performClick();
        AppDriver.await(() -> "3".equals(text(R.id.likeCount_textView)));
        assertEquals(R.drawable.icon_like_sel, icon(R.id.like_imageView));
        view(R.id.like_constraintLayout).performClick();
        AppDriver.await(() -> "2".equals(text(R.id.likeCount_textView)));
        assertEquals(R.drawable.icon_like_un, icon(R.id.like_imageView));
    }

    // Courseware, enlarge, full screen and rotation

    @Test
    public void coursewareShowEnlargeAndRotationLayTheScreenOut() {
        open("1");
        // The show button toggles the courseware banner and flips its own icon each time.
        view(R.id.courseShow_button).performClick();
        assertEquals(View.GONE, visibility(R.id.banner_guide_background));
        assertEquals(R.drawable.icon_course_show_off, icon(R.id.courseShow_button));
        view(R.id.courseShow_button).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.banner_guide_background));
        assertEquals(R.drawable.icon_course_show_on, icon(R.id.courseShow_button));

        int video = size(view(R.id.surface_view).getLayoutParams());
        int courseware = size(view(R.id.bgaGuideLinkageLayout).getLayoutParams());
        // The two sizes must differ, or the swap below could not be told apart.
        assertTrue(video != courseware);
        // Enlarge swaps the layout sizes of the video and the courseware; a second press swaps
        // them back.
        view(R.id.enlarge_button).performClick();
        assertEquals(courseware, size(view(R.id.surface_view).getLayoutParams()));
        assertEquals(video, size(view(R.id.bgaGuideLinkageLayout).getLayoutParams()));
        view(R.id.enlarge_button).performClick();
        assertEquals(video, size(view(R.id.surface_view).getLayoutParams()));

        // In portrait the danmaku toggle and the input are hidden.
        assertEquals(View.GONE, visibility(R.id.barrage_button));
        assertEquals(View.GONE, visibility(R.id.content_cardView));
        // Full screen requests landscape; the danmaku toggle, input and view are checked after the
        // rotation that follows, and a second press requests portrait, where they hide again.
        view(R.id.fullScreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        rotate("+land");
        assertEquals(View.VISIBLE, visibility(R.id.barrage_button));
        assertEquals(View.VISIBLE, visibility(R.id.content_cardView));
        assertEquals(View.VISIBLE, visibility(R.id.danmakuView));
        view(R.id.fullScreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        rotate("+port");
        assertEquals(View.GONE, visibility(R.id.barrage_button));
        assertEquals(View.GONE, visibility(R.id.content_cardView));
        assertEquals(View.GONE, visibility(R.id.danmakuView));
    }

    // Danmaku toggle

    @Test
    public void barrageMessagesShowAsDanmakuOnlyWhileTheToggleIsOn() {
        open("1");
        // Landscape so the input is shown, and the socket awaited so the sent message comes back
        // on the messages topic.
        rotate("+land");
        awaitSocket(1);
        DanmakuView danmakuView = view(R.id.danmakuView);
        assertEquals(R.drawable.icon_barrage_on, icon(R.id.barrage_button));
        sendDanmaku("大家好");
        // The sent text comes back as exactly one shown danmaku.
        AppDriver.await(() -> danmakuView.getShownDanmakus().size() == 1);
        assertEquals("大家好", danmakuView.getShownDanmakus().get(0).text.toString());

        // Off: the icon changes and the danmaku view hides.
        view(R.id.barrage_button).performClick();
        assertEquals(R.drawable.icon_barrage_off, icon(R.id.barrage_button));
        assertEquals(View.GONE, danmakuView.getVisibility());
        sendDanmaku("关掉后");
        // The socket handler stores the message before it decides on the danmaku.
        AppDriver.await(() -> stored("关掉后") == 1);
        // With the message stored, idle lets the rest of its handling run; the shown count stays
        // at 1 while the toggle is off.
        AppDriver.idle();
        assertEquals(1, danmakuView.getShownDanmakus().size());

        controller.pause().stop().destroy(); // leaving the room releases the danmaku view
        assertTrue(danmakuView.getShownDanmakus().isEmpty());
    }

    // Sending a danmaku

    @Test
    public void sendingADanmakuNeedsTextAndShowsTheServersAnswer() {
        open("1");
        rotate("+land");
        // An empty text is refused with a please-enter toast.
        sendDanmaku("");
        assertEquals("请输入弹幕", ShadowToast.getTextOfLatestToast());
        sendDanmaku("老师讲得好");
        // The success title appears once the server answers, and the input has been cleared by
        // then.
        AppDriver.await(() -> screen.findViewById(R.id.title_TextView) != null);
        assertEquals("评论成功", text(R.id.title_TextView));
        assertEquals("", input().getText().toString());
    }

    // Messages topic: a message already stored by its comment id is not stored again; the chat
    // tab refreshes

    @Test
    public void aMessageIsStoredOnceAndTheChatTabRefreshes() {
        open("1");
        rotate("+land");
        awaitSocket(1);
        // Waits until live 1's five messages are stored, so the count below starts from 5.
        AppDriver.await(() -> messages().count() == 5);
        // The chat tab's own fetch may store a new comment before the socket delivers it; the
        // server gives a new comment the highest comment id + 1 (the sample's highest is 6).
        MessagesBean earlier = new MessagesBean();
        // Comment id 7 is the id the server gives the next comment, so this row stands for the
        // chat tab's own fetch having stored it first.
        earlier.setCommentId(7L);
        earlier.setLiveId(1L);
        earlier.setReplyTo(0L);
        earlier.setContent("同一条");
        messages().insert(earlier);
        // Sending the same text makes the server create comment 7 and deliver it on the messages
        // topic.
        sendDanmaku("同一条");
        // The chat tab is the pager's second fragment; its list is polled until comment 7 shows in
        // it.
        RecyclerView list = screen.getLiveDetailPagerAdapter().getFragments().get(1).getView().findViewById(R.id.rv_list);
        AppDriver.await(() -> countInList(list, 7L) == 1);
        // One row with this text and 6 in all (5 plus the inserted one): the socket handler found
        // comment 7 already stored and did not add it again.
        assertEquals(1, stored("同一条"));
        assertEquals(6, messages().count());
    }

    private static int countInList(RecyclerView list, long commentId) {
        int count = 0;
        // Only group nodes carry a MessagesBean here, so other node types in the adapter's data
        // are skipped.
        for (BaseNode node : ((BaseNodeAdapter) list.getAdapter()).getData()) {
            if (node instanceof GetLatestCommentsListGroup
                    && ((GetLatestCommentsListGroup) node).getMessagesBean().getCommentId() == commentId) {
                count++;
            }
        }
        return count;
    }

    // Tabs and the controls of the video area

    @Test
    public void tabsSwitchThePagerAndATapOnTheVideoTogglesTheControls() {
        open("1");
        ViewPager pager = view(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // The 弹幕 tab moves the pager to page 1, and 简介 brings it back to page 0.
        tab("弹幕").performClick();
        assertEquals(1, pager.getCurrentItem());
        tab("简介").performClick();
        assertEquals(0, pager.getCurrentItem());

        assertEquals(View.VISIBLE, visibility(R.id.mask_constraintLayout));
        // A tap on the video area hides the control mask, and a second tap shows it.
        view(R.id.constraintLayout).performClick();
        assertEquals(View.GONE, visibility(R.id.mask_constraintLayout));
        view(R.id.constraintLayout).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.mask_constraintLayout));
    }

    private View tab(String title) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the tab views by their text inside the indicator.
        view(R.id.magic_indicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match, so a title found twice or not at all fails here instead of clicking
        // the wrong view.
        assertEquals(1, found.size());
        return found.get(0);
    }
}
