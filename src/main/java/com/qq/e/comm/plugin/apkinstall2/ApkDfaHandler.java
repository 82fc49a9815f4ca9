/*
 * Runs the DFA entry point by pairing a listener with one ApkTaskLoader and a dedicated
 * HandlerThread. Load requests are queued as messages and run loadApkList on that background
 * thread. Install requests call the loader directly on the caller's thread. The thread is started
 * in the constructor, so loadGDTApk can be used right after construction.
 */
package com.qq.e.comm.plugin.apkinstall2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.pi.DFA;

   public final class ApkDfaHandler implements DFA {
	    private IGDTApkListener listener;
	    private ApkTaskLoader loader;
	    private HandlerThread handlerThread;
	    private Handler handler;

	    public ApkDfaHandler(final IGDTApkListener listener) {
	        this.listener = listener;
	        this.loader = new ApkTaskLoader();
	        this.handlerThread = new HandlerThread(decrypt_string.decrypt(new int[] {25352, 79, 76, 92, 73, 120, 99, 76, 109, 100, 109, 111, 105, 124, 109}));
	        this.handlerThread.start();
	        // This handler is bound to the background thread's looper, so every message, whatever
	        // its what value, triggers one list load with the listener given to the constructor.
	        this.handler = new Handler(this.handlerThread.getLooper()) {
	            public void handleMessage(Message message) {
	                super.handleMessage(message);
	                ApkDfaHandler.this.loader.loadApkList(listener);
	                ApkDfaHandler.this.handler.removeCallbacks(null);
	            }
	        };
	    }

	    public final void loadGDTApk() {
	        if (this.handler != null) {
	            this.handler.sendEmptyMessage(0);
	        }

	    }

	    public final void startInstall(Context context, GDTApk apk) {
	        if (this.loader != null) {
	            ApkTaskLoader taskLoader = this.loader;
	            IGDTApkListener apkListener = this.listener;
	            taskLoader.startInstall(context, apk, apkListener);
	        }

	    }
	}
