/*
 * Counts app and in-game online time in seconds on a background thread started by the constructor,
 * and reports both as an onlineTime event. onResume() turns counting on, and onPause() turns it
 * off and reports at once. While counting, the loop adds two seconds after each two-second sleep,
 * and it also reports whenever game time reaches 300. Each report sends both totals with the
 * current user and role, then resets them to zero.
 */
package com.q1.sdk.channel.handler;

import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.EventParams;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.UserSessionUtils;
import com.q1.sdk.a.module.LifecycleListener;
import com.q1.sdk.report.EventDispatcher;
import com.q1.sdk.report.RoleStore;

public class OnlineTimeManager implements LifecycleListener, Runnable {
    private volatile boolean tracking;
    private volatile long gameOnlineSeconds;
    private volatile long appOnlineSeconds;

    public OnlineTimeManager() {
        this.gameOnlineSeconds = 0;
        this.appOnlineSeconds = 0;
        this.tracking = false;
        // The thread runs run(), whose loop never exits. A failure to start it is only logged.
        try {
            Thread thread = new Thread(this);
            thread.start();
        } catch (Exception e) {
            LogUtils.e("OnlineTimeManager "+ e.getMessage());
        }
    }

    private synchronized void reportOnlineTime() {
        EventParams params = new EventParams.Builder()
                .userId(UserSessionUtils.getUserId())
                .roleId(RoleStore.getRoleId())
                .roleName(RoleStore.getRoleName())
                .action("onlineTime")
                .extra("AppOnline="+appOnlineSeconds+";GameOnline="+gameOnlineSeconds)
                .build();

        // Sent through the dispatcher's onLogin(). Both counters are reset only after the event
        // has been built with their values.
        EventDispatcher.getInstance().onLogin(params);
        gameOnlineSeconds = 0;
        appOnlineSeconds = 0;
    }

    @Override
    public void onResume() {
        this.tracking = true;
    }

    @Override
    public void onPause() {
        this.tracking = false;
        reportOnlineTime();
    }

    @Override
    public void run() {
        while (true) {
            // Read before taking the lock, once per iteration.
            boolean inGame = Q1Sdk.getInstance().isRoleLoggedIn();
            try {
                // Polls every second while not tracking. While tracking it sleeps two seconds,
                // matching the two seconds added per tick. For example, 150 in-game ticks bring
                // gameOnlineSeconds to 300 and trigger a report.
                long sleeping =  1000;
                if (tracking) {
                    // Counting and reporting hold the lock, so a pause's report and reset on the
                    // main thread cannot fall between them.
                    synchronized (this) {
                        appOnlineSeconds += 2;
                        if (inGame) {
                            gameOnlineSeconds += 2;
                        }

                        if(gameOnlineSeconds >= 300){
                            reportOnlineTime();
                        }
                    }

                    sleeping = 2000;
                }
                // Any exception here, including an interrupt, is swallowed and the loop continues.
                Thread.sleep(sleeping);
            } catch (Exception e) {
                //ignore
            }

        }
    }
}
