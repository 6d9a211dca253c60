package com.cylatra.simplecropview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Square-crops the image passed as the intent data, saves it under the external cache dir and
 * tells the game the file name.
 */
public class MyCropView extends Activity {
    private CropImageView cropView;
    private Button confirmButton;
    private Button cancelButton;
    private ImageButton rotateLeftButton;
    private ImageButton rotateRightButton;

    private Uri sourceUri = null;
    private String fileName = "";
    private final com.isseiaoki.simplecropview.f.c_2 cropCallback = new com.isseiaoki.simplecropview.f.c_2() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void a (Throwable e) {
        }
    };

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Receives the cropped bitmap and saves it in compressFormat to a newly inserted media-store
     * URI. The chain ends in uriCallback.
     */
    private final com.isseiaoki.simplecropview.f.b_2 saveCallback = new com.isseiaoki.simplecropview.f.b_2() {
        @Override
        public void a(Bitmap bitmap) {

            com.isseiaoki.simplecropview.d_2 save= cropView.b(bitmap);
            save.a(compressFormat);
            save.a(getOutputUri(), uriCallback);
        }

        // As a failed save, a failed crop is shown, and the activity stays open for a retry.
        @Override
        public void a(Throwable e) {
            Toast.makeText(MyCropView.this, e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    };
    /**
     * Each call inserts a new media-store row, so call it once per save.
     */
    private Uri getOutputUri() {
        return insertImageUri(compressFormat);
    }

    // Names the output file in the external cache dir and registers it with the media store
    private Uri insertImageUri(Bitmap.CompressFormat format) {
        long currentTimeMills = System.currentTimeMillis();
        Date today = new Date(currentTimeMills);
        // The name has one-second resolution, in the form "scv" + yyyyMMdd_HHmmss + ".jpeg". Two
        // saves within the same second get the same name.
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(today);
        String DATA_ADDED = getExternalCacheDir().getPath();
        String displayName = "scv" + title + "." + getFormatExtension(format);
        String path = DATA_ADDED + "/" + displayName;
        // uriCallback reads this field. The save must pass through this method before uriCallback
        // runs, or the game receives a stale or empty name.
        fileName = displayName;
        File file = new File(path);
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFormatExtension(format));
        values.put(MediaStore.Images.Media.DATA, path);
        // MediaStore date columns are in seconds, not milliseconds.
        long time = currentTimeMills / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, time);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        // SIZE is set only when a file already exists at the path.
        if (file.exists()) {
            values.put(MediaStore.Images.Media.SIZE, file.length());
        }
        ContentResolver resolver = getApplicationContext().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        com.isseiaoki.simplecropview.g.a_2.b("SaveUri = " + uri);
        return uri;
    }
    /**
     * Only JPEG maps to "jpeg". Every other format maps to "png", which also becomes the MIME
     * subtype.
     */
    public static String getFormatExtension(Bitmap.CompressFormat format) {
        com.isseiaoki.simplecropview.g.a_2.b("getMimeType CompressFormat = " + format);
        switch (format) {
            case JPEG:
                return "jpeg";
            default:
                return "png";
        }
    }
    private final com.isseiaoki.simplecropview.f.d_2 uriCallback = new com.isseiaoki.simplecropview.f.d_2() {

        @Override
        public void a(Uri outputUri) {
            // Tells the game which file holds the new head image
            String msg = "{\"callBackHandle\": \"GetHeadImageResult\", \"result\": 1, \"fileName\": \"" + fileName + "\"}";
            org.greenrobot.eventbus.EventBus.getDefault().post(new UnityMessageEvent(msg));
            Log.i("CropImage",outputUri.toString());
            finish();
        }

        // The activity stays open so the user can retry.
        @Override
        public void a(Throwable e) {
            Toast.makeText(MyCropView.this, e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.crop_view);

        cropView = (CropImageView) findViewById(Ids.cropImageView);
        confirmButton = (Button) findViewById(Ids.buttonTmp);
        cancelButton = (Button) findViewById(Ids.btnCancel);
        rotateLeftButton = (ImageButton) findViewById(Ids.buttonRotateLeft);
        rotateRightButton = (ImageButton) findViewById(Ids.buttonRotateRight);

        Intent intent = getIntent();
        sourceUri = intent.getData();
        cropView.b(sourceUri).a(cropCallback);
        // Uses a square crop with output height 512 and a minimum frame of 512 dp.
        cropView.setCropMode(CropImageView.i.SQUARE);
        cropView.setOutputHeight(512);
        cropView.setMinFrameSizeInDp(512);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving uses the same sourceUri that was loaded in onCreate.
                cropView.a(sourceUri).a(saveCallback);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.a(CropImageView.j.ROTATE_M90D);
            }
        });

        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.a(CropImageView.j.ROTATE_90D);
            }
        });

    }
}
