/*
 * Runs the head-image flow through Host: cropImage asks for the media permission, the picker is
 * answered with the example image, and a click on buttonTmp in MyCropView saves a 512x512 JPEG
 * through MediaStoreStandIn and sends GetHeadImageResult. The tests check the saved file and the
 * message, check the rotate buttons by pixel colours, and check that cancelling either step sends
 * nothing.
 */
package com.cylatra.simplecropview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.q1.lust.example.Host;

import java.io.InputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** cropImage → permission → picker → MyCropView → GetHeadImageResult. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    // examples/head.png is 96x64: red and blue bands left and right, the centred 64x64 square
    // green above and yellow below.
    private static final String PICK = "result OK {\"data\":\"file:examples/head.png\"}";

    /**
     * Every test begins with the permission granted. Host also puts the grant on the application,
     * so later cropImage calls here are followed by the picker answer with no second permissions
     * line.
     */
    private Host start() throws Exception {
        Host host = new Host();
        host.run("cropImage {}");
        String[] asked = shadowOf(host.activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        host.run("permissions granted");
        return host;
    }

    /**
     * Reads a saved image back by its media row. Rows count from 1 in the order the images were
     * saved.
     */
    private Bitmap saved(Host host, int row) throws Exception {
        try (InputStream in = host.activity.getContentResolver().openInputStream(
                android.net.Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + row))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void cropImage_savesJpegAndSendsFileName() throws Exception {
        Host host = start();
        host.run(PICK);
        host.run("click buttonTmp");

        JSONObject result = host.last();
        assertEquals("GetHeadImageResult", result.getString("callBackHandle"));
        assertEquals(1, result.getInt("result"));
        String name = result.getString("fileName");
        assertTrue(name, name.matches("scv\\d{8}_\\d{6}\\.jpeg"));
        // media.last() describes the newest row as its file name, then JPEG or not, then its size,
        // so this one check covers both the format and the 512x512 size.
        assertTrue(host.media.last(), host.media.last().contains(name + " JPEG 512x512"));
        // MyCropView has finished: its buttons are gone.
        assertThrows(IllegalArgumentException.class, () -> host.run("click buttonTmp"));
        // Host started a local server; it is stopped here so it does not outlive the test.
        host.server.stop();
    }

    @Test
    public void crop_isCentredSquareAt512_turnedByTheRotateButtons() throws Exception {
        Host host = start();
        host.run(PICK);
        host.run("click buttonRotateLeft");
        host.run("click buttonTmp");
        host.run("cropImage {}");
        host.run(PICK);
        host.run("click buttonRotateRight");
        host.run("click buttonTmp");

        // The 64-pixel square is scaled by 8 to 512, so pixels 8 and 503 lie about one source
        // pixel inside opposite corners.
        Bitmap left = saved(host, 1);
        Bitmap right = saved(host, 2);
        assertEquals(512, left.getWidth());
        assertEquals(512, left.getHeight());
        // Turned left, the green top is on the left; turned right, on the right. Corners stay
        // inside the centred square (no red or blue band).
        assertColour(0x28B428, left, 8, 8);
        assertColour(0xF0DC28, left, 503, 503);
        assertColour(0xF0DC28, right, 8, 8);
        assertColour(0x28B428, right, 503, 503);
        host.server.stop();
    }

    @Test
    public void cancelAndCancelledPick_endQuietly() throws Exception {
        Host host = start();
        int sent = host.messages.size();
        host.run(PICK);
        host.run("click btnCancel");
        assertThrows(IllegalArgumentException.class, () -> host.run("click buttonTmp"));

        host.run("cropImage {}");
        host.run("result CANCELED");
        assertThrows(IllegalArgumentException.class, () -> host.run("click buttonTmp"));
        // Neither the cancel button nor a cancelled pick adds a message; sent was counted after
        // the permission step.
        assertEquals(sent, host.messages.size());
        host.server.stop();
    }

    /**
     * Compares blue, green and red (shifts 0, 8 and 16) and ignores alpha, letting each channel
     * differ by less than 24 to allow for JPEG loss. For 0x28B428 the expected values are red
     * 0x28, green 0xB4 and blue 0x28.
     */
    private static void assertColour(int rgb, Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        for (int shift = 0; shift <= 16; shift += 8) {
            int want = (rgb >> shift) & 0xff;
            int got = (pixel >> shift) & 0xff;
            assertTrue(String.format("%06x at %d,%d", pixel & 0xffffff, x, y), Math.abs(want - got) < 24);
        }
    }
}
