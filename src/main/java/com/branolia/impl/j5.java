/*
 * Downloads an ad's resources into a local cache, swaps the ad's remote references for local file
 * URIs, and reports at most one outcome to a load listener. The constructor checks the ad, builds
 * the URL delimiter set and, when enabled, picks shared or per-ad executors. Subclasses call the
 * single-URL helpers, the HTML rewrite through a(Ad), the video task builders and the batch submit
 * a(List), then end with f() on success or a(int) on failure. The fields cancelled, loadListener,
 * o_2, htmlTask, m and n are shared by these paths: g() cancels through them and k() releases
 * them. run() registers the task through a_5.Z(), and a(v2) and k() unregister it.
 */
package com.branolia.impl;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.ResourceCacheManager;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Base task that caches an ad's resources and reports a single outcome to its listener. The flag cancelled
 * marks the task as cancelled, and the executors m and n are either shared or owned by this task.
 */
public abstract class j5 extends BaseTask implements s3.a {

    /**
     * The ad being cached; the constructor rejects null, and the caching paths write cached URIs
     * and rewritten HTML back into it.
     */
    protected final Ad g;
    /**
     * Random per-instance id, set by the initializer before the constructor body runs; it is
     * passed to every cache request and task built here and finally handed to a_5.d0().a in k().
     */
    protected final String i;
    /**
     * Last list handed to a(List); g() casts each element to BaseCallableTask and marks it
     * cancelled, so only such tasks may be put in it.
     */
    protected List o_2;
    /**
     * Set of Character values from h(); the HTML rewrite ends a URL at the first character found
     * in it.
     */
    private final Collection urlDelimiters;

    private final ResourceCacheManager resourceCache;

    /**
     * Cleared after the first success or failure is delivered, so whichever of f() and a(int)
     * reaches it first wins and the other reports nothing.
     */
    private AppLovinAdLoadListener loadListener;
    /**
     * Only the most recent task from a(String, List, e) is kept, so only that one is cancelled by
     * g().
     */
    private HtmlResourceCacheTask htmlTask;

    /**
     * Executor for batches from a(List).
     */
    protected ExecutorService m;
    /**
     * Executor given to HtmlResourceCacheTask; like m it is null when SettingKeys.I0 is off or
     * after g() or k() shut it down.
     */
    protected ExecutorService n;

    /**
     * Set by g() and by the rewrite when a required URL fails, read through l(), and never reset,
     * so a cancelled task stays cancelled.
     */
    private boolean cancelled;

    { i = UUID.randomUUID().toString(); }

    /**
     * The null check throws IllegalArgumentException before any field is set; listener may be
     * null, in which case no outcome is ever delivered.
     */
    j5(String tag, Ad ad, SdkCore sdk, AppLovinAdLoadListener listener) {
        super(tag, sdk);

        if (ad == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{14235, 213, 244, 187, 250, 255, 187, 232, 235, 254, 248, 242, 253, 242, 254, 255, 181}));
        }

        this.g = ad;
        this.loadListener = listener;

        resourceCache = sdk.H();
        urlDelimiters = h();
        // With SettingKeys.I0 off, m and n stay null, so a(List) and HtmlResourceCacheTask receive a null executor.
        if ((Boolean) sdk.a(SettingKeys.I0)) {
            ExecutorService primaryExecutor;
            ExecutorService secondaryExecutor;
            // Shared executors when available, otherwise a dedicated pair per mediation serve id
            if (sdk.r0().f()) {
                primaryExecutor = sdk.r0().a();
                secondaryExecutor = sdk.r0().e();
            } else {
                // A missing or invalid mediation serve id falls back to a fresh UUID, so each such
                // task gets pools with names of its own.
                String mediationServeId = StringUtils.isValidString(ad.getMediationServeId())
                        ? ad.getMediationServeId()
                        : UUID.randomUUID().toString();

                // Pool sizes come from SettingKeys.K0 and SettingKeys.L0; these pools belong to
                // this task alone and are shut down by g() or k().
                primaryExecutor = sdk.r0().a(decrypt_string.decrypt(new int[]{34950, 229, 233, 235, 168, 231, 246, 246, 182, 182, 234, 233, 240, 239, 232, 168, 245, 226, 237, 168, 229, 231, 229, 238, 239, 232, 225, 168}) + mediationServeId, (int) sdk.a(SettingKeys.K0));
                secondaryExecutor = sdk.r0().a(decrypt_string.decrypt(new int[]{9906, 209, 221, 223, 156, 211, 194, 194, 130, 130, 222, 221, 196, 219, 220, 156, 193, 214, 217, 156, 209, 211, 209, 218, 219, 220, 213, 156, 218, 198, 223, 222, 156}) + mediationServeId, (int) sdk.a(SettingKeys.L0));
            }

            this.m = primaryExecutor;
            this.n = secondaryExecutor;
        }
    }

    /**
     * Resolves one HTML reference, split by the rewrite into prefix key and remainder path, to a
     * local file URI. The cache id is built from the parsed path and the ad's cache prefix; no
     * file for that id gives null, a download that reports false gives null, and otherwise the
     * result is prefix1 joined with the file's absolute path.
     */
    private Uri a(String key, String path) {
        String prefix = g.getCachePrefix();
        String id = k7.a(Uri.parse(path), prefix, a_5);
        File file = resourceCache.a(id, SdkCore.o());

        if (file == null) return null;

        String prefix1 = decrypt_string.decrypt(new int[]{31741, 155, 148, 145, 152, 199, 210, 210});
        // When SettingKeys.E6 is off, a file already in the cache is reused without downloading. Otherwise
        // the file is fetched with key + path as its URL.
        if (!(Boolean) a_5.a(SettingKeys.E6) && resourceCache.a(file)) {
            return Uri.parse(prefix1 + file.getAbsolutePath());
        }

        String cacheKey = key + path;
        List prefixes = Arrays.asList(key);
        int retries = a_5.H().a(cacheKey, g);
        Map params = AdParamsUtils.buildAdParams((AppLovinAdImpl) g);

        // The boolean result of the download decides between the file URI and null; the caller
        // logs and reports the null case.
        if (resourceCache.a(file, cacheKey, prefixes, retries, i, params)) {
            return Uri.parse(prefix1 + file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Each character of the SettingKeys.D0 string becomes one delimiter; a setting of "' )" yields
     * {'\'', ' ', ')', '"'}, and repeated characters collapse in the set.
     */
    private Collection h() {
        Collection delimiters = new HashSet();
        for (char ch : ((String) a_5.a(SettingKeys.D0)).toCharArray()) {
            delimiters.add(ch);
        }
        // The double quote is always a delimiter, so a URL inside a quoted attribute ends at its
        // closing quote even when the SettingKeys.D0 setting is empty.
        delimiters.add('"');
        return delimiters;
    }

    /**
     * A null URI or one whose string form is empty yields null after a log naming fieldName, which
     * is used for logging only. Otherwise b(String) caches it with the ad's c0() list and a forced
     * refresh through the non-throwing path, so any failure also ends in null.
     */
    protected Uri a(Uri uri, String fieldName) {
        if (uri == null) {
            if (Logger2.a()) {
                c_3.a(b_3, decrypt_string.decrypt(new int[]{50929, 191, 158, 209}) + fieldName + decrypt_string.decrypt(new int[]{32363, 75, 2, 6, 10, 12, 14, 75, 31, 4, 75, 8, 10, 8, 3, 14}));
            }
            return null;
        }

        String str = uri.toString();

        if (TextUtils.isEmpty(str)) {
            if (Logger2.a()) {
                c_3.a(b_3, decrypt_string.decrypt(new int[]{7606, 240, 215, 223, 218, 211, 210, 150, 194, 217, 150, 213, 215, 213, 222, 211, 150}) + fieldName + decrypt_string.decrypt(new int[]{11770, 218, 147, 151, 155, 157, 159}));
            }
            return null;
        }

        if (Logger2.a()) {
            c_3.a(b_3, decrypt_string.decrypt(new int[]{37749, 54, 20, 22, 29, 28, 27, 18, 85}) + fieldName + decrypt_string.decrypt(new int[]{9954, 194, 139, 143, 131, 133, 135, 204, 204, 204}));
        }

        return b(str);
    }

    /**
     * Caches one URL and returns its file URI, never throwing and never failing the load. An
     * invalid id is reported under the URL; a missing file or a null Uri.fromFile result is
     * reported under the id; any Throwable is logged and sent with the URL added to the ad params.
     */
    Uri a(String url, List extraPrefixes, boolean forceRefresh) {
        String failureEvent = decrypt_string.decrypt(new int[]{42969, 186, 184, 186, 177, 188, 144, 180, 184, 190, 188, 139, 188, 170, 182, 172, 171, 186, 188});
        try {
            int retries = a_5.H().a(url, g);
            Map params = AdParamsUtils.buildAdParams((AppLovinAdImpl) g);
            String dir = g.getCachePrefix();
            String id = resourceCache.a(a(), url, dir, extraPrefixes, forceRefresh, retries, i, params);

            if (!StringUtils.isValidString(id)) {
                if (Logger2.a()) {
                    c_3.b(b_3, decrypt_string.decrypt(new int[]{12683, 205, 234, 226, 231, 238, 239, 171, 255, 228, 171, 232, 234, 232, 227, 238, 171, 226, 230, 234, 236, 238, 177, 171}) + url);
                }
                // No id exists at this point, so the URL labels the event.
                a(url, failureEvent, params);
                return null;
            }

            String event;
            File file = resourceCache.a(id, a());
            if (file == null) {
                if (Logger2.a()) {
                    c_3.b(b_3, decrypt_string.decrypt(new int[]{64599, 2, 57, 54, 53, 59, 50, 119, 35, 56, 119, 37, 50, 35, 37, 62, 50, 33, 50, 119, 17, 62, 59, 50, 119, 49, 37, 56, 58, 119, 52, 54, 52, 63, 50, 51, 119, 62, 58, 54, 48, 50, 119, 49, 62, 59, 50, 57, 54, 58, 50, 119, 106, 119}) + id);
                }
                event = decrypt_string.decrypt(new int[]{42958, 188, 171, 186, 188, 167, 171, 184, 171, 135, 163, 175, 169, 171, 136, 167, 162, 171});
            } else {
                Uri result = Uri.fromFile(file);
                if (result != null) return result;
                if (Logger2.a()) {
                    c_3.b(b_3, decrypt_string.decrypt(new int[]{62386, 231, 220, 211, 208, 222, 215, 146, 198, 221, 146, 215, 202, 198, 192, 211, 209, 198, 146, 231, 192, 219, 146, 212, 192, 221, 223, 146, 219, 223, 211, 213, 215, 146, 212, 219, 222, 215}));
                }
                event = decrypt_string.decrypt(new int[]{51340, 233, 244, 248, 254, 237, 239, 248, 217, 254, 229, 202, 254, 227, 225, 197, 225, 237, 235, 233, 202, 229, 224, 233});
            }

            // Both branches that had an id land here and report under that id with the event
            // chosen above.
            a(id, event, params);
            return null;
        } catch (Throwable t) {
            if (Logger2.a()) {
                c_3.a(b_3, decrypt_string.decrypt(new int[]{5891, 69, 98, 106, 111, 102, 103, 35, 119, 108, 35, 96, 98, 96, 107, 102, 35, 106, 110, 98, 100, 102, 35, 98, 119, 35, 118, 113, 111, 35, 62, 35}) + url, t);
            }
            String errParam = decrypt_string.decrypt(new int[]{39473, 68, 67, 93});
            Map adParams = AdParamsUtils.buildAdParams((AppLovinAdImpl) g);
            // The URL is added only if it is a valid string, so a null URL still produces a report
            // without that entry.
            CollectionUtils.putStringIfValid(errParam, url, adParams);
            a_5.E().a(b_3, failureEvent, t, adParams);
            return null;
        }
    }

    /**
     * The returned task is not started here; the caller must run it. On error the load fails with
     * -203, which also runs g(); on success the result reaches callback only if callback is not
     * null.
     */
    protected HtmlResourceCacheTask a(String html, List urls, final e callback) {
        // Stored in htmlTask so that g() can cancel it when the executors are shared. An error fails the
        // load with -203, and the callback is then not called.
        htmlTask = new HtmlResourceCacheTask(html, g, urls, n, i, a_5, new HtmlResourceCacheTask.ResultListener() {
            @Override
            public void onResult(String result, boolean hasError) {
                if (hasError) {
                    j5.this.a(-203);
                } else if (callback != null) {
                    callback.a(result);
                }
            }
        });
        return htmlTask;
    }

    /**
     * Passes callback straight through with no prefixes or forced refresh, so unlike the
     * four-argument overload nothing here fails the load when caching yields no URI.
     */
    protected VideoCacheTask a(String url, VideoCacheTask.Callback2 callback) {
        return new VideoCacheTask(url, g, i, a_5, callback);
    }

    /**
     * Returns null for an empty URL, so callers must check the result. The wrapped callback
     * forwards a non-null URI to callback; a null URI fails the load with -202 and records a
     * bundle with the ad id, and callback is then not called.
     */
    protected VideoCacheTask a(String url, List extraPrefixes, boolean forceRefresh, VideoCacheTask.Callback2 callback) {
        if (TextUtils.isEmpty(url)) {
            if (Logger2.a()) {
                c_3.a(b_3, decrypt_string.decrypt(new int[]{26559, 241, 208, 159, 201, 214, 219, 218, 208, 159, 203, 208, 159, 220, 222, 220, 215, 218, 147, 159, 204, 212, 214, 207, 207, 214, 209, 216, 145, 145, 145}));
            }
            return null;
        }

        if (Logger2.a()) {
            c_3.a(b_3, decrypt_string.decrypt(new int[]{14907, 120, 90, 88, 83, 82, 85, 92, 27, 77, 82, 95, 94, 84, 27}) + url + decrypt_string.decrypt(new int[]{28775, 73, 73, 73}));
        }

        return new VideoCacheTask(url, g, extraPrefixes, forceRefresh, i, a_5, new VideoCacheTask.Callback2() {
            @Override
            public void onFileCached(Uri uri) {
                if (uri != null) {
                    Logger2 logger = j5.this.c_3;
                    if (Logger2.a()) {
                        j5.this.c_3.a(j5.this.b_3, decrypt_string.decrypt(new int[]{57032, 142, 161, 166, 161, 187, 160, 232, 171, 169, 171, 160, 161, 166, 175, 232, 190, 161, 172, 173, 167, 232, 174, 167, 186, 232, 169, 172, 232, 235}) + j5.this.g.getAdIdNumber() + decrypt_string.decrypt(new int[]{33170, 188, 178, 199, 226, 246, 243, 230, 251, 252, 245, 178, 243, 246, 178, 229, 251, 230, 250, 178, 241, 243, 241, 250, 247, 246, 196, 251, 246, 247, 253, 199, 192, 222, 178, 175, 178}) + uri);
                    }
                    callback.onFileCached(uri);
                    return;
                }
                Logger2 logger = j5.this.c_3;
                if (Logger2.a()) {
                    j5.this.c_3.b(j5.this.b_3, decrypt_string.decrypt(new int[]{7230, 120, 95, 87, 82, 91, 90, 30, 74, 81, 30, 93, 95, 93, 86, 91, 30, 72, 87, 90, 91, 81}));
                }
                j5.this.a(-202);
                // The bundle carries only the ad id number, stored as a long under a single key.
                Bundle bundle = new Bundle();
                long idNumber = j5.this.g.getAdIdNumber();
                bundle.putLong(decrypt_string.decrypt(new int[]{23052, 109, 104, 83, 101, 104}), idNumber);
                j5.this.a_5.u().a(bundle, decrypt_string.decrypt(new int[]{39584, 214, 201, 196, 197, 207, 255, 195, 193, 195, 200, 201, 206, 199, 255, 198, 193, 201, 204, 197, 196}));
            }
        });
    }

    /**
     * Replaces each reference in html that starts with one of urls with the URI of its cached
     * copy. The input comes back unchanged when it is empty, when SettingKeys.E0 is off, when l()
     * turns true mid-scan, or when a reference runs to the end of the text; in those cases all
     * replacements already made are lost.
     */
    String a(String html, List urls, Ad ad) {
        if (TextUtils.isEmpty(html)) return html;

        if (!(Boolean) a_5.a(SettingKeys.E0)) {
            if (Logger2.a()) {
                c_3.a(b_3, decrypt_string.decrypt(new int[]{15563, 153, 174, 184, 164, 190, 185, 168, 174, 235, 168, 170, 168, 163, 162, 165, 172, 235, 162, 184, 235, 175, 162, 184, 170, 169, 167, 174, 175, 231, 235, 184, 160, 162, 187, 187, 162, 165, 172, 235, 168, 170, 168, 163, 174, 229, 229, 229}));
            }
            return html;
        }

        StringBuilder result = new StringBuilder(html);
        // A full URL listed in a0() whose caching fails fails the whole load with -203; a full URL
        // listed in R() is left as it is and not fetched.
        List failUrls = ad.a0();
        List ignoreUrls = ad.R();

        // Swap each resource URL found in the HTML for the URI of its cached copy
        for (int gi = 0; gi < urls.size(); gi++) {
            String prefix = (String) urls.get(gi);
            // idx only bounds the loop; the search position is prevEnd, and the loop ends when
            // indexOf finds no further match.
            int idx = 0;
            int prevEnd = 0;
            while (idx < result.length()) {
                // Checked before every match, so g() running on another path or a failed required
                // URL stops the scan at the next match.
                if (l()) return html;

                int start = result.indexOf(prefix, prevEnd);
                if (start == -1) break;

                int end = start;
                // The scan stops at the first character in urlDelimiters, so a URL ends at a delimiter. If
                // no delimiter follows before the end of the HTML, the next check returns the
                // untouched original and drops any replacements already made in this call.
                while (end < result.length() && !urlDelimiters.contains(result.charAt(end))) {
                    end++;
                }

                // end equals start when the character at the match is itself a delimiter, for
                // example an empty prefix sitting at a quote.
                if (end <= start || end == result.length()) {
                    if (Logger2.a()) {
                        c_3.b(b_3, decrypt_string.decrypt(new int[]{19825, 36, 31, 16, 19, 29, 20, 81, 5, 30, 81, 18, 16, 18, 25, 20, 81, 3, 20, 2, 30, 4, 3, 18, 20, 74, 81, 16, 21, 81, 57, 37, 60, 61, 81, 24, 2, 81, 24, 31, 7, 16, 29, 24, 21, 95}));
                    }
                    return html;
                }

                String token = result.substring(start + prefix.length(), end);
                String fullToken = prefix + token;

                if (StringUtils.isValidString(token) && !ignoreUrls.contains(fullToken)) {
                    Uri cached = a(prefix, token);
                    if (cached != null) {
                        result.replace(start, end, cached.toString());
                        // end moves to the end of the inserted text, so the next search starts
                        // after the replacement and never matches inside the new URI.
                        end = start + cached.toString().length();
                        ad.a(cached);
                    } else {
                        // a(-203) runs g(), so the next loop pass sees l() true and returns the
                        // original HTML; the failure event below is still reported first.
                        if (failUrls.contains(fullToken)) {
                            a(-203);
                            cancelled = true;
                        }

                        if (Logger2.a()) {
                            c_3.b(b_3, decrypt_string.decrypt(new int[]{16531, 213, 242, 250, 255, 246, 247, 179, 231, 252, 179, 240, 242, 240, 251, 246, 179, 219, 199, 222, 223, 179, 193, 246, 224, 252, 230, 225, 240, 246, 169, 179}) + fullToken);
                        }

                        Map params = AdParamsUtils.buildAdParams((AppLovinAdImpl) ad);
                        String event = decrypt_string.decrypt(new int[]{61151, 188, 190, 188, 183, 186, 151, 171, 178, 179, 141, 186, 172, 176, 170, 173, 188, 186});
                        a(fullToken, event, params);
                    }
                } else if (Logger2.a()) {
                    c_3.a(b_3, decrypt_string.decrypt(new int[]{27954, 97, 89, 91, 66, 18, 81, 83, 81, 90, 91, 92, 85, 18, 93, 84, 18, 93, 66, 70, 91, 93, 92, 83, 94, 18, 93, 64, 18, 92, 93, 92, 31, 64, 87, 65, 93, 71, 64, 81, 87, 8, 18}) + token);
                }

                // Skipped and failed references stay in place, and the search resumes after them.
                prevEnd = end;
                idx = start;
            }
        }

        return result.toString();
    }

    /**
     * The list is stored before submission so g() can mark its tasks cancelled while they run; m
     * may be null here.
     */
    protected List a(List pending) {
        o_2 = pending;
        return a_5.r0().a(pending, m);
    }

    /**
     * Delivers a failure code at most once (-202 and -203 are the codes used here), then calls g()
     * on every call, so repeated failures still cancel and shut down. Unlike f(), the listener is
     * called on the current thread.
     */
    void a(int code) {
        if (loadListener != null) {
            if (Logger2.a()) {
                c_3.a(b_3, decrypt_string.decrypt(new int[]{1445, 230, 196, 201, 201, 204, 203, 194, 133, 199, 196, 198, 206, 133, 196, 193, 133, 201, 202, 196, 193, 133, 195, 196, 204, 201, 192, 193, 133, 210, 204, 209, 205, 133, 192, 215, 215, 202, 215, 133, 198, 202, 193, 192, 159, 133}) + code);
            }
            loadListener.failedToReceiveAd(code);
            loadListener = null;
        }
        g();
    }

    /**
     * Does nothing unless V0() is true and the ad's HTML is a valid string; the HTML written back
     * with ad.c is the original text whenever the rewrite stopped early. The final HTML is logged
     * without the Logger2.a() check used elsewhere.
     */
    void a(Ad ad) {
        String html = ad.k0();

        if (!ad.V0() || !StringUtils.isValidString(html)) return;

        List urls = ad.c0();
        html = a(html, urls, ad);
        ad.c(html);

        c_3.f(b_3, decrypt_string.decrypt(new int[]{30986, 75, 110, 42, 127, 122, 110, 107, 126, 111, 110, 42, 125, 99, 126, 98, 42, 124, 99, 110, 111, 101, 42, 104, 127, 126, 126, 101, 100, 42, 66, 94, 71, 70, 42, 107, 121, 121, 111, 126, 121, 42, 105, 107, 105, 98, 111, 110, 42, 55, 42}) + html);
    }

    @Override
    public void a(v2 event) {
        // The serve ids are compared ignoring case; only a match cancels this task.
        if (event.P().equalsIgnoreCase(g.getMediationServeId())) {
            if (Logger2.a()) {
                c_3.b(b_3, decrypt_string.decrypt(new int[]{28125, 136, 173, 185, 188, 169, 180, 179, 186, 253, 187, 177, 188, 186, 253, 187, 178, 175, 253, 169, 180, 176, 184, 178, 168, 169, 243, 243, 243}));
            }
            g();
        }
        // Unregisters whether or not the event matched, so only the first event after run() is
        // acted on.
        a_5.Z().b(this);
    }

    /**
     * Copies params into a new map so the caller's map is left unchanged, and adds label only when
     * it is a valid string.
     */
    protected void a(String label, String eventName, Map params) {
        Map eventParams = new HashMap(params);
        EventType eventName1 = EventType.z0;
        String narrative = decrypt_string.decrypt(new int[]{38822, 211, 212, 202});
        CollectionUtils.putStringIfValid(narrative, label, eventParams);
        a_5.E().a(eventName1, eventName, eventParams);
    }

    /**
     * Uses the ad's c0() list and a forced refresh through the path that catches all errors and
     * never fails the load.
     */
    protected Uri b(String url) {
        return a(url, g.c0(), true);
    }

    /**
     * Unlike a(String, List, boolean) this has no catch, so cache exceptions reach the caller, and
     * an invalid cache id fails the whole load with -202. An invalid URL returns null with no
     * report; a missing file or a null URI is reported but does not fail the load.
     */
    Uri b(String url, List extraPrefixes, boolean forceRefresh) {
        if (!StringUtils.isValidString(url)) return null;

        if (Logger2.a()) {
            c_3.a(b_3, decrypt_string.decrypt(new int[]{9475, 64, 98, 96, 107, 106, 109, 100, 35, 117, 106, 103, 102, 108, 35}) + url + decrypt_string.decrypt(new int[]{64628, 90, 90, 90}));
        }

        int retries = a_5.H().a(url, g);
        String dir = g.getCachePrefix();
        Map params = AdParamsUtils.buildAdParams((AppLovinAdImpl) g);

        String id = resourceCache.a(a(), url, dir, extraPrefixes, forceRefresh, retries, i, params);

        if (StringUtils.isValidString(id)) {
            File file = resourceCache.a(id, a());
            String event;
            if (file == null) {
                if (Logger2.a()) {
                    c_3.b(b_3, decrypt_string.decrypt(new int[]{15109, 80, 107, 100, 103, 105, 96, 37, 113, 106, 37, 119, 96, 113, 119, 108, 96, 115, 96, 37, 67, 108, 105, 96, 37, 99, 119, 106, 104, 37, 102, 100, 102, 109, 96, 97, 37, 115, 108, 97, 96, 106, 37, 99, 108, 105, 96, 107, 100, 104, 96, 37, 56, 37}) + id);
                }
                event = decrypt_string.decrypt(new int[]{46654, 76, 91, 74, 76, 87, 91, 72, 91, 104, 87, 90, 91, 81, 120, 87, 82, 91});
            } else {
                Uri result = Uri.fromFile(file);
                if (result != null) {
                    if (Logger2.a()) {
                        c_3.a(b_3, decrypt_string.decrypt(new int[]{53150, 216, 247, 240, 247, 237, 246, 190, 253, 255, 253, 246, 247, 240, 249, 190, 232, 247, 250, 251, 241, 190, 248, 241, 236, 190, 255, 250, 190, 189}) + g.getAdIdNumber() + decrypt_string.decrypt(new int[]{41272, 22, 24, 109, 72, 92, 89, 76, 81, 86, 95, 24, 89, 92, 24, 79, 81, 76, 80, 24, 91, 89, 91, 80, 93, 92, 110, 81, 92, 93, 87, 126, 81, 84, 93, 86, 89, 85, 93, 24, 5, 24}) + id);
                    }
                    return result;
                }
                if (Logger2.a()) {
                    c_3.b(b_3, decrypt_string.decrypt(new int[]{60889, 140, 183, 184, 187, 181, 188, 249, 173, 182, 249, 186, 171, 188, 184, 173, 188, 249, 140, 139, 144, 249, 191, 171, 182, 180, 249, 186, 184, 186, 177, 188, 189, 249, 175, 176, 189, 188, 182, 249, 191, 176, 181, 188, 249, 228, 249}) + file);
                }
                event = decrypt_string.decrypt(new int[]{46530, 167, 186, 182, 176, 163, 161, 182, 151, 176, 171, 132, 176, 173, 175, 148, 171, 166, 167, 173, 132, 171, 174, 167});
            }

            a(id, event, params);
        } else {
            if (Logger2.a()) {
                c_3.b(b_3, decrypt_string.decrypt(new int[]{51520, 6, 33, 41, 44, 37, 36, 96, 52, 47, 96, 35, 33, 35, 40, 37, 96, 54, 41, 36, 37, 47, 122, 96}) + url);
            }
            String event = decrypt_string.decrypt(new int[]{49255, 4, 6, 4, 15, 2, 49, 14, 3, 2, 8});
            a(url, event, params);
            a(-202);
        }
        return null;
    }

    /**
     * Uses the ad's c0() list and a forced refresh with the overload that fails the load with -202
     * on a null URI.
     */
    protected VideoCacheTask b(String url, VideoCacheTask.Callback2 callback) {
        return a(url, g.c0(), true, callback);
    }

    /**
     * Load-failing counterpart of b(String): same c0() list and forced refresh, but routed through
     * b(String, List, boolean).
     */
    Uri c(String url) {
        return b(url, g.c0(), true);
    }

    /**
     * Reads a resource into a String through the cache; a null stream yields null.
     * try-with-resources closes the stream, and any Throwable, including one from closing, is
     * logged, reported and turned into null.
     */
    protected String c(String url, List extraPrefixes, boolean forceRefresh) {
        Map params = AdParamsUtils.buildAdParams((AppLovinAdImpl) g);

        try (InputStream stream = resourceCache.a(url, extraPrefixes, forceRefresh, params)) {
            if (stream == null) return null;
            return resourceCache.a(stream);
        } catch (Throwable t) {
            String tagName = b_3;
            String msg = decrypt_string.decrypt(new int[]{3055, 186, 129, 132, 129, 128, 152, 129, 207, 137, 142, 134, 131, 154, 157, 138, 207, 155, 128, 207, 157, 138, 142, 139, 207, 134, 129, 159, 154, 155, 207, 156, 155, 157, 138, 142, 130, 193});
            if (Logger2.a()) {
                c_3.a(tagName, msg, t);
            }
            c_3.a(b_3, t);
            a_5.E().c(b_3, decrypt_string.decrypt(new int[]{9476, 118, 97, 101, 96, 77, 106, 116, 113, 112, 87, 112, 118, 97, 101, 105, 69, 119, 87, 112, 118, 109, 106, 99}), t);
            return null;
        }
    }

    /**
     * Builds, without starting, a VideoCacheTask for each of the ad's Q() and i0() values that is
     * not null, so the list holds zero to two tasks. These use the overload without failure
     * handling; each callback writes its URI back through g.b or g.c.
     */
    protected List e() {
        if (Logger2.a()) {
            c_3.a(b_3, decrypt_string.decrypt(new int[]{37515, 200, 234, 232, 227, 226, 229, 236, 171, 230, 254, 255, 238, 171, 226, 230, 234, 236, 238, 248, 165, 165, 165}));
        }
        List loaders = new ArrayList();

        if (g.Q() != null) {
            loaders.add(a(g.Q().toString(), new VideoCacheTask.Callback2() {
                @Override
                public void onFileCached(Uri uri) {
                    j5.this.g.b(uri);
                    Logger2 logger = j5.this.c_3;
                    if (Logger2.a()) {
                        j5.this.c_3.a(j5.this.b_3, decrypt_string.decrypt(new int[]{34086, 103, 66, 6, 83, 86, 66, 71, 82, 67, 66, 6, 81, 79, 82, 78, 6, 75, 83, 82, 67, 111, 75, 71, 65, 67, 115, 84, 79, 6, 27, 6}) + uri);
                    }
                }
            }));
        }

        if (g.i0() != null) {
            loaders.add(a(g.i0().toString(), new VideoCacheTask.Callback2() {
                @Override
                public void onFileCached(Uri uri) {
                    j5.this.g.c(uri);
                    Logger2 logger = j5.this.c_3;
                    if (Logger2.a()) {
                        j5.this.c_3.a(j5.this.b_3, decrypt_string.decrypt(new int[]{29154, 163, 134, 194, 151, 146, 134, 131, 150, 135, 134, 194, 149, 139, 150, 138, 194, 151, 140, 143, 151, 150, 135, 171, 143, 131, 133, 135, 183, 144, 139, 194, 223, 194}) + uri);
                    }
                }
            }));
        }

        return loaders;
    }

    /**
     * Delivery runs on the UI thread. Clearing loadListener there keeps the listener from hearing about
     * success twice.
     */
    void f() {
        if (Logger2.a()) {
            c_3.a(b_3, decrypt_string.decrypt(new int[]{53482, 184, 143, 132, 142, 143, 152, 143, 142, 202, 132, 143, 157, 202, 139, 142, 208}) + g);
        }
        // Runs later on the UI thread, so a failure reported by a(int) before the runnable runs
        // clears the listener and this success is dropped.
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (loadListener != null) {
                loadListener.adReceived(g);
                loadListener = null;
            }
        });
    }

    /**
     * The cancel flag is set first so that a running rewrite in a(String, List, b) stops. With
     * shared executors only the HtmlResourceCacheTask is cancelled, since those pools outlive this task. Dedicated
     * pools are shut down and cleared, so a second call does nothing.
     */
    protected void g() {
        cancelled = true;

        // Marks every task from the last a(List) batch cancelled; elements that are not
        // BaseCallableTask would throw ClassCastException here.
        if (o_2 != null && !o_2.isEmpty()) {
            Iterator iter = o_2.iterator();
            while (iter.hasNext()) {
                ((BaseCallableTask) iter.next()).setCancelled(true);
            }
        }

        // The same r0().f() check used in the constructor decides whether m and n are only left
        // running or are shut down and cleared.
        if (a_5.r0().f()) {
            if (htmlTask != null) {
                htmlTask.cancel();
            }
        } else {
            if (m != null) {
                m.shutdown();
                m = null;
            }
            if (n != null) {
                n.shutdown();
                n = null;
            }
        }
    }

    /**
     * Caches the ad's Q() and i0() URIs on the calling thread through a(Uri, String) and writes
     * each non-null result back through g.b and g.c; a failed entry keeps its old value. Nothing
     * happens when o0.e() is true.
     */
    void j() {
        if (o0.e()) return;

        if (Logger2.a()) {
            c_3.a(b_3, decrypt_string.decrypt(new int[]{12550, 69, 103, 101, 110, 111, 104, 97, 38, 107, 115, 114, 99, 38, 111, 107, 103, 97, 99, 117, 40, 40, 40}));
        }

        Uri cachedVideo = a(g.Q(), decrypt_string.decrypt(new int[]{33144, 21, 13, 12, 29}));
        if (cachedVideo != null) g.b(cachedVideo);

        Uri closeIcon = a(g.i0(), decrypt_string.decrypt(new int[]{15176, 61, 38, 37, 61, 60, 45}));
        if (closeIcon != null) g.c(closeIcon);

        if (Logger2.a()) {
            c_3.a(b_3, decrypt_string.decrypt(new int[]{12787, 178, 151, 211, 134, 131, 151, 146, 135, 150, 151, 211, 132, 154, 135, 155, 211, 158, 134, 135, 150, 186, 158, 146, 148, 150, 181, 154, 159, 150, 157, 146, 158, 150, 211, 206, 211}) + g.Q() + decrypt_string.decrypt(new int[]{34474, 134, 138, 223, 196, 199, 223, 222, 207, 227, 199, 203, 205, 207, 236, 195, 198, 207, 196, 203, 199, 207, 138, 151, 138}) + g.i0());
        }
    }

    /**
     * Final cleanup: unregisters like a(v2), shuts down dedicated pools like g() but without
     * cancelling tasks or htmlTask, passes the ad to a_5.h().b for fullscreen formats when
     * SettingKeys.W0 is on, and releases the id i.
     */
    protected void k() {
        a_5.Z().b(this);

        if (!a_5.r0().f()) {
            if (m != null) {
                m.shutdown();
                m = null;
            }
            if (n != null) {
                n.shutdown();
                n = null;
            }
        }

        MaxAdFormat format = g.getAdZone().d();
        Boolean isEnabled = (Boolean) a_5.a(SettingKeys.W0);

        // format may be null when the ad zone has no format, and then the fullscreen step is
        // skipped.
        if (isEnabled && format != null && format.isFullscreenAd()) {
            a_5.h().b(g);
        }

        a_5.d0().a(i);
    }

    /**
     * True once g() or a failed required URL has set the flag; long loops such as the HTML rewrite
     * poll it to stop early.
     */
    protected boolean l() {
        return cancelled;
    }

    @Override
    public void run() {
        if (g.o1()) {
            if (Logger2.a()) {
                c_3.a(b_3, decrypt_string.decrypt(new int[]{61515, 24, 62, 41, 56, 40, 57, 34, 41, 34, 37, 44, 107, 63, 36, 107, 63, 34, 38, 46, 36, 62, 63, 107, 46, 61, 46, 37, 63, 56, 101, 101, 101}));
            }
            a_5.Z().a(this);
        }
    }

    /**
     * Receives the HTML result of a HtmlResourceCacheTask that ends without error.
     */
    public interface e {
        void a(String str);
    }
}
