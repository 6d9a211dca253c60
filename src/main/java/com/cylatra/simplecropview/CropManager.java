/*
 * Lets the game pick an image to crop. startCrop checks for the storage permission or requests it,
 * pickImage opens a content picker, onActivityResult hands the picked Uri to MyCropView, and
 * EventBus messages are passed on to Unity. The singleton holds the host Activity that init sets,
 * so init must run before startCrop. The host must also forward its onActivityResult and
 * onRequestPermissionsResult calls, or the chain stops. The isRegistered check keeps EventBus
 * registration to one, so a repeated init only replaces the activity.
 */
package com.cylatra.simplecropview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runs the head-image crop: storage permission, image picker, MyCropView, and the result back to
 * the game. The host passes its activity results and permission results on to this class.
 */
public class CropManager {
    private static final String TAG = "CropManager";
    /** Request code of the storage permission request. */
    public static final int REQUEST_STORAGE = 3001;
    /** Request code of the image picker; its result Intent carries the image Uri as data. */
    public static final int REQUEST_PICK_IMAGE = 3002;

    private static CropManager instance = null;
    /**
     * Set by init and null before it; startCrop, pickImage and onActivityResult all dereference
     * it.
     */
    private Activity activity = null;

    private CropManager() {
    }

    public static CropManager getInstance() {
        if (instance == null) {
            instance = new CropManager();
        }
        return instance;
    }

    /**
     * Keeps the host activity and listens for the messages MyCropView posts.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // The guard matters because EventBus throws when an object that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Picks an image, asking for the storage permission first when it is missing.
     */
    public void startCrop(JSONObject data) {
        // The permission depends on the SDK level. If it is granted, the picker opens at once.
        // Otherwise EasyPermissions shows the rationale and, once the permission is granted, calls
        // pickImage.
        String permission = storagePermission();
        if (EasyPermissions.hasPermissions(activity, permission)) {
            pickImage();
        } else {
            EasyPermissions.requestPermissions(activity,
                    "Storage access is needed to choose an image.", REQUEST_STORAGE, permission);
        }
    }

    /**
     * EasyPermissions calls this annotated method itself once every REQUEST_STORAGE permission is
     * granted, which is why a private method with no caller in this class still runs.
     */
    @AfterPermissionGranted(REQUEST_STORAGE)
    private void pickImage() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE offers only images that can be opened as a
        // stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Opens MyCropView on the picked image. A cancelled pick ends it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // A non-OK result or a missing Uri stops here, and the game gets no message about the
        // ended pick.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            Log.d(TAG, "image pick ended with result " + resultCode);
            return;
        }
        Intent intent = new Intent(activity, MyCropView.class);
        intent.setData(data.getData());
        // Passes on read access to the content Uri so that MyCropView can open it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Once the storage permission (REQUEST_STORAGE) is granted, the picker opens.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing this as the receiver lets EasyPermissions find pickImage through its
        // AfterPermissionGranted annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Subscribe
    public void onUnityMessage(UnityMessageEvent event) {
        // Runs on the posting thread by default. Every posted UnityMessageEvent reaches the
        // GameManager object's OnGameSDKCallBack with its message unchanged.
        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", event.getMessage());
    }

    // Android 13 replaced the storage permission with one per media type.
    private static String storagePermission() {
        // For example, API 33 or higher asks for READ_MEDIA_IMAGES and API 32 asks for
        // WRITE_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
