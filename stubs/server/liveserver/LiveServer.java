/* Replaces the e-learning live server (not available here): the REST routes under
 * /elearning-live/app/ that retrofit/APIService calls, the STOMP socket at /elearning-live/ws
 * (StompHub) and a stub-only route POST /stub/lives/{liveId}/status?liveStatus=N. Built on
 * MockWebServer; its state is read from a JSON data file (stubs/sample-data.json unless another is
 * named) and kept in memory, so changes stay for later requests. */
package liveserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class LiveServer {

    public static final String SAMPLE_DATA = "stubs/sample-data.json";

    private static final String APP = "/elearning-live/app/";
    private static final String SOCKET = "/elearning-live/ws";
    private static final String STATUS_ROUTE = "/stub/lives/";
    private static final Logger MOCK_WEB_SERVER_LOGGER = Logger.getLogger(MockWebServer.class.getName());

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final MockWebServer server = new MockWebServer();
    private final StompHub hub = new StompHub();
    private final JsonArray tokens;
    private final JsonArray lives;

    private LiveServer(JsonObject data) {
        tokens = data.has("tokens") ? data.getAsJsonArray("tokens") : new JsonArray();
        lives = data.has("lives") ? data.getAsJsonArray("lives") : new JsonArray();
        for (JsonElement element : lives) {
            JsonObject live = element.getAsJsonObject();
            for (String list : new String[] {"likedBy", "registeredBy", "comments"}) {
                if (!live.has(list)) {
                    live.add(list, new JsonArray());
                }
            }
            for (JsonElement comment : live.getAsJsonArray("comments")) {
                JsonObject object = comment.getAsJsonObject();
                if (!object.has("liveId")) {
                    object.addProperty("liveId", live.get("liveId").getAsLong());
                }
                if (!object.has("replyTo")) {
                    object.addProperty("replyTo", 0L);
                }
                if (!object.has("rootCommentId")) {
                    object.addProperty("rootCommentId", 0L);
                }
                if (!object.has("likedBy")) {
                    object.add("likedBy", new JsonArray());
                }
            }
        }
    }

    /**
     * Starts on 127.0.0.1 (port 0 picks a free one) with the state of dataFile, or of
     * stubs/sample-data.json (relative to the working directory) when dataFile is null.
     */
    public static LiveServer start(int port, File dataFile) {
        File file = dataFile != null ? dataFile : new File(SAMPLE_DATA);
        try {
            JsonObject data;
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            }
            MOCK_WEB_SERVER_LOGGER.setLevel(Level.WARNING);
            LiveServer liveServer = new LiveServer(data);
            liveServer.server.setDispatcher(liveServer.new Routes());
            liveServer.server.start(InetAddress.getByName("127.0.0.1"), port);
            return liveServer;
        } catch (IOException e) {
            throw new UncheckedIOException("LiveServer could not start with " + file, e);
        }
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String address() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Sets the live's liveStatus and publishes {"liveStatus":N} on /lives/{liveId}/status. */
    public void setLiveStatus(int liveId, int status) {
        synchronized (this) {
            JsonObject live = findLive(liveId);
            if (live == null) {
                throw new IllegalArgumentException("no live with liveId " + liveId);
            }
            live.addProperty("liveStatus", status);
        }
        JsonObject statusBean = new JsonObject();
        statusBean.addProperty("liveStatus", status);
        hub.publish("/lives/" + liveId + "/status", gson.toJson(statusBean), "application/json;charset=UTF-8");
    }

    /** How many socket subscriptions the destination (e.g. /lives/1/status) has now. */
    public int subscribers(String topic) {
        return hub.subscribers(topic);
    }

    public void shutdown() {
        hub.shutdown();
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Arguments: [port] [dataFile]. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataFile = args.length > 1 ? new File(args[1]) : null;
        LiveServer liveServer = start(port, dataFile);
        System.out.println("LiveServer listening on " + liveServer.address());
        Thread.currentThread().join();
    }

    private class Routes extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            String method = request.getMethod();
            if (SOCKET.equals(path)) {
                if ("GET".equals(method) && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(hub.newSession());
                }
                return new MockResponse().setResponseCode(400);
            }
            if (path.startsWith(STATUS_ROUTE) && path.endsWith("/status")) {
                if (!"POST".equals(method)) {
                    return new MockResponse().setResponseCode(405);
                }
                String liveId = path.substring(STATUS_ROUTE.length(), path.length() - "/status".length());
                return json(changeStatus(liveId, url.queryParameter("liveStatus")));
            }
            if (!path.startsWith(APP)) {
                return new MockResponse().setResponseCode(404);
            }
            String route = path.substring(APP.length());
            boolean get = "getLiveDetail".equals(route) || "getLatestComments".equals(route);
            boolean post = "registerLive".equals(route) || "cancelRegister".equals(route)
                    || "likeLives".equals(route) || "unLikeLives".equals(route)
                    || "likeComments".equals(route) || "unLikeComments".equals(route)
                    || "createComment".equals(route);
            if (!get && !post) {
                return new MockResponse().setResponseCode(404);
            }
            if (!method.equals(get ? "GET" : "POST")) {
                return new MockResponse().setResponseCode(405);
            }
            JsonObject user = findToken(request.getHeader("token"));
            if (user == null) {
                return json(answer(401, "登录已失效，请重新登录"));
            }
            String account = user.get("account").getAsString();
            switch (route) {
                case "getLiveDetail":
                    return json(liveDetail(url.queryParameter("liveId"), account));
                case "getLatestComments":
                    return json(latestComments(url.queryParameter("liveId"), account));
                case "likeLives":
                    return json(changeMembership(url.queryParameter("liveId"), account, "likedBy", true,
                            "点赞成功", "已经点过赞了"));
                case "unLikeLives":
                    return json(changeMembership(url.queryParameter("liveId"), account, "likedBy", false,
                            "取消点赞成功", "还没有点赞"));
                case "registerLive":
                    return json(changeMembership(url.queryParameter("liveId"), account, "registeredBy", true,
                            "报名成功", "已经报名了"));
                case "cancelRegister":
                    return json(changeMembership(url.queryParameter("liveId"), account, "registeredBy", false,
                            "取消报名成功", "还没有报名"));
                case "likeComments":
                    return json(likeComment(url.queryParameter("commentId"), account, true));
                case "unLikeComments":
                    return json(likeComment(url.queryParameter("commentId"), account, false));
                default:
                    return json(createComment(url.queryParameter("liveId"), url.queryParameter("content"),
                            url.queryParameter("replyTo"), user));
            }
        }
    }

    private MockResponse json(JsonObject body) {
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(gson.toJson(body));
    }

    private static JsonObject answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject answer = answer(code, message);
        answer.add("data", data);
        return answer;
    }

    private synchronized JsonObject liveDetail(String liveIdText, String account) {
        JsonObject live = findLive(liveIdText);
        if (live == null) {
            return unknownLive(liveIdText);
        }
        JsonObject data = live.deepCopy();
        data.remove("likedBy");
        data.remove("registeredBy");
        data.remove("comments");
        JsonArray likedBy = live.getAsJsonArray("likedBy");
        JsonArray registeredBy = live.getAsJsonArray("registeredBy");
        data.addProperty("isLike", likedBy.contains(new JsonPrimitive(account)));
        data.addProperty("likeCount", likedBy.size());
        data.addProperty("registerCount", registeredBy.size());
        data.addProperty("hasRegister", registeredBy.contains(new JsonPrimitive(account)));
        data.addProperty("commentsCount", live.getAsJsonArray("comments").size());
        return answer(200, "获取成功", data);
    }

    private synchronized JsonObject latestComments(String liveIdText, String account) {
        JsonObject live = findLive(liveIdText);
        if (live == null) {
            return unknownLive(liveIdText);
        }
        List<JsonObject> roots = new ArrayList<>();
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement element : live.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("replyTo").getAsLong() == 0) {
                roots.add(comment);
            } else {
                replies.add(comment);
            }
        }
        // Pinned first, then newest first; replies oldest first.
        roots.sort((a, b) -> {
            boolean aTop = a.has("isTop") && a.get("isTop").getAsBoolean();
            boolean bTop = b.has("isTop") && b.get("isTop").getAsBoolean();
            if (aTop != bTop) {
                return aTop ? -1 : 1;
            }
            return Long.compare(b.get("commentId").getAsLong(), a.get("commentId").getAsLong());
        });
        replies.sort((a, b) -> Long.compare(a.get("commentId").getAsLong(), b.get("commentId").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject root : roots) {
            long rootId = root.get("commentId").getAsLong();
            JsonObject item = commentView(root, account);
            JsonArray replayList = new JsonArray();
            for (JsonObject reply : replies) {
                if (reply.get("rootCommentId").getAsLong() == rootId) {
                    replayList.add(commentView(reply, account));
                }
            }
            item.add("replayList", replayList);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(200, "获取成功", data);
    }

    private synchronized JsonObject changeMembership(String liveIdText, String account, String listName,
                                                     boolean add, String done, String refused) {
        JsonObject live = findLive(liveIdText);
        if (live == null) {
            return unknownLive(liveIdText);
        }
        JsonArray members = live.getAsJsonArray(listName);
        JsonPrimitive member = new JsonPrimitive(account);
        if (members.contains(member) == add) {
            return answer(400, refused);
        }
        if (add) {
            members.add(member);
        } else {
            members.remove(member);
        }
        return answer(200, done);
    }

    private synchronized JsonObject likeComment(String commentIdText, String account, boolean like) {
        JsonObject comment = findComment(commentIdText);
        if (comment == null) {
            return answer(404, "评论不存在：commentId=" + commentIdText);
        }
        JsonArray likedBy = comment.getAsJsonArray("likedBy");
        JsonPrimitive member = new JsonPrimitive(account);
        if (likedBy.contains(member) == like) {
            return answer(400, like ? "已经点过赞了" : "还没有点赞");
        }
        if (like) {
            likedBy.add(member);
        } else {
            likedBy.remove(member);
        }
        JsonObject data = new JsonObject();
        data.addProperty("commentId", comment.get("commentId").getAsLong());
        data.addProperty("likeCount", likedBy.size());
        return answer(200, like ? "点赞成功" : "取消点赞成功", data);
    }

    private JsonObject createComment(String liveIdText, String content, String replyToText, JsonObject user) {
        JsonObject message;
        long liveId;
        synchronized (this) {
            JsonObject live = findLive(liveIdText);
            if (live == null) {
                return unknownLive(liveIdText);
            }
            if (content == null || content.trim().isEmpty()) {
                return answer(400, "评论内容不能为空");
            }
            long replyTo;
            try {
                replyTo = replyToText == null || replyToText.isEmpty() ? 0 : Long.parseLong(replyToText);
            } catch (NumberFormatException e) {
                return answer(404, "回复的评论不存在：replyTo=" + replyToText);
            }
            liveId = live.get("liveId").getAsLong();
            JsonArray comments = live.getAsJsonArray("comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", maxCommentId() + 1);
            comment.addProperty("liveId", liveId);
            comment.addProperty("content", content);
            comment.addProperty("name", stringOf(user, "name"));
            comment.addProperty("account", stringOf(user, "account"));
            comment.addProperty("imageUrl", stringOf(user, "imageUrl"));
            comment.addProperty("createTime",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            comment.addProperty("isTop", false);
            if (replyTo == 0) {
                comment.addProperty("isBarrage", true);
                comment.addProperty("replyTo", 0L);
                comment.addProperty("rootCommentId", 0L);
                comment.addProperty("replyName", "");
            } else {
                JsonObject answered = null;
                for (JsonElement element : comments) {
                    if (element.getAsJsonObject().get("commentId").getAsLong() == replyTo) {
                        answered = element.getAsJsonObject();
                    }
                }
                if (answered == null) {
                    return answer(404, "回复的评论不存在：replyTo=" + replyToText);
                }
                long answeredRoot = answered.get("rootCommentId").getAsLong();
                comment.addProperty("isBarrage", false);
                comment.addProperty("replyTo", replyTo);
                comment.addProperty("rootCommentId", answeredRoot != 0 ? answeredRoot : replyTo);
                comment.addProperty("replyName", stringOf(answered, "name"));
            }
            comment.addProperty("fontSize", "16");
            comment.addProperty("fontColor", "#FFFFFF");
            comment.addProperty("borderColor", "#000000");
            comment.add("likedBy", new JsonArray());
            comments.add(comment);
            message = commentView(comment, stringOf(user, "account"));
        }
        hub.publish("/lives/" + liveId + "/messages", gson.toJson(message), "application/json;charset=UTF-8");
        return answer(200, "评论成功");
    }

    private JsonObject changeStatus(String liveIdText, String statusText) {
        int liveId;
        int status;
        try {
            liveId = Integer.parseInt(liveIdText);
        } catch (NumberFormatException e) {
            return unknownLive(liveIdText);
        }
        try {
            status = Integer.parseInt(statusText);
        } catch (NumberFormatException e) {
            return answer(400, "liveStatus 必须是数字");
        }
        synchronized (this) {
            if (findLive(liveId) == null) {
                return unknownLive(liveIdText);
            }
        }
        setLiveStatus(liveId, status);
        return answer(200, "直播状态已改为" + status);
    }

    /** The comment as the app reads it: no likedBy, with isLike and likeCount for account. */
    private static JsonObject commentView(JsonObject comment, String account) {
        JsonObject view = comment.deepCopy();
        JsonArray likedBy = comment.getAsJsonArray("likedBy");
        view.remove("likedBy");
        view.addProperty("isLike", likedBy.contains(new JsonPrimitive(account)));
        view.addProperty("likeCount", likedBy.size());
        return view;
    }

    private static JsonObject unknownLive(String liveIdText) {
        return answer(404, "直播不存在：liveId=" + liveIdText);
    }

    private static String stringOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject findToken(String token) {
        if (token == null) {
            return null;
        }
        for (JsonElement element : tokens) {
            JsonObject object = element.getAsJsonObject();
            if (token.equals(stringOf(object, "token"))) {
                return object;
            }
        }
        return null;
    }

    private JsonObject findLive(String liveIdText) {
        try {
            return liveIdText == null ? null : findLive(Long.parseLong(liveIdText.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject findLive(long liveId) {
        for (JsonElement element : lives) {
            JsonObject live = element.getAsJsonObject();
            if (live.get("liveId").getAsLong() == liveId) {
                return live;
            }
        }
        return null;
    }

    private JsonObject findComment(String commentIdText) {
        long commentId;
        try {
            commentId = Long.parseLong(commentIdText == null ? "" : commentIdText.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        for (JsonElement live : lives) {
            for (JsonElement element : live.getAsJsonObject().getAsJsonArray("comments")) {
                if (element.getAsJsonObject().get("commentId").getAsLong() == commentId) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private long maxCommentId() {
        long max = 0;
        for (JsonElement live : lives) {
            for (JsonElement element : live.getAsJsonObject().getAsJsonArray("comments")) {
                max = Math.max(max, element.getAsJsonObject().get("commentId").getAsLong());
            }
        }
        return max;
    }
}
