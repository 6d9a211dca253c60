/*
 * Stateless static helpers for the platform plug-ins: an MD5 hex digest for signing request
 * strings, a resource string lookup, and a one-way message to the Unity scene object that receives
 * SDK results.
 */
package game.sdk.common;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers shared by the platform plug-ins: request signing, strings, messages to the game.
 */
public class SignUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of s.
     */
    public static String sign(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255 so each prints as exactly
                // two hex digits; byte -1 becomes "ff", and the 16-byte digest gives 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must support MD5, so this only rewraps a checked exception as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    /**
     * Sends msg to the game's GameManager.OnGameSDKCallBack.
     */
    public static void sendToGame(String msg) {
        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", msg);
    }
}
