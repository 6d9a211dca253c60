/*
 * Checks that building the host leaves the SDK with a configuration, and that init on a fresh
 * activity, after the app key has been removed from the manifest metadata, leaves it with none.
 */
package com.cylatra.IdealCity.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.q1.lust.example.Host;
import com.q1.lust.example.UnityHostActivity;
import com.q1.sdk.abroad.ad.entity.AdParams;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.tracking.impl.FacebookTracker;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initStartsTheSdk() throws Exception {
        new Host();
        assertNotNull(Q1Sdk.getInstance().getConfiguration());
    }

    @Test
    public void initWithoutAppKeyStaysUninitialised() {
        // The metadata is edited before the activity is built, so the init below reads the changed
        // values.
        Host.metaData().remove("Q1_APPKEY");
        UnityHostActivity activity = Robolectric.buildActivity(UnityHostActivity.class).setup().get();
        Q1SdkAdapter.getInstance().init(activity);
        assertNull(Q1Sdk.getInstance().getConfiguration());
        // A Facebook tracker that init never started sends nothing.
        new FacebookTracker().trackAddToCart(new AdParams());
    }
}
