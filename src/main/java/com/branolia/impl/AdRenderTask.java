/*
 * Caches the media an ad needs before display and writes the cached results back into the ad it
 * was built with. The ad's video or HTML media file from its config, its companion file and its
 * own HTML markup are each handled twice: by the synchronous process methods, and by the create
 * methods that build tasks to run later. run() chooses between those two ways by the
 * USE_ASYNC_CACHING setting. It also uses the ad's cacheability and cache order to decide which
 * work is placed before and which after its single call to f(). Results land on the shared ad3 and
 * on MediaFile objects through setters and task callbacks, and every path through run() ends with
 * onProcessingComplete and then k().
 */
package com.branolia.impl;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Extends j5, passing the tag string, ad, SDK and listener to its constructor; everything below
 * reads the ad through ad3 and the inherited sdk, logger and tag.
 */
class AdRenderTask extends j5 {

    /**
     * Holds the same object that the constructor hands to super, typed as AppLovinAd2 so its
     * config, companion, HTML and cache flags can be read without casts; the anonymous callbacks
     * below capture it too.
     */
    private final AppLovinAd2 ad3;

    public AdRenderTask(AppLovinAd2 adDetails, SdkCore sdk, AppLovinAdLoadListener listener) {
        super(decrypt_string.decrypt(new int[]{49739,31,42,56,32,8,42,40,35,46,29,42,56,63,10,47}), adDetails, sdk, listener);
        ad3 = adDetails;
    }

    // Swaps every matched resource URL in the HTML for its locally cached copy
    private String cacheResources(String html) {
        // Each replacement is applied to the output of the previous one, so every cached URL found
        // in the HTML is swapped in the same string.
        String result = html;

        // The regex comes from the SDK settings, and only capture group 1 of each match is used as
        // the URL, so the regex must put the URL in its first group.
        final String matcher = (String) sdk.getSetting(SettingKeys.CACHEABLE_RESOURCE_REGEX);
        final List<String> matches = StringUtils.getRegexMatches(StringUtils.match(result, matcher), 1);

        for (String url : matches) {
            // An empty group 1, for example from an optional group that matched nothing, is
            // skipped rather than fetched.
            if (TextUtils.isEmpty(url)) continue;

            // A null from b means the resource was not cached locally, and the original remote URL
            // is then left in the HTML.
            final Uri localUri = b(url, Collections.<String>emptyList(), false);

            if (localUri != null) {
                // String.replace changes every occurrence, so a URL matched twice is replaced on
                // the first pass; on the second pass b is still called, but replace finds nothing
                // left to change unless the local URI text itself contains that URL.
                result = result.replace(url, localUri.toString());
                g.addCachedFileUri(localUri);
            } else if (Logger2.isDebugEnabled()) {
                logger.logErrorMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{64083,21,50,58,63,54,55,115,39,60,115,48,50,48,59,54,115,25,50,37,50,0,48,33,58,35,39,115,33,54,32,60,38,33,48,54,105,115})).append(url).toString());
            }
        }

        // If no regex match yields a usable URL, the input HTML is returned unchanged.
        return result;
    }

    /**
     * Does the work of createVideoTask inline on the calling thread: the same guard checks in the
     * same order, but each failure just returns, and results are written immediately.
     */
    private void processVideoAd() {
        // When l() is true, nothing below runs and no cache state is touched.
        if (l()) {
            return;
        }

        // hasAdConfig and a null getAdConfig are checked separately; either one stops the method
        // after a debug log.
        if (!ad3.hasAdConfig()) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{60469,118,90,88,69,84,91,92,90,91,21,84,81,21,86,84,86,93,92,91,82,21,81,92,70,84,87,89,80,81,27,21,102,94,92,69,69,92,91,82,27,27,27}));
            }

            return;
        }

        final o7 adConfig = ad3.getAdConfig();

        if (adConfig == null) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{35475,221,252,179,240,252,254,227,242,253,250,252,253,179,242,247,179,227,225,252,229,250,247,246,247,189,179,192,248,250,227,227,250,253,244,189,189,189}));
            }

            return;
        }

        // e() supplies the MediaFile whose type picks the branch below; without it there is
        // nothing to cache.
        final MediaFile mediaFile = adConfig.e();

        if (mediaFile == null) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorMessage(tag, decrypt_string.decrypt(new int[]{13993,239,200,192,197,204,205,137,221,198,137,219,204,221,219,192,204,223,204,137,199,198,199,132,223,192,205,204,198,137,219,204,218,198,220,219,202,204,218,137,207,219,198,196,137,202,198,196,217,200,199,192,198,199,137,200,205,135,137,250,194,192,217,217,192,199,206,135,135,135}));
            }

            return;
        }

        final Uri uri = mediaFile.getUri();
        // A null URI falls back to a constant string, so address is never null for the checks that
        // follow.
        final String address = uri != null ? uri.toString() : decrypt_string.decrypt(new int[]{49713});

        final String htmlString = mediaFile.getContent();

        // The method returns only when both sources are missing: a null URI with non-empty inline
        // content still goes on, and so does a valid URL with no content.
        if (!URLUtil.isValidUrl(address) && !StringUtils.isValidString(htmlString)) {
            if (Logger2.isDebugEnabled()) {
                logger.w(tag, decrypt_string.decrypt(new int[]{64212,151,187,185,164,181,186,189,187,186,244,181,176,244,176,187,177,167,244,186,187,160,244,188,181,162,177,244,181,186,173,244,166,177,167,187,161,166,183,177,167,244,181,160,160,181,183,188,177,176,250,244,135,191,189,164,164,189,186,179,250,250,250}));
            }

            return;
        }

        // VIDEO caches the file, HTML caches the page markup, IFRAME only logs, and any other type
        // falls through with nothing done.
        if (mediaFile.getType() == MediaFile.Type.VIDEO) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{37600,163,129,131,136,137,142,135,192,147,148,129,148,137,131,192,131,143,141,144,129,142,137,143,142,192,129,132,192,129,148,192})).append(address).append(decrypt_string.decrypt(new int[]{21287,9,9,9})).toString());
            }

            // A non-null result is the local copy of the video; null means caching failed.
            final Uri localVideoUri = b(address, Collections.<String>emptyList(), false);

            if (localVideoUri != null) {
                // The cached URI is stored before the ad is flagged complete, so anything reading
                // the flag also finds the URI.
                mediaFile.setCachedUri(localVideoUri);
                ad3.setCacheComplete(true);
            } else {
                // This return only skips the failure log; cacheComplete stays unset when the video
                // could not be cached.
                if (!Logger2.isDebugEnabled()) return;
                logger.logErrorMessage(tag, decrypt_string.decrypt(new int[]{52826,28,59,51,54,63,62,122,46,53,122,57,59,57,50,63,122,41,46,59,46,51,57,122,57,53,55,42,59,52,51,53,52,122,59,62}));
            }
        } else if (mediaFile.getType() == MediaFile.Type.HTML) {
            String html;

            // A non-empty address takes priority: the page is fetched from it with c, and the
            // inline htmlString is ignored on this path.
            if (StringUtils.isValidString(address)) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{63535,109,74,72,70,65,15,76,78,76,71,70,65,72,15,103,123,98,99,15,76,64,66,95,78,65,70,64,65,15,78,75,1,15,105,74,91,76,71,70,65,72,15,73,93,64,66,15})).append(address).append(decrypt_string.decrypt(new int[]{21287,9,9,9})).toString());
                }

                final String cachedContent = c(address, null, false);

                // An empty fetch result aborts the method, leaving the cached content and the
                // complete flag unset.
                if (!StringUtils.isValidString(cachedContent)) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logErrorMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{308,97,90,85,86,88,81,20,64,91,20,88,91,85,80,20,87,91,89,68,85,90,93,91,90,20,85,80,20,70,81,71,91,65,70,87,81,71,20,82,70,91,89,20})).append(address).toString());
                    }

                    return;
                }

                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{65516,164,184,161,160,204,138,137,152,143,132,137,136,194,204,175,141,143,132,133,130,139,204,164,184,161,160,204,130,131,155,194,194,194}));
                }

                html = cachedContent;
            } else {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{10220,175,141,143,132,133,130,139,204,156,158,131,154,133,136,137,136,204,164,184,161,160,204,138,131,158,204,143,131,129,156,141,130,133,131,130,204,141,136,194,204,162,131,204,138,137,152,143,132,204,158,137,157,153,133,158,137,136,194,204,164,184,161,160,214,204})).append(htmlString).toString());
                }

                // The inline path optionally runs cacheResources first, so resource URLs inside
                // the markup point at local copies before the final a() pass.
                if ((Boolean) sdk.getSetting(SettingKeys.CACHE_HTML_RESOURCES)) {
                    html = cacheResources(htmlString);
                } else {
                    html = htmlString;
                }
            }

            // Both HTML sources meet here: a() with an empty list and ad3 produces the final
            // markup, which is stored and then marked complete.
            final String cachedHtml = a(html, Collections.<String>emptyList(), ad3);

            mediaFile.setCachedContent(cachedHtml);
            ad3.setCacheComplete(true);
        } else if (mediaFile.getType() == MediaFile.Type.IFRAME) {
            // IFRAME media is not cached at all; the early return only skips the log.
            if (!Logger2.isDebugEnabled()) return;
            logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{35112,123,67,65,88,8,75,73,75,64,65,70,79,8,71,78,8,65,110,90,73,69,77,8,90,77,91,71,93,90,75,77,6,6,6}));
        }
    }

    /**
     * Unlike the other process methods, this one also requires
     * PostbackUtils.hasValidMediaFile(ad3), and it works on the ad's own HTML rather than on a
     * media file.
     */
    private void processHtmlAd() {
        if (!l() && PostbackUtils.hasValidMediaFile(ad3)) {
            final String html = ad3.getHtml();

            if (StringUtils.isValidString(html)) {
                String finalHtml = html;

                // The ad's resource cache options decide what a() caches in the markup; g is
                // passed as the third argument.
                finalHtml = a(finalHtml, ad3.getResourceCacheOptions(), g);

                // Open Measurement injection runs after caching, so the injected markup itself is
                // never passed through a().
                if (ad3.isOpenMeasurementEnabled()) {
                    Map<String, Object> tparams = AdParamsUtils.buildAdParams((AppLovinAdImpl) g);
                    finalHtml = sdk.getOmidManager().injectIntoHtml(finalHtml, (Map) tparams);
                }

                // The rewritten markup replaces the ad's HTML in place; createHtmlTask writes the
                // same field from its callback.
                ad3.setHtml(finalHtml);

                // The return only skips the success log, since the work is already done.
                if (!Logger2.isDebugEnabled()) return;
                logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{13296,182,153,158,153,131,152,208,147,145,147,152,153,158,151,208,184,164,189,188,208,132,149,157,128,156,145,132,149,208})).append(ad3.getHtml()).append(decrypt_string.decrypt(new int[]{55158,86,16,25,4,86,23,18,86,85})).append(ad3.getAdIdNumber()).toString());
            } else {
                if (!Logger2.isDebugEnabled()) return;
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{1716,225,218,213,214,216,209,148,192,219,148,216,219,213,208,148,252,224,249,248,148,192,209,217,196,216,213,192,209}));
            }
        }
    }

    /**
     * Inline counterpart of createCompanionTask; a missing companion set, file or URI each return
     * silently, and only a missing companion ad is logged.
     */
    private void processCompanionAd() {
        if (l()) {
            return;
        }

        if (ad3.hasCompanionAd()) {
            if (ad3.getCompanionAdSet() == null) {
                return;
            }

            final MediaFile2 companion = ad3.getCompanionFile();

            if (companion == null) {
                return;
            }

            final Uri uri = companion.getUri();

            if (uri == null) {
                return;
            }

            // Uses the a(String, List, boolean) overload, which yields a local Uri or null, with
            // an empty list and false.
            final Uri localCompanionUri = a(uri.toString(), Collections.<String>emptyList(), false);

            if (localCompanionUri != null) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{40888,238,209,220,221,215,152,222,209,212,221,152,203,205,219,219,221,203,203,222,205,212,212,193,152,219,217,219,208,221,220,152,209,214,204,215,130,152})).append(localCompanionUri).toString());
                }

                // Only the companion's cached URI is set here; unlike the video path, the ad's
                // cacheComplete flag is not touched.
                companion.setCachedUri(localCompanionUri);
            } else if (Logger2.isDebugEnabled()) {
                logger.logErrorMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{19850,204,235,227,230,239,238,170,254,229,170,233,235,233,226,239,170,252,227,238,239,229,170,236,227,230,239,176,170})).append(companion).toString());
            }
        } else if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{57905,103,88,85,84,94,17,82,80,82,89,88,95,86,17,85,88,66,80,83,93,84,85,31,17,98,90,88,65,65,88,95,86,31,31,31}));
        }
    }

    /**
     * The ad's event-tracker session is ended before super.a sees the error code, so the session
     * is closed whatever the superclass does next.
     */
    @Override
    void a(int errorCode) {
        ad3.getAdEventTracker().endSession();
        super.a(errorCode);
    }

    @Override
    void f() {
        ad3.getAdEventTracker().startSessionWithoutWebView();
        super.f();
    }

    /**
     * Returns null when the ad has no HTML, which run() treats as nothing to queue; unlike
     * processHtmlAd, it does not consult l() or PostbackUtils.hasValidMediaFile.
     */
    protected HtmlResourceCacheTask createHtmlTask() {
        if (TextUtils.isEmpty(ad3.getHtml())) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{53660,201,242,253,254,240,249,188,232,243,188,240,243,253,248,188,212,200,209,208,188,232,249,241,236,240,253,232,249}));
            }

            return null;
        }

        // The callback runs when the returned task completes, so the injection and setHtml happen
        // then, not when this method returns.
        return a(ad3.getHtml(), ad3.getResourceCacheOptions(), new e() {
            @Override
            public void a(String result) {
                if (ad3.isOpenMeasurementEnabled()) {
                    Map<String, Object> tparams = AdParamsUtils.buildAdParams((AppLovinAdImpl) g);
                    result = sdk.getOmidManager().injectIntoHtml(result, (Map) tparams);
                }

                ad3.setHtml(result);

                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{2751,249,214,209,214,204,215,159,220,222,220,215,214,209,216,159,247,235,242,243,159,203,218,210,207,211,222,203,218,159})).append(ad3.getHtml()).append(decrypt_string.decrypt(new int[]{50042,90,28,21,8,90,27,30,90,89})).append(ad3.getAdIdNumber()).toString());
                }
            }
        });
    }

    /**
     * Same guards as processVideoAd, but every failure returns null, and run() simply leaves a
     * null task out of its lists.
     */
    protected BaseCallableTask createVideoTask() {
        if (!ad3.hasAdConfig()) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{30925,142,162,160,189,172,163,164,162,163,237,172,169,237,174,172,174,165,164,163,170,237,169,164,190,172,175,161,168,169,227,237,158,166,164,189,189,164,163,170,227,227,227}));
            }

            return null;
        }

        final o7 adConfig = ad3.getAdConfig();

        if (adConfig == null) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{51645,243,210,157,222,210,208,205,220,211,212,210,211,157,220,217,157,205,207,210,203,212,217,216,217,147,157,238,214,212,205,205,212,211,218,147,147,147}));
            }

            return null;
        }

        final MediaFile mediaFile = adConfig.e();

        if (mediaFile == null) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorMessage(tag, decrypt_string.decrypt(new int[]{33510,160,135,143,138,131,130,198,146,137,198,148,131,146,148,143,131,144,131,198,136,137,136,203,144,143,130,131,137,198,148,131,149,137,147,148,133,131,149,198,128,148,137,139,198,133,137,139,150,135,136,143,137,136,198,135,130,200,198,181,141,143,150,150,143,136,129,200,200,200}));
            }

            return null;
        }

        final Uri uri = mediaFile.getUri();
        final String videoAddress = uri != null ? uri.toString() : decrypt_string.decrypt(new int[]{48149});

        final String htmlString = mediaFile.getContent();

        if (!URLUtil.isValidUrl(videoAddress) && !StringUtils.isValidString(htmlString)) {
            if (Logger2.isDebugEnabled()) {
                logger.w(tag, decrypt_string.decrypt(new int[]{50307,192,236,238,243,226,237,234,236,237,163,226,231,163,231,236,230,240,163,237,236,247,163,235,226,245,230,163,226,237,250,163,241,230,240,236,246,241,224,230,240,163,226,247,247,226,224,235,230,231,173,163,208,232,234,243,243,234,237,228,173,173,173}));
            }

            return null;
        }

        // Final locals captured by the anonymous callbacks; renderTask gives the video callback
        // access to logger and tag.
        final AppLovinAd2 parentAd = ad3;
        final AdRenderTask renderTask = this;

        if (mediaFile.getType() == MediaFile.Type.VIDEO) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{55670,53,23,21,30,31,24,17,86,5,2,23,2,31,21,86,21,25,27,6,23,24,31,25,24,86,23,18,86,23,2,86})).append(videoAddress).append(decrypt_string.decrypt(new int[]{61910,248,248,248})).toString());
            }

            // The returned task does the download later; onFileCached receives null on failure,
            // and then only a debug log follows, with no complete flag set.
            return new VideoCacheTask(videoAddress, parentAd, Collections.<String>emptyList(), false, i, sdk, new VideoCacheTask.Callback2() {
                @Override
                public void onFileCached(Uri result) {
                    if (result != null) {
                        mediaFile.setCachedUri(result);
                        parentAd.setCacheComplete(true);
                    } else if (Logger2.isDebugEnabled()) {
                        renderTask.logger.logErrorMessage(renderTask.tag, decrypt_string.decrypt(new int[]{701,251,220,212,209,216,217,157,201,210,157,222,220,222,213,216,157,206,201,220,201,212,222,157,222,210,208,205,220,211,212,210,211,157,220,217}));
                    }
                }
            });
        } else if (mediaFile.getType() == MediaFile.Type.HTML) {
            // The remote page is fetched with c here, during task creation and before any task
            // list is submitted; only the final a() pass is deferred to the returned task.
            if (StringUtils.isValidString(videoAddress)) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{14044,158,185,187,181,178,252,191,189,191,180,181,178,187,252,148,136,145,144,252,191,179,177,172,189,178,181,179,178,252,189,184,242,252,154,185,168,191,180,181,178,187,252,186,174,179,177,252})).append(videoAddress).append(decrypt_string.decrypt(new int[]{61910,248,248,248})).toString());
                }

                final String cachedContent = c(videoAddress, null, false);

                if (!StringUtils.isValidString(cachedContent)) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logErrorMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{61191,82,105,102,101,107,98,39,115,104,39,107,104,102,99,39,100,104,106,119,102,105,110,104,105,39,102,99,39,117,98,116,104,114,117,100,98,116,39,97,117,104,106,39})).append(videoAddress).toString());
                    }

                    return null;
                }

                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{21495,191,163,186,187,215,145,146,131,148,159,146,147,217,215,180,150,148,159,158,153,144,215,191,163,186,187,215,153,152,128,217,217,217}));
                }

                // The callback stores the processed markup and marks the ad complete, matching the
                // synchronous HTML branch.
                return a(cachedContent, Collections.<String>emptyList(), new e() {
                    @Override
                    public void a(String result) {
                        mediaFile.setCachedContent(result);
                        parentAd.setCacheComplete(true);
                    }
                });
            } else {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{3318,181,151,149,158,159,152,145,214,134,132,153,128,159,146,147,146,214,190,162,187,186,214,144,153,132,214,149,153,155,134,151,152,159,153,152,214,151,146,216,214,184,153,214,144,147,130,149,158,214,132,147,135,131,159,132,147,146,216,214,190,162,187,186,204,214})).append(htmlString).toString());
                }

                // Inline markup goes straight to a(); the CACHE_HTML_RESOURCES setting and
                // cacheResources, used by processVideoAd, play no part on this path.
                return a(htmlString, Collections.<String>emptyList(), new e() {
                    @Override
                    public void a(String result) {
                        mediaFile.setCachedContent(result);
                        parentAd.setCacheComplete(true);
                    }
                });
            }
        } else if (mediaFile.getType() == MediaFile.Type.IFRAME) {
            // IFRAME media yields no task, and a null is returned whether or not debug logging is
            // on.
            if (!Logger2.isDebugEnabled()) return null;
            logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{11491,176,136,138,147,195,128,130,128,139,138,141,132,195,140,133,195,138,165,145,130,142,134,195,145,134,144,140,150,145,128,134,205,205,205}));
            return null;
        }

        // Media types other than VIDEO, HTML and IFRAME also yield no task.
        return null;
    }

    /**
     * Same guards as processCompanionAd, returning null in their place; the task from a(String,
     * Callback2) stores the companion's cached URI on success and never sets cacheComplete.
     */
    protected VideoCacheTask createCompanionTask() {
        if (!ad3.hasCompanionAd()) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{3582,168,151,154,155,145,222,157,159,157,150,151,144,153,222,154,151,141,159,156,146,155,154,208,222,173,149,151,142,142,151,144,153,208,208,208}));
            }

            return null;
        }

        if (ad3.getCompanionAdSet() == null) {
            return null;
        }

        final MediaFile2 companion = ad3.getCompanionFile();

        if (companion == null) return null;

        final Uri uri = companion.getUri();

        if (uri == null) {
            return null;
        }

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{50690,65,99,97,106,107,108,101,34,116,107,102,103,109,34,100,107,110,103,34})).append(companion).append(decrypt_string.decrypt(new int[]{27355,251,184,169,190,186,175,178,173,190,245,245,245})).toString());
        }

        // A null result in the callback means caching failed and leaves the companion untouched
        // apart from the error log.
        final VideoCacheTask companionTask = a(uri.toString(), new VideoCacheTask.Callback2() {
            @Override
            public void onFileCached(Uri result) {
                if (result != null) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{38332,234,213,216,217,211,156,218,213,208,217,156,207,201,223,223,217,207,207,218,201,208,208,197,156,223,221,223,212,217,216,156,213,210,200,211,134,156})).append(result).toString());
                    }

                    companion.setCachedUri(result);
                } else {
                    if (Logger2.isDebugEnabled()) {
                        logger.logErrorMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{13546,172,139,131,134,143,142,202,158,133,202,137,139,137,130,143,202,156,131,142,143,133,202,140,131,134,143,208,202})).append(companion).toString());
                    }
                }
            }
        });

        return companionTask;
    }

    @Override
    public void run() {
        // The superclass run happens first, before any caching decision is made.
        super.run();

        // Cacheable ads respect the ad's cache order and precache flag around f(); non-cacheable
        // ads do everything first and call f() last.
        final boolean shouldCache = ad3.isCacheable();

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{50069,215,240,242,252,251,181,246,244,246,253,252,251,242,181,243,250,231,181,195,212,198,193,181})).append(shouldCache ? decrypt_string.decrypt(new int[]{51229,110,105,111,120,124,112,116,115,122,61}) : decrypt_string.decrypt(new int[]{36458})).append(decrypt_string.decrypt(new int[]{20894,255,250,190,189})).append(g.getAdIdNumber()).append(decrypt_string.decrypt(new int[]{40478,48,48,48})).toString());
        }

        if (shouldCache) {
            // Here the tasks from e() are submitted as their own batch ahead of the media tasks,
            // whereas the non-cacheable branch merges them into a single list.
            if ((Boolean) sdk.getSetting(SettingKeys.USE_ASYNC_CACHING)) {
                if (!AdValidator.isAlwaysEnabled()) {
                    a(e());
                }

                // A precached ad calls f() before any task is created, then submits video, HTML
                // and companion tasks together in one batch.
                if (ad3.isPrecached()) {
                    f();
                    final List<BaseCallableTask> cacheTasks = new ArrayList<>();
                    final BaseCallableTask videoTask = createVideoTask();
                    if (videoTask != null) cacheTasks.add(videoTask);
                    final BaseCallableTask htmlTask = createHtmlTask();
                    if (htmlTask != null) cacheTasks.add(htmlTask);
                    final BaseCallableTask companionTask = createCompanionTask();
                    if (companionTask != null) cacheTasks.add(companionTask);

                    a(cacheTasks);
                } else {
                    // The first group goes to a(List) before f() and the second
                    // group after it. Moving a task between the two lists changes what has been
                    // started by the time the listener hears of the ad.
                    final List<BaseCallableTask> precacheTasks = new ArrayList<>();
                    final List<BaseCallableTask> cacheTasks = new ArrayList<>();

                    // Example: with VIDEO_FIRST, the video and HTML tasks go in the first batch
                    // and the companion task after f(); otherwise the companion goes first and the
                    // video and HTML tasks go after f().
                    if (ad3.getCacheOrder() == CacheOrder.VIDEO_FIRST) {
                        final BaseCallableTask videoTask = createVideoTask();
                        if (videoTask != null) precacheTasks.add(videoTask);
                        final BaseCallableTask htmlTask = createHtmlTask();
                        if (htmlTask != null) precacheTasks.add(htmlTask);

                        a(precacheTasks);
                        f();

                        final BaseCallableTask companionTask = createCompanionTask();
                        if (companionTask != null) cacheTasks.add(companionTask);
                    } else {
                        final BaseCallableTask companionTask = createCompanionTask();
                        if (companionTask != null) precacheTasks.add(companionTask);

                        a(precacheTasks);
                        f();

                        final BaseCallableTask videoTask = createVideoTask();
                        if (videoTask != null) cacheTasks.add(videoTask);
                        final BaseCallableTask htmlTask = createHtmlTask();
                        if (htmlTask != null) cacheTasks.add(htmlTask);
                    }

                    // The second batch is submitted after f(), even when it is empty.
                    a(cacheTasks);
                }
            } else {
                // j() runs before any synchronous processing, on both the cacheable and the
                // non-cacheable synchronous paths.
                j();

                if (ad3.isPrecached()) {
                    f();
                }

                // On this synchronous path, the group named by the cache order is processed before
                // f() when the ad is not precached, and the other group after it.
                if (ad3.getCacheOrder() == CacheOrder.VIDEO_FIRST) {
                    processVideoAd();
                    processHtmlAd();
                    // a(ad3) follows processHtmlAd on every synchronous path, so it always sees
                    // the ad with its HTML already rewritten.
                    a(ad3);
                } else {
                    processCompanionAd();
                }

                // Paired with the check above, so exactly one f() runs on the
                // synchronous cacheable path, whether the ad is precached or not.
                if (!ad3.isPrecached()) {
                    f();
                }

                if (ad3.getCacheOrder() == CacheOrder.VIDEO_FIRST) {
                    // With VIDEO_FIRST, the companion is processed last here, after f().
                    processCompanionAd();
                } else {
                    // Otherwise the video and HTML work, plus a(ad3), runs after the companion and
                    // after f().
                    processVideoAd();
                    processHtmlAd();
                    a(ad3);
                }
            }
        } else {
            // Without caching there is no split around f(): all work is either queued in one list,
            // with the e() tasks first, or run inline, and f() follows.
            if ((Boolean) sdk.getSetting(SettingKeys.USE_ASYNC_CACHING)) {
                final List<BaseCallableTask> cacheTasks = new ArrayList<>();
                if (!AdValidator.isAlwaysEnabled()) {
                    cacheTasks.addAll(e());
                }

                final BaseCallableTask videoTask = createVideoTask();
                if (videoTask != null) cacheTasks.add(videoTask);
                final BaseCallableTask companionTask = createCompanionTask();
                if (companionTask != null) cacheTasks.add(companionTask);
                final BaseCallableTask htmlTask = createHtmlTask();
                if (htmlTask != null) cacheTasks.add(htmlTask);

                // Task order in this list is e() tasks, then video, then companion, then HTML,
                // unlike the cacheable batches, where companion and HTML are ordered by the cache
                // order.
                a(cacheTasks);
            } else {
                // Synchronous order is video, companion, HTML, then a(ad3), all before f().
                j();

                processVideoAd();
                processCompanionAd();
                processHtmlAd();
                a(ad3);
            }

            // Runs once for both the asynchronous and the synchronous non-cacheable paths, after
            // all their work has been queued or done.
            f();
        }

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{595,21,58,61,58,32,59,54,55,115,48,50,48,59,58,61,52,115,5,18,0,7,115,50,55,115,112})).append(ad3.getAdIdNumber()).toString());
        }

        // onProcessingComplete runs before k(), so the ad is told processing is over while
        // the task is still live.
        ad3.onProcessingComplete();

        // k() is the last call on every path through run().
        k();
    }
}
