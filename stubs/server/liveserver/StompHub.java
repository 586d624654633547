/* Replaces the STOMP side of the e-learning live server (its websocket at /elearning-live/ws, which
 * is not available here): STOMP 1.2 frames over the websocket that MockWebServer upgrades. Topics:
 * /lives/{liveId}/onlineUsers, /lives/{liveId}/messages and /lives/{liveId}/status. A SUBSCRIBE
 * destination may carry the "/topic" prefix that okhttps-stomp's topic() adds. */
package liveserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class StompHub {

    private static final String TOPIC_PREFIX = "/topic";

    private final List<Session> sessions = new ArrayList<>();
    private final ScheduledExecutorService heartBeats;
    private long nextMessageId = 1;

    public StompHub() {
        heartBeats = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "LiveServer STOMP heart-beat");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** A listener for one upgraded websocket. */
    public WebSocketListener newSession() {
        return new Session();
    }

    /** Sends body to every subscription of topic (a destination such as /lives/1/messages). */
    public synchronized void publish(String topic, String body, String contentType) {
        for (Session session : sessions) {
            if (!session.connected) {
                continue;
            }
            for (Map.Entry<String, String> subscription : session.subscriptions.entrySet()) {
                if (topic.equals(normalize(subscription.getValue()))) {
                    session.sendMessage(subscription.getKey(), subscription.getValue(), body, contentType);
                }
            }
        }
    }

    /** How many subscriptions of connected sockets topic has now (for the start and the tests). */
    public synchronized int subscribers(String topic) {
        int count = 0;
        for (Session session : sessions) {
            for (String destination : session.subscriptions.values()) {
                if (session.connected && topic.equals(normalize(destination))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Stops the heart-beats and closes every socket. */
    public synchronized void shutdown() {
        heartBeats.shutdownNow();
        for (Session session : new ArrayList<>(sessions)) {
            session.webSocket.close(1001, "server shutdown");
        }
        sessions.clear();
    }

    private synchronized int onlineCount(String liveId) {
        int count = 0;
        for (Session session : sessions) {
            if (session.connected && liveId.equals(session.liveId)) {
                count++;
            }
        }
        return count;
    }

    private void publishOnlineUsers(String liveId) {
        if (liveId == null || liveId.isEmpty()) {
            return;
        }
        publish(onlineUsersTopic(liveId), String.valueOf(onlineCount(liveId)), "text/plain;charset=UTF-8");
    }

    private static String onlineUsersTopic(String liveId) {
        return "/lives/" + liveId + "/onlineUsers";
    }

    private static String normalize(String destination) {
        if (destination.startsWith(TOPIC_PREFIX + "/")) {
            return destination.substring(TOPIC_PREFIX.length());
        }
        return destination;
    }

    /** One parsed STOMP frame. */
    private static class Frame {
        String command;
        Map<String, String> headers = new LinkedHashMap<>();
        String body;

        String header(String name) {
            return headers.get(name);
        }
    }

    /**
     * Splits text into frames: each is COMMAND, header lines, an empty line, the body and a NUL.
     * End-of-lines between frames are heart-beats and are skipped.
     */
    private static List<Frame> parse(String text) {
        List<Frame> frames = new ArrayList<>();
        int position = 0;
        while (position < text.length()) {
            char c = text.charAt(position);
            if (c == '\n' || c == '\r') {
                position++;
                continue;
            }
            // Each frame ends at the next NUL, and content-length is never read, so a body that
            // holds a NUL is cut there; STOMP 1.2 instead lets content-length set the body's
            // length, NUL octets included.
            int end = text.indexOf('\0', position);
            if (end < 0) {
                end = text.length();
            }
            String raw = text.substring(position, end);
            position = end + 1;
            int headersEnd = raw.indexOf("\n\n");
            int separator = 2;
            int crlfEnd = raw.indexOf("\r\n\r\n");
            if (crlfEnd >= 0 && (headersEnd < 0 || crlfEnd < headersEnd)) {
                headersEnd = crlfEnd;
                separator = 4;
            }
            String head = headersEnd < 0 ? raw : raw.substring(0, headersEnd);
            Frame frame = new Frame();
            frame.body = headersEnd < 0 ? "" : raw.substring(headersEnd + separator);
            String[] lines = head.split("\r?\n");
            frame.command = lines[0].trim();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    // Header names and values are unescaped in every frame here, CONNECT included,
                    // whereas STOMP 1.2 leaves CONNECT and CONNECTED headers unescaped.
                    String name = unescape(lines[i].substring(0, colon));
                    // STOMP 1.2: the first occurrence of a repeated header wins.
                    if (!frame.headers.containsKey(name)) {
                        frame.headers.put(name, unescape(lines[i].substring(colon + 1)));
                    }
                }
            }
            frames.add(frame);
        }
        return frames;
    }

    private static String unescape(String value) {
        if (value.indexOf('\\') < 0) {
            return value;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                // An escape other than \n, \r, \c or \\ gives the bare character, so "\t" becomes
                // "t"; STOMP 1.2 treats such undefined escapes as a fatal protocol error.
                if (next == 'n') {
                    builder.append('\n');
                } else if (next == 'r') {
                    builder.append('\r');
                } else if (next == 'c') {
                    builder.append(':');
                } else {
                    builder.append(next);
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Writes a frame. Header values are written as they are: okhttps-stomp splits each header line
     * at ':' and does not unescape, so values here never contain ':' or line breaks.
     */
    private static String encode(String command, List<String[]> headers, String body) {
        StringBuilder builder = new StringBuilder(command).append('\n');
        for (String[] header : headers) {
            builder.append(header[0]).append(':').append(header[1]).append('\n');
        }
        builder.append('\n');
        if (body != null) {
            builder.append(body);
        }
        return builder.append('\0').toString();
    }

    private static String[] header(String name, String value) {
        return new String[] {name, value};
    }

    private class Session extends WebSocketListener {
        WebSocket webSocket;
        boolean connected;
        boolean closed;
        String liveId;
        final Map<String, String> subscriptions = new LinkedHashMap<>();
        ScheduledFuture<?> heartBeat;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (StompHub.this) {
                this.webSocket = webSocket;
                sessions.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (Frame frame : parse(text)) {
                handle(frame);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            closed();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            closed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed();
        }

        private void handle(Frame frame) {
            String command = frame.command;
            if ("CONNECT".equals(command) || "STOMP".equals(command)) {
                connect(frame);
                return;
            }
            if (!connected) {
                error("not connected: send CONNECT first");
                return;
            }
            if ("SUBSCRIBE".equals(command)) {
                subscribe(frame);
            } else if ("UNSUBSCRIBE".equals(command)) {
                synchronized (StompHub.this) {
                    subscriptions.remove(frame.header("id"));
                }
                receipt(frame);
            } else if ("DISCONNECT".equals(command)) {
                receipt(frame);
                webSocket.close(1000, "disconnect");
                closed();
            } else if ("ACK".equals(command) || "NACK".equals(command)) {
                receipt(frame);
            } else {
                error("unsupported command " + command);
            }
        }

        private void connect(Frame frame) {
            String heartBeatHeader = frame.header("heart-beat");
            long clientSends = 0;
            long clientWants = 0;
            if (heartBeatHeader != null) {
                String[] parts = heartBeatHeader.split(",");
                if (parts.length == 2) {
                    try {
                        clientSends = Long.parseLong(parts[0].trim());
                        clientWants = Long.parseLong(parts[1].trim());
                    } catch (NumberFormatException e) {
                        clientSends = 0;
                        clientWants = 0;
                    }
                }
            }
            String previousLiveId;
            synchronized (StompHub.this) {
                previousLiveId = connected ? liveId : null;
                liveId = frame.header("liveId");
                connected = true;
                if (heartBeat != null) {
                    heartBeat.cancel(false);
                    heartBeat = null;
                }
                if (clientWants > 0) {
                    // The client (okhttps) fails the socket when nothing arrives for a while.
                    heartBeat = heartBeats.scheduleAtFixedRate(() -> webSocket.send("\n"),
                            clientWants, clientWants, TimeUnit.MILLISECONDS);
                }
            }
            List<String[]> headers = new ArrayList<>();
            // Version 1.2 is answered whatever the client sent in accept-version, which is never
            // read; under STOMP 1.2 a server answers with ERROR when it supports none of the
            // listed versions.
            headers.add(header("version", "1.2"));
            headers.add(header("heart-beat", clientWants + "," + clientSends));
            headers.add(header("server", "liveserver/1.0"));
            webSocket.send(encode("CONNECTED", headers, null));
            if (previousLiveId != null && !previousLiveId.equals(liveId)) {
                publishOnlineUsers(previousLiveId);
            }
            publishOnlineUsers(liveId);
        }

        private void subscribe(Frame frame) {
            String id = frame.header("id");
            String destination = frame.header("destination");
            if (id == null || destination == null) {
                error("SUBSCRIBE needs id and destination");
                return;
            }
            synchronized (StompHub.this) {
                // The SUBSCRIBE ack header is never read, so every subscription behaves as
                // ack:auto, and ACK or NACK at 913 only sends a receipt.
                subscriptions.put(id, destination);
            }
            receipt(frame);
            String topic = normalize(destination);
            if (topic.startsWith("/lives/") && topic.endsWith("/onlineUsers")) {
                String topicLiveId = topic.substring("/lives/".length(), topic.length() - "/onlineUsers".length());
                sendMessage(id, destination, String.valueOf(onlineCount(topicLiveId)), "text/plain;charset=UTF-8");
            }
        }

        private void sendMessage(String subscriptionId, String destination, String body, String contentType) {
            long messageId;
            synchronized (StompHub.this) {
                messageId = nextMessageId++;
            }
            List<String[]> headers = new ArrayList<>();
            headers.add(header("destination", destination));
            headers.add(header("subscription", subscriptionId));
            headers.add(header("message-id", String.valueOf(messageId)));
            headers.add(header("content-type", contentType));
            headers.add(header("content-length", String.valueOf(body.getBytes(StandardCharsets.UTF_8).length)));
            webSocket.send(encode("MESSAGE", headers, body));
        }

        private void receipt(Frame frame) {
            String receipt = frame.header("receipt");
            if (receipt != null) {
                List<String[]> headers = new ArrayList<>();
                headers.add(header("receipt-id", receipt));
                webSocket.send(encode("RECEIPT", headers, null));
            }
        }

        private void error(String message) {
            List<String[]> headers = new ArrayList<>();
            headers.add(header("message", message.replace(':', ' ')));
            headers.add(header("content-type", "text/plain;charset=UTF-8"));
            webSocket.send(encode("ERROR", headers, message));
            webSocket.close(1002, "stomp error");
            closed();
        }

        private void closed() {
            String wasLiveId;
            synchronized (StompHub.this) {
                if (closed) {
                    return;
                }
                closed = true;
                wasLiveId = connected ? liveId : null;
                connected = false;
                subscriptions.clear();
                if (heartBeat != null) {
                    heartBeat.cancel(false);
                    heartBeat = null;
                }
                sessions.remove(this);
            }
            publishOnlineUsers(wasLiveId);
        }
    }
}
