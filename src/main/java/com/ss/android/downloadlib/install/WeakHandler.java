package com.ss.android.downloadlib.install;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A MessageHandler whose target is an IHandler, also held weakly. */
public class WeakHandler extends MessageHandler {

    public interface IHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<IHandler> handler;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper, null);
        this.handler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler h = handler.get();
        if (h != null) {
            h.handleMessage(msg);
        }
    }
}
