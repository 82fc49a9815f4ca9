/*
 * Holds an ApkDownloadTask for callers behind the GDTApk interface, keeping five strings plus the
 * task it was built from. ApkTaskLoader.startInstall uses getTask to get from a GDTApk passed in
 * by the caller back to its download task, so only instances of this class can be installed that
 * way. toString joins the five strings with labels for logging.
 */
package com.qq.e.comm.plugin.apkinstall2;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

   class ApkInfo implements GDTApk {
	    private final String packageName;
	    private final String title;
	    private final String desc;
	    private final String appName;
	    private final String logoUrl;
	    private final ApkDownloadTask task;

	    public ApkInfo(String packageName, String title, String desc, String appName, String logoUrl, ApkDownloadTask task) {
	        this.packageName = packageName;
	        this.title = title;
	        this.desc = desc;
	        this.appName = appName;
	        this.logoUrl = logoUrl;
	        this.task = task;
	    }

	    /**
	     * Not part of the GDTApk interface; this is how the loader recovers the task it must
	     * install.
	     */
	    public ApkDownloadTask getTask() {
	        return this.task;
	    }

	    public String getAppName() {
	        return this.appName;
	    }

	    public String getDesc() {
	        return this.desc;
	    }

	    public String getLogoUrl() {
	        return this.logoUrl;
	    }

	    public String getPackageName() {
	        return this.packageName;
	    }

	    public String getTitle() {
	        return this.title;
	    }

	    public String toString() {
	        return decrypt_string.decrypt(new int[] {20212, 181, 132, 159, 143, 132, 149, 151, 159, 149, 147, 145, 186, 149, 153, 145, 201, 211}) + this.packageName + '\'' + decrypt_string.decrypt(new int[] {39649, 205, 193, 149, 136, 149, 141, 132, 220, 198}) + this.title + '\'' + decrypt_string.decrypt(new int[] {20983, 219, 215, 147, 146, 132, 148, 202, 208}) + this.desc + '\'' + decrypt_string.decrypt(new int[] {39894, 250, 246, 183, 166, 166, 152, 183, 187, 179, 235, 241}) + this.appName + '\'' + decrypt_string.decrypt(new int[] {10906, 182, 186, 246, 245, 253, 245, 207, 232, 246, 167, 189}) + this.logoUrl + '\'' + '}';
	    }

}
