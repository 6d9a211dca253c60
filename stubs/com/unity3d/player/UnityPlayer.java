// Stand-in for the Unity engine's player class (the host that loads this plug-in). It holds the
// current activity and prints each message sent to the game, one line each, so a run can read it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * Only prints the target, method and message to standard output, unlike Unity, which delivers
     * the message to that method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
