/*
 * Holds one immutable string; the poster decides the text and the subscriber forwards it
 * unchanged.
 */
package com.cylatra.simplecropview;

/**
 * A message for the game, posted on the EventBus; CropManager hands it to Unity.
 */
public class UnityMessageEvent {
    private final String message;

    public UnityMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
