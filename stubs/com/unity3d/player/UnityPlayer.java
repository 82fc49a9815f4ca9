// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). It renders
// nothing: it holds the views added to it and records every UnitySendMessage call so that tests
// can read what the Java side sent to the game.
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** One UnitySendMessage call: the game object, its method and the message. */
    public static final class Message {
        public final String gameObject;
        public final String methodName;
        public final String message;

        Message(String gameObject, String methodName, String message) {
            this.gameObject = gameObject;
            this.methodName = methodName;
            this.message = message;
        }
    }

    private static final List<Message> SENT = Collections.synchronizedList(new ArrayList<Message>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        SENT.add(new Message(gameObject, methodName, message));
    }

    /** The messages sent so far, oldest first. */
    public static List<Message> getSentMessages() {
        synchronized (SENT) {
            return new ArrayList<Message>(SENT);
        }
    }

    public static void clearSentMessages() {
        SENT.clear();
    }

    public void addViewToPlayer(View view, boolean bringToFront) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (bringToFront) {
            view.bringToFront();
        }
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }
}
