package com.example.new_elearning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opensDetail() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("imageUrl", "x");
        args.put("liveIp", "http://127.0.0.1:1");
        args.put("token", "t");
        args.put("liveId", 1);
        main.getFlutterEngine().getDartExecutor().sendFromDart("goToLiveDetailPage", "goToLiveDetailPage", args, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("liveId"));
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(detail);
    }
}
