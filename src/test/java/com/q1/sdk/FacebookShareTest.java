/*
 * Drives the SDK's Facebook share calls through a Robolectric host. Each share starts the share
 * dialog's activity; the test reads the extras of that Intent and then feeds a result back. The
 * callback field appends one string per outcome to results, so the final assertion checks the
 * order of success, cancel and failure across all three shares. shown must be called after each
 * share call and before that share's result is sent, because it peeks the started Intent and then
 * settles the host.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.q1.lust.example.Host;
import com.q1.sdk.abroad.callback.ShareCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

    /**
     * Shared by all three shares in the test: one entry per callback invocation, in the order they
     * arrive.
     */
    private final List<String> results = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        public void onSuccess() {
            results.add("success");
        }

        public void onCancel() {
            results.add("cancel");
        }

        public void onFailed(String message) {
            // The failure message itself is stored, so the third share's expected entry is its
            // error_message extra, "down".
            results.add(message);
        }
    };

    /** The share dialog's Intent, once the host has seen it started. */
    private static Intent shown(Host host) throws Exception {
        // peekNextStartedActivityForResult takes the next unconsumed start, so each call sees the
        // share started just before it.
        Intent intent = shadowOf(host.activity).peekNextStartedActivityForResult().intent;
        host.settle();
        return intent;
    }

    @Test
    public void sharesUrlAndImagesThroughTheShareDialog() throws Exception {
        Host host = new Host();
        Q1SdkOpenApi.facebookShareUrL("https://example.com/event", callback);
        assertEquals("https://example.com/event", shown(host).getStringExtra("facebook.share.link"));
        host.run("result OK {\"facebook.share.post_id\":\"post-1\"}");

        // A 30 by 20 bitmap is expected as the single size string "30x20", width first.
        Q1SdkOpenApi.facebookShareImage(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), callback);
        assertEquals(Arrays.asList("30x20"), shown(host).getStringArrayListExtra("facebook.share.photo_sizes"));
        host.run("result CANCELED");

        File file = new File(host.activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is written to the activity's cache dir so the path overload has a real
            // file to read; 40 by 50 pixels gives "40x50".
            Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Q1SdkOpenApi.facebookShareImage(file.getPath(), callback);
        assertEquals(Arrays.asList("40x50"), shown(host).getStringArrayListExtra("facebook.share.photo_sizes"));
        // This result goes straight to the activity with request code 64207, result code 2 and an
        // error message extra, instead of through host.run.
        shadowOf(host.activity).callOnActivityResult(64207, 2, new Intent().putExtra("facebook.error_message", "down"));
        assertEquals(Arrays.asList("success", "cancel", "down"), results);
        host.server.stop();
    }
}
