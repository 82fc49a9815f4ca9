/*
 * Finds resource URLs in an ad's HTML, downloads each through a VideoCacheTask on the given
 * executor, and swaps every occurrence of a downloaded URL for its local URI in a StringBuffer
 * copy of the HTML. call() gathers tasks from findHtmlUrls, which cuts the text after each
 * configured prefix at a delimiter, and, when SettingKeys.W4 is on, from findRegexUrls, which uses
 * the pattern in SettingKeys.X4. Each task's callback rewrites htmlBuffer under lock as its
 * download ends, and once all tasks are done call() hands the buffer to the listener. A failed
 * download may reach the listener first with the original html and true, so one run can call
 * onResult more than once.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.net.Uri;
import android.text.TextUtils;

import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Rewrites resource URLs found in ad HTML to local URIs by running one VideoCacheTask download per URL, then
 * hands the rewritten HTML to the listener. The original html is kept unchanged so every fallback
 * path can report it.
 */
public class HtmlResourceCacheTask extends BaseCallableTask {

    /**
     * Supplies the already known URLs (R()) and the list checked when a prefix download fails
     * (a0()); every local URI produced is recorded on it.
     */
    private final com.branolia.impl.sdk.ad.Ad ad;
    /**
     * Both scanners search this text rather than htmlBuffer, so replacements made by early
     * downloads cannot create or hide matches.
     */
    private final String html;
    /**
     * Strings searched for in html; each URL found by findHtmlUrls starts with one of them.
     */
    private final List prefixes;
    private StringBuffer htmlBuffer;
    private final Object lock;
    /**
     * Every task built by the last call(), assigned before any of them runs so cancel() can reach
     * them.
     */
    private List results;
    /**
     * Set only by executeTasks; on the invokeAll path it stays null, and cancel() can then only
     * flag the tasks.
     */
    private List futures;

    private final ExecutorService executor;
    private final String baseUrl;
    private final HtmlResourceCacheTask.ResultListener listener;

    /**
     * failed is true when a download callback reports the untouched html, and false from
     * reportFailure, which carries either the rewritten or the untouched html.
     */
    public interface ResultListener {
        void onResult(String html, boolean failed);
    }

    public HtmlResourceCacheTask(String html, com.branolia.impl.sdk.ad.Ad ad, List prefixes, ExecutorService executorService, String baseUrl, com.branolia.impl.sdk.SdkCore sdk, ResultListener listener) {
        super(decrypt_string.decrypt(new int[]{52248, 89, 107, 97, 118, 123, 76, 121, 107, 115, 91, 121, 123, 112, 125, 80, 76, 85, 84, 74, 125, 107, 119, 109, 106, 123, 125, 107}), sdk);
        this.html = html;
        this.ad = ad;
        this.prefixes = prefixes;
        this.executor = executorService;
        this.baseUrl = baseUrl;
        this.listener = listener;
        this.htmlBuffer = new StringBuffer(html);
        this.lock = new Object();
    }

    /**
     * Delivers result with failed set to false unless this task was cancelled; call() uses it both
     * for the rewritten buffer and for the untouched html.
     */
    private void reportFailure(final String result) {
        if (!this.cancelled.get()) {
            if (null != this.listener) {
                this.listener.onResult(result, false);
            }

        }
    }

    /**
     * Submits every task before waiting on any, so the downloads run concurrently. futures is
     * stored before the waits so cancel() can interrupt them meanwhile, and each get() swallows
     * its exception, so one failed or cancelled download does not stop the waits for the rest.
     */
    private void executeTasks(List tasks) {
        List futures = new ArrayList(tasks.size());
        Iterator iterator = tasks.iterator();

        while (iterator.hasNext()) {
            VideoCacheTask task = (VideoCacheTask) iterator.next();
            futures.add(this.executor.submit(task));
        }

        this.futures = futures;
        iterator = futures.iterator();

        while (iterator.hasNext()) {
            Future future = (Future) iterator.next();

            try {
                future.get();
            } catch (Throwable ignored) {
            }
        }

    }

    private HashSet findHtmlUrls() {
        HashSet urls = new HashSet();
        final List existingUrls = this.ad.R();
        Collection delimiters = this.getSpecialChars();
        final HtmlResourceCacheTask task = this;

        for (final String urlPrefix : (List<String>) this.prefixes) {
            int urlPrefixIndex = 0;
            int dataEndIndex = 0;
            while (urlPrefixIndex < this.html.length()) {
                if (this.cancelled.get()) {
                    return null;
                }

                urlPrefixIndex = this.html.indexOf(urlPrefix, dataEndIndex);
                if (-1 == urlPrefixIndex) {
                    break;
                }
                int htmlLength = this.html.length();

                // Advance from the prefix to the first delimiter character
                dataEndIndex = urlPrefixIndex;
                while (dataEndIndex < htmlLength && !delimiters.contains(this.html.charAt(dataEndIndex))) {
                    ++dataEndIndex;
                }

                // A match whose first character is already a delimiter, or one that reaches the
                // end of html without meeting a delimiter, fails this test and aborts the whole
                // scan below.
                if (dataEndIndex > urlPrefixIndex && dataEndIndex != htmlLength) {
                    final String urlData = this.html.substring(urlPrefixIndex + urlPrefix.length(), dataEndIndex);
                    final String url = urlPrefix + urlData;
                    // An empty remainder after the prefix, or a URL that the ad's R() list already
                    // holds, gets no task and is only logged; scanning continues either way.
                    if (StringUtils.isValidString(urlData) && !existingUrls.contains(url)) {
                        urls.add(new VideoCacheTask(url, this.ad, Arrays.asList(new String[]{urlPrefix}), true, this.baseUrl, this.sdk, new VideoCacheTask.Callback2() {
                            @Override
                            public void onFileCached(Uri localUri) {
                                // On success the URL is replaced everywhere in htmlBuffer and the
                                // URI is stored on the ad; on failure the listener gets the
                                // untouched html with true, but only when the ad's a0() list holds
                                // this URL.
                                if (null != localUri) {
                                    // The lock keeps one replaceAll pass from interleaving with
                                    // another callback's pass; when SettingKeys.T0 is on it also
                                    // covers the final read in call().
                                    synchronized (HtmlResourceCacheTask.this.lock) {
                                        StringUtils.replaceAll(task.htmlBuffer, url, localUri.toString());
                                    }

                                    task.ad.addCachedFileUri(localUri);
                                } else if (task.ad.a0().contains(urlPrefix + urlData) && null != task.listener) {
                                    task.listener.onResult(task.html, true);
                                }

                            }
                        }));
                    } else if (com.branolia.impl.sdk.Logger2.a()) {
                        this.logger.a(this.tag, decrypt_string.decrypt(new int[]{25046, 133, 189, 191, 166, 246, 181, 183, 181, 190, 191, 184, 177, 246, 185, 176, 246, 185, 166, 162, 191, 185, 184, 183, 186, 246, 185, 164, 246, 184, 185, 184, 251, 164, 179, 165, 185, 163, 164, 181, 179, 246}) + urlData);
                    }

                    continue;
                }

                if (com.branolia.impl.sdk.Logger2.a()) {
                    this.logger.b(this.tag, decrypt_string.decrypt(new int[]{36295, 146, 169, 166, 165, 171, 162, 231, 179, 168, 231, 164, 166, 164, 175, 162, 231, 181, 162, 180, 168, 178, 181, 164, 162, 252, 231, 166, 163, 231, 143, 147, 138, 139, 231, 174, 180, 231, 174, 169, 177, 166, 171, 174, 163, 233}));
                }

                return null;
            }
        }

        return urls;
    }

    /**
     * Takes the captures that StringUtils.getRegexMatches returns with index 1 for html matched
     * against the SettingKeys.X4 pattern. Unlike the prefix scan, no known-URL filter applies,
     * each task gets an empty prefix list and a false flag, and any failed download reports the
     * untouched html with true. Returns null when cancelled between matches.
     */
    private HashSet findRegexUrls() {
        HashSet urls = new HashSet();
        String s = (String) this.sdk.a(SettingKeys.X4);
        final HtmlResourceCacheTask task = this;

        for (final String match : StringUtils.getRegexMatches(StringUtils.match(this.html, s), 1)) {
            if (this.cancelled.get()) {
                return null;
            }

            if (!StringUtils.isValidString(match)) {
                if (com.branolia.impl.sdk.Logger2.a()) {
                    this.logger.a(this.tag, decrypt_string.decrypt(new int[]{24527, 156, 164, 166, 191, 239, 172, 174, 172, 167, 166, 161, 168, 239, 160, 169, 239, 161, 160, 161, 226, 189, 170, 188, 160, 186, 189, 172, 170, 239}) + match);
                }
            } else {
                urls.add(new VideoCacheTask(match, this.ad, Collections.emptyList(), false, this.baseUrl, this.sdk, new VideoCacheTask.Callback2() {
                    @Override
                    public void onFileCached(Uri localUri) {
                        if (null != localUri) {
                            synchronized (HtmlResourceCacheTask.this.lock) {
                                StringUtils.replaceAll(task.htmlBuffer, match, localUri.toString());
                            }

                            task.ad.addCachedFileUri(localUri);
                        } else {
                            if (com.branolia.impl.sdk.Logger2.a()) {
                                task.logger.a(task.tag, decrypt_string.decrypt(new int[]{28143, 169, 142, 134, 131, 138, 139, 207, 155, 128, 207, 140, 142, 140, 135, 138, 207, 165, 142, 153, 142, 188, 140, 157, 134, 159, 155, 207, 157, 138, 156, 128, 154, 157, 140, 138, 207}) + match);
                            }

                            if (null != task.listener) {
                                task.listener.onResult(task.html, true);
                            }

                        }

                    }
                }));
            }

        }

        return urls;
    }

    /**
     * Boxes each character of the SettingKeys.D0 string into the set; findHtmlUrls also boxes
     * html.charAt, so contains compares Character values.
     */
    private Collection getSpecialChars() {
        HashSet specialChars = new HashSet();
        char[] charArray = ((String) this.sdk.a(SettingKeys.D0)).toCharArray();
        // A double quote always ends a URL, whatever SettingKeys.D0 holds.
        char quotes = 34;
        for (char c : charArray) {
            specialChars.add(c);
        }

        specialChars.add(quotes);
        return specialChars;
    }

    /**
     * Returns true only when at least one task ran, after reporting htmlBuffer. Cancellation at
     * entry or after collecting returns false with no report, and having nothing to do reports the
     * untouched html and returns false.
     */
    @Override
    public Boolean call() throws InterruptedException {
        if (this.cancelled.get()) {
            return false;
        }

        // Empty html, disabled caching (SettingKeys.E0) and an empty URL set all fall through to reporting
        // the original html and returning false.
        if (!TextUtils.isEmpty(this.html)) {
            if (!((Boolean) this.sdk.a(SettingKeys.E0))) {
                if (com.branolia.impl.sdk.Logger2.a()) {
                    this.logger.a(this.tag, decrypt_string.decrypt(new int[]{59188, 102, 81, 71, 91, 65, 70, 87, 81, 20, 87, 85, 87, 92, 93, 90, 83, 20, 93, 71, 20, 80, 93, 71, 85, 86, 88, 81, 80, 24, 20, 71, 95, 93, 68, 68, 93, 90, 83, 20, 87, 85, 87, 92, 81, 26, 26, 26}));
                }
            } else {
                HashSet urls = new HashSet();
                // A null from either scanner, meaning cancellation or a malformed prefix match,
                // just adds nothing.
                HashSet htmlUrls = this.findHtmlUrls();
                if (null != htmlUrls) {
                    urls.addAll(htmlUrls);
                }

                if ((Boolean) this.sdk.a(SettingKeys.W4)) {
                    HashSet regexUrls = this.findRegexUrls();
                    if (null != regexUrls) {
                        urls.addAll(regexUrls);
                    }
                }

                // Published here so a concurrent cancel() can flag these tasks.
                this.results = new ArrayList(urls);
                if (this.cancelled.get()) {
                    return false;
                }

                if (null != this.results && !this.results.isEmpty()) {
                    if (com.branolia.impl.sdk.Logger2.a()) {
                        this.logger.a(this.tag, decrypt_string.decrypt(new int[]{27011, 198, 251, 230, 224, 246, 247, 234, 237, 228, 163}) + this.results.size() + decrypt_string.decrypt(new int[]{13011, 243, 176, 178, 176, 187, 186, 189, 180, 243, 188, 163, 182, 161, 178, 167, 186, 188, 189, 160, 253, 253, 253}));
                    }

                    // sdk.r0().f() picks executeTasks, which records futures and ignores task
                    // failures, over invokeAll, which waits for every task and lets its
                    // InterruptedException leave call().
                    if (this.sdk.r0().f()) {
                        this.executeTasks(this.results);
                    } else {
                        this.executor.invokeAll(this.results);
                    }

                    // Read under the same lock as the replacements when SettingKeys.T0 is on.
                    if ((Boolean) this.sdk.a(SettingKeys.T0)) {
                        synchronized (this.lock) {
                            this.reportFailure(this.htmlBuffer.toString());
                        }
                    } else {
                        this.reportFailure(this.htmlBuffer.toString());
                    }

                    return true;
                }
            }
        }

        this.reportFailure(this.html);
        return false;
    }

    /**
     * Flags every task in results as cancelled and interrupts each recorded future that is not yet
     * done; it does not set this task's own cancelled flag, so the cancelled checks in call() are
     * not triggered by it.
     */
    public void cancel() {
        if (null != this.results) {
            Iterator iterator = this.results.iterator();

            while (iterator.hasNext()) {
                VideoCacheTask task = (VideoCacheTask) iterator.next();
                task.setCancelled(true);
            }
        }

        if (null != this.futures) {
            Iterator futureIter = this.futures.iterator();

            while (futureIter.hasNext()) {
                Future future = (Future) futureIter.next();
                if (!future.isDone()) {
                    future.cancel(true);
                }
            }
        }

    }
}
