/*
 * The start command: plays the Android host and the Dart side of the app, under Robolectric (this
 * project's host), against the e-learning server replacement (LiveServer). Run it as the README says:
 *   mvn -q -B test -Dtest=AppStart -Dscreen=detail|broadcast [-DliveId=1] [-Dtoken=token-student] [-Ddata=file.json]
 * It starts LiveServer on 127.0.0.1 with the data file, creates the application and launches
 * MainActivity (the launcher), calls "configure" and then "goToLiveDetailPage" or
 * "goToliveBroadcastPage" as Dart does (for the broadcast page it first reads the live's detail from
 * the server, as the Dart screen that lists lives would), follows the intent MainActivity started into
 * that screen, lets the main looper and the network settle, then prints the screen's visible texts and
 * writes target/start/<screen>-<liveId>.png. No assertions: it only starts the app.
 */
package liveserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.new_elearning.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "detail");
        String liveId = System.getProperty("liveId", "1");
        String token = System.getProperty("token", "broadcast".equals(screen) ? "token-teacher" : "token-student");
        String data = System.getProperty("data", "");
        LiveServer server = LiveServer.start(0, data.isEmpty() ? null : new File(data));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            DartExecutor dart = main.getFlutterEngine().getDartExecutor();

            Map<String, Object> configure = new HashMap<>();
            configure.put("cellphone", "13800000000");
            configure.put("common", "");
            configure.put("token", token);
            dart.sendFromDart("configure", "configure", configure, null);

            Map<String, Object> args = new HashMap<>();
            args.put("imageUrl", "");
            args.put("liveIp", server.address());
            args.put("token", token);
            args.put("liveId", liveId);
            if ("broadcast".equals(screen)) {
                JsonObject live = liveDetail(server.address(), token, liveId);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long minutes = (format.parse(live.get("endTime").getAsString()).getTime()
                        - format.parse(live.get("startTime").getAsString()).getTime()) / 60000;
                args.put("liveName", live.get("name").getAsString());
                args.put("liveStartTime", live.get("startTime").getAsString());
                args.put("duration", minutes);
                args.put("participantCount", live.get("participantCount").getAsInt());
                args.put("commentCount", live.get("commentsCount").getAsInt());
                args.put("pushUrl", live.get("videoUrl").getAsString());
                args.put("pauseCoverImage", live.get("poster").getAsString());
                args.put("finishedCoverImage", live.get("finishedCoverImage").getAsString());
                dart.sendFromDart("goToliveBroadcastPage", "goToliveBroadcastPage", args, null);
            } else {
                dart.sendFromDart("goToLiveDetailPage", "goToLiveDetailPage", args, null);
            }
            settle();

            Intent intent = shadowOf(main).getNextStartedActivity();
            Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
            settle();

            System.out.println("== " + screenClass.getSimpleName() + " (liveId " + liveId + ", server " + server.address() + ")");
            printTexts(activity.getWindow().getDecorView());
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start/" + screen + "-" + liveId + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.shutdown();
        }
    }

    private static JsonObject liveDetail(String address, String token, String liveId) throws Exception {
        Request request = new Request.Builder()
                .url(address + "/elearning-live/app/getLiveDetail?liveId=" + liveId)
                .header("token", token)
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("data");
        }
    }

    /** Runs the main looper until the network answers have arrived and been handled. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println(text.toString().replace('\uFFFC', ' ').trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
