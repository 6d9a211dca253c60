/*
 * Gives the plug-in the activity that Unity would: it records itself as
 * UnityPlayer.currentActivity and passes each lifecycle step and each result to Q1SdkAdapter after
 * the framework's own handling.
 */
package com.q1.lust.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cylatra.IdealCity.pay.Q1SdkAdapter;
import com.unity3d.player.UnityPlayer;

/**
 * Stands in for the game's Unity activity: it sets UnityPlayer.currentActivity and forwards its
 * lifecycle, activity results and permission results to the plug-in, as the Unity activity does.
 */
public class UnityHostActivity extends Activity {

    /**
     * Taken when the activity is created, which in Host comes after the adapter singleton has been
     * cleared, so this is the same instance that init() is called on.
     */
    final Q1SdkAdapter adapter = Q1SdkAdapter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so it is in place before onStart reaches the adapter and before Host
        // calls init.
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
