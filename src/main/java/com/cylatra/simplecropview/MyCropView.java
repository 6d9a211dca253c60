/*
 * Lets the player crop an image into a square head picture and hands the result to the game.
 * onCreate loads the image named by the launching intent's data URI and wires the buttons. Confirm
 * crops, cropCallback saves the bitmap to a media-store entry made by insertImageUri, and
 * saveCallback posts a UnityMessageEvent on the default EventBus with the saved file's name before
 * closing the activity. Cancel closes the activity without sending any message.
 */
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
import com.isseiaoki.simplecropview.SaveRequest;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCropView extends Activity {
    private CropImageView cropView;
    private Button confirmButton;
    private Button cancelButton;
    private ImageButton rotateLeftButton;
    private ImageButton rotateRightButton;

    private Uri sourceUri = null;
    private String fileName = "";
    /**
     * Both handlers are empty, so a failed load shows nothing and leaves the view blank.
     */
    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    /**
     * Sets the saved encoding, the file extension and the MIME type together; PNG would give
     * ".png" and "image/png".
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Receives the cropped bitmap and saves it in compressFormat to a newly inserted media-store
     * URI. The chain ends in saveCallback.
     */
    private final CropCallback cropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap bitmap) {

            SaveRequest save= cropView.save(bitmap);
            save.compressFormat(compressFormat);
            // The output URI is made here, at save time, so each confirmed crop inserts a new
            // media-store row and resets fileName.
            save.execute(getOutputUri(), saveCallback);
        }

        // As a failed save, a failed crop is shown, and the activity stays open for a retry.
        @Override
        public void onError(Throwable e) {
            Toast.makeText(MyCropView.this, e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    };
    private Uri getOutputUri() {
        return insertImageUri(compressFormat);
    }

    // Names the output file in the external cache dir and registers it with the media store
    private Uri insertImageUri(Bitmap.CompressFormat format) {
        long currentTimeMills = System.currentTimeMillis();
        Date today = new Date(currentTimeMills);
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(today);
        String cacheDirPath = getExternalCacheDir().getPath();
        // With JPEG this is scv, the yyyyMMdd_HHmmss stamp and ".jpeg"; two saves within the same
        // second get the same name.
        String displayName = "scv" + title + "." + getFormatExtension(format);
        String path = cacheDirPath + "/" + displayName;
        // saveCallback reads this field. The save must pass through this method before saveCallback
        // runs, or the game receives a stale or empty name.
        fileName = displayName;
        File file = new File(path);
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFormatExtension(format));
        values.put(MediaStore.Images.Media.DATA, path);
        long time = currentTimeMills / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, time);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        // On a first save the file does not exist yet, so SIZE is left out; it is set only if a
        // file with this name is already there.
        if (file.exists()) {
            values.put(MediaStore.Images.Media.SIZE, file.length());
        }
        ContentResolver resolver = getApplicationContext().getContentResolver();
        // DATA holds the full cache-dir path; the returned URI is where SaveRequest writes the
        // compressed bitmap.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Logger.i("SaveUri = " + uri);
        return uri;
    }
    /**
     * Any format other than JPEG, such as WEBP, is labelled png.
     */
    public static String getFormatExtension(Bitmap.CompressFormat format) {
        Logger.i("getMimeType CompressFormat = " + format);
        switch (format) {
            case JPEG:
                return "jpeg";
            default:
                return "png";
        }
    }
    private final SaveCallback saveCallback = new SaveCallback() {

        @Override
        public void onSuccess(Uri outputUri) {
            // Tells the game which file holds the new head image
            String msg = "{\"callBackHandle\": \"GetHeadImageResult\", \"result\": 1, \"fileName\": \"" + fileName + "\"}";
            // The game gets only the display name, not the URI or full path, and the activity
            // closes only after a successful save.
            org.greenrobot.eventbus.EventBus.getDefault().post(new UnityMessageEvent(msg));
            Log.i("CropImage",outputUri.toString());
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // A failed save keeps the activity open; pressing confirm again crops and inserts a
            // fresh entry.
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
        cropView.load(sourceUri).execute(loadCallback);
        // Square mode with an output height of 512 gives a 512 by 512 result, and the frame cannot
        // be shrunk below 512 dp.
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
        cropView.setOutputHeight(512);
        cropView.setMinFrameSizeInDp(512);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.crop(sourceUri).execute(cropCallback);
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
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            }
        });

        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });

    }
}
