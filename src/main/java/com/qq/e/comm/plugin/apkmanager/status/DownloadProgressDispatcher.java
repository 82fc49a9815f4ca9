package com.qq.e.comm.plugin.apkmanager.status;

/**
 * The download listeners of a process that does not run the downloads itself: it hears the
 * state through DownloadProgressReceiver's broadcasts.
 */
public class DownloadProgressDispatcher extends ListenerRegistry {
}
