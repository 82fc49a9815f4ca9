/*
 * A download handler that also receives DownloadCallback events. Each of its own methods forwards
 * to gdtadv with a fixed index: 0 plus this for instance methods, 1 plus the step for static
 * helpers, and the result is cast. The static accessors keyOf, contextOf, listenerOf and
 * progressOf, and the builders createTaskFor and createResponseFor, are how DownloadRunnable reads
 * this step's state and builds its task and response from outside the class. The nested ApkInfo is
 * a plain immutable pair of package name and download url.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.navigation.download.DownloadCallback;
import com.qq.e.comm.plugin.navigation.download.LoadCallback;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

import yaq.gdtadv;

class ApkDownloadStep implements Handler2, DownloadCallback {

    private AdRequest context;
    private LoadCallback listener;
    private String url;
    private int retries;
    private Boolean confirmed;
    private boolean paused;
    private int progress;
    private AdInfo response;

    @Override
    public boolean shouldLoad(AdRequest context) {

        return gdtadv.getZresult(120, 0, this, context);
    }

    @Override
    public boolean load(AdRequest context, LoadCallback listener) {

        return gdtadv.getZresult(121, 0, this, context, listener);
    }

    private ApkDownloadTask createTask(ApkInfo info) {

        return (ApkDownloadTask) gdtadv
                .getobjresult(102, 0, this, info);
    }

    /**
     * DownloadRunnable.run calls this only after the context result is 200, then passes the task
     * to ApkManager.startTask.
     */
    static ApkDownloadTask createTaskFor(ApkDownloadStep step, ApkInfo info) {

        return (ApkDownloadTask) gdtadv.getobjresult(103, 1, step, info);
    }

    @Override
    public void setSilent(boolean silent) {
        gdtadv.getVresult(119, 0, this, silent);
    }

    /**
     * DownloadRunnable calls this with task.getIconUrl() and progressOf(step), boxed as an
     * Integer, and hands the returned AdInfo to the listener's onLoaded.
     */
    static AdInfo createResponseFor(ApkDownloadStep step, String packageName, Integer timeSpan) {

        return (AdInfo) gdtadv.getobjresult(104, 1, step, packageName, timeSpan);
    }

    private AdInfo createResponse(String packageName, Integer timeSpan) {

        return (AdInfo) gdtadv.getobjresult(105, 0, this, packageName, timeSpan);
    }

    /**
     * Supplies the ApkInfo that DownloadRunnable passes to createTaskFor.
     */
    static ApkInfo keyOf(ApkDownloadStep step) {

        return (ApkInfo) gdtadv.getobjresult(106, 1, step);
    }

    static AdRequest contextOf(ApkDownloadStep step) {

        return (AdRequest) gdtadv.getobjresult(109, 1, step);
    }

    static LoadCallback listenerOf(ApkDownloadStep step) {

        return (LoadCallback) gdtadv.getobjresult(113, 1, step);
    }

    /**
     * Returns an int, which DownloadRunnable boxes before passing it to createResponseFor.
     */
    static int progressOf(ApkDownloadStep step) {

        return gdtadv.getIresult(115, 1, step);
    }

    @Override
    public void onCancel() {

        gdtadv.getVresult(123, 0, this);
    }

    @Override
    public boolean onConfirm() {

        return gdtadv.getZresult(124, 0, this);
    }

    private boolean checkCode(int progress) {

        return gdtadv.getZresult(107, 0, this, progress);
    }

    private boolean checkUrl(String packageName) {

        return gdtadv.getZresult(108, 0, this, packageName);
    }

    private void cleanup() {

        gdtadv.getVresult(110, 0, this);
    }

    private boolean checkStatus(int progress) {

        return gdtadv.getZresult(111, 0, this, progress);
    }

    private boolean checkPath(String path) {

        return gdtadv.getZresult(112, 0, this, path);
    }

    @Override
    public void setPaused(boolean paused) {
        gdtadv.getVresult(122, 0, this, paused);
    }

    private void release() {

        gdtadv.getVresult(114, 0, this);
    }

    private ApkInfo getKey() {

        return (ApkInfo) gdtadv
                .getobjresult(116, 0, this);
    }

    private ApkInfo getCachedKey() {

        return (ApkInfo) gdtadv.getobjresult(117, 0, this);
    }

    private void prepare() {

        gdtadv.getVresult(118, 0, this);
    }

    /**
     * Immutable: both fields are set once in the constructor and read only through the static
     * accessors, which throw NullPointerException when given a null info.
     */
    static class ApkInfo {

        private final String packageName;
        private final String downloadUrl;

        public ApkInfo(String p, String link) {
            this.packageName = p;
            this.downloadUrl = link;
        }

        static String downloadUrlOf(ApkInfo info) {
            return info.downloadUrl;
        }

        static String packageNameOf(ApkInfo info) {
            return info.packageName;
        }
    }
}
