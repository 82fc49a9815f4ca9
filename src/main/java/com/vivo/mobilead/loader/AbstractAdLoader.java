/*
 * Base class for ad loaders that request an ad, load the material it points to, and can render a
 * dynamic style view from a downloaded bin file. loadAd stores the material and render types,
 * reports the request and submits an AdRequestBuilder with this loader as its callback. onSuccess
 * passes the first returned AdData to doGalbeTecLoad, which sets up bidding and calls
 * materialLoad; the loader task submitted there reports back through onMaterialSuccess or
 * onMaterialFailed. Subclasses supply the ad type, the report ad type and the bid-price error
 * handling, and can call waitDynamicInfo to wait for a style download and build the view through
 * getDynamicInfo. Fields such as reqId, requestType, isNeedReport and adItemData are shared state
 * that these steps set and read in that order.
 */
package com.vivo.mobilead.loader;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdKeyValue;
import com.vivo.ad.config.AdPlacement;
import com.vivo.ad.config.BaseAd;
import com.vivo.ad.config.ExtraInfo;
import com.vivo.ad.config.TrackingInfo;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.manager.ActiveManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.WxSupportManager;
import com.vivo.mobilead.model.DynamicAdInfo;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.HttpRequester;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.ResponseListener;
import com.vivo.mobilead.net.ResponseParser;
import com.vivo.mobilead.net.UrlRequest;
import com.vivo.mobilead.sdk.config.SdkSource;
import com.vivo.mobilead.ui.AdLoadListener;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.LoaderTaskFactory;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.unified.base.callback.MediatedAdUnit;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicView8001;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicView8002;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicView8003;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicView8004;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicView8005;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicView8006;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicView8007;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.AdLoaderHelper;
import com.vivo.mobilead.util.AppMonitor;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ErrorReportHelper;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.MapUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.StringHashUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.AdResponseItem;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.message.IdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Implements the load, mediation and bidding callback interfaces. Price queries and win or loss
 * notices are handed to the BiddingHelper in the bidding field, so this class keeps no bidding
 * logic of its own apart from the win-price check.
 */
public abstract class AbstractAdLoader implements AdLoadCallback,
        MediatedAdUnit, IBidding {

    private static final String TAG = "a";
    /**
     * Optional listener set through setExtendCallback. While it is null, notifyAdSuccess and
     * notifyAdFailed send nothing.
     */
    protected AdLoadListener iExtendCallback;
    /**
     * Set only by sendWinNotification, and only when BiddingHelper.checkWinPrice returns 2 for the
     * second price it was given.
     */
    protected int biddingPrice;
    /**
     * Created in the constructor and initialised with the chosen ad and the source append in
     * doGalbeTecLoad. Price, price level, bid check, result reports and win and loss notices all
     * go through it.
     */
    protected BiddingHelper bidding;
    /**
     * materialType and renderType are recorded by the five-argument loadAd. They are reused in
     * request, failure, success and link reports, and doGalbeTecLoad writes renderType into the
     * ad's render info.
     */
    protected int materialType;
    protected int renderType;
    /**
     * Starts at 1 and is sent with each request and report. Nothing in this class changes it.
     */
    protected int uiVersion = 1;
    /**
     * 1 for the first request made by this loader and 2 for each later one, as set by
     * reportRequest.
     */
    protected int requestType;
    /**
     * -1 when loadAd is called without a style. loadAd compares it with 43 to decide whether the
     * exit-float manager also loads.
     */
    protected int renderStyle;
    /**
     * Generated in the constructor, replaced by refreshUuid on each repeat request, and
     * replaceable from outside through setReqId.
     */
    protected String reqId;
    protected String token;
    protected String puuid;
    protected Future<Object> styleFuture;
    protected HashMap<Integer, String> testMap;
    protected AdParams adParams;
    /**
     * The ad chosen from the response. It stays null until doGalbeTecLoad runs, and most later
     * steps read it.
     */
    protected AdData adItemData;
    protected long adReadyTime;
    /**
     * Timestamp taken just before materialLoad starts. Material request reports use it as their
     * start time.
     */
    protected long materialLoadStart;
    protected long enableTime;
    /**
     * Set in loadAd just before the request builder is created.
     */
    protected long requestStartTime;
    protected boolean isBidding = false;

    protected Context context;
    /**
     * True until the first reportRequest, which uses it to tell the first request from repeats. It
     * is volatile, so a thread that reads it sees the latest write.
     */
    private volatile boolean isUnion = true;
    /**
     * -1 means not yet computed. getOrientation stores the first value it reads here and returns
     * it from then on.
     */
    private int orientation = -1;
    /**
     * Guards thirdReport so that its report call is made at most once for each loader.
     */
    protected volatile boolean isThirdReport = false;
    /**
     * When false, reportFailed sends no request-failure report. onMaterialFailed clears it, and
     * materialLoad sets it again before reporting a missing click area.
     */
    private volatile boolean isNeedReport = true;

    /**
     * Each loader starts with a fresh request id and token, a test map and its own BiddingHelper.
     * setReqId and setToken can replace the id and token later.
     */
    public AbstractAdLoader(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.reqId = StringHashUtil.generateId();
        this.token = StringHashUtil.generateToken();
        this.testMap = MapUtils.createTestMap();
        this.bidding = new BiddingHelper();
    }

    /**
     * Prefetches the URL stored in the ad's title, but only when the ad is ready to show and that
     * URL is not already in the second-level cache. All calls come from the background task in
     * downloadActiveView.
     */
    private void downloadActiveButton(BaseAd baseAd) {
        // A null ad, or one that is not ready to show, is skipped without a request.
        if (baseAd != null && baseAd.isReadyToShow()) {
            if (!FileCache.getInstance().containsInSecondCache(baseAd.getTitle())) {
                String url = baseAd.getTitle();
                UrlRequest urlRequest = new UrlRequest(url, null);
                HttpRequester requester = new HttpRequester(urlRequest);
                try {
                    // A RequestException is swallowed, so a failed prefetch does not stop the
                    // other prefetches in downloadActiveView.
                    requester.execute();
                } catch (RequestException e) {
                }
            }
        }
    }

    /**
     * Looks up the installed version of a package whose name comes from decrypt_string. loadAd
     * sends the result in the ad request.
     */
    private int getBrowserVersion() {
        return AdConfig.getPackageVersion(context,
                decrypt_string.decrypt(new int[]{47780, 199, 203, 201, 138, 210, 205, 210, 203, 138, 198, 214, 203, 211, 215, 193, 214}));
    }

    /**
     * Puts the current ad into the condition used by the VafContext, together with the placement
     * weights when the ad has a placement. With no ad, the condition carries null ad data and no
     * weights.
     */
    private DynamicCondition getDynamicCondition() {
        DynamicCondition dynamicCondition = new DynamicCondition();
        AdData ad = this.adItemData;
        dynamicCondition.setAdData(ad);
        if (ad != null) {
            AdPlacement place = ad.getPlacement();
            if (place != null) {
                dynamicCondition.setWeights(place.getWeights());
            }
        }
        return dynamicCondition;
    }

    /**
     * Builds the dynamic style view from the bin file at binPath and the container name containerName. It
     * returns null on every failure, after reporting a style-load result code: 1 for a missing or
     * empty container or missing placement data, 3 when an image could not be resolved, 2 for
     * ELIllegalArgumentException and 4 for anything else, including JSON parse errors.
     */
    private DynamicAdInfo getDynamicInfo(boolean suspend, String binPath, String containerName) {
        // adInfo stays null unless every check below passes.
        DynamicAdInfo adInfo = null;
        // Default report message, used when a failure has no message of its own.
        String errorMsg = decrypt_string.decrypt(new int[]{62593});
        try {
            final VafContext vafContext = new VafContext(context);
            vafContext.setDynamicCondition(getDynamicCondition());
            // Set by the image adapter when an image cannot be resolved locally. Once the data is
            // bound, a set flag turns a built container into a code-3 failure.
            final AtomicBoolean residual = new AtomicBoolean(false);
             // Image adapter that the virtual views call to check, fetch and blur images. It looks
             // in the file cache first and falls back to ImageLoader2 network loading unless the
             // call is local only.
             vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
                 // Forwards each ImageLoader2 outcome to the virtual-view listener: a decoded
                 // bitmap, raw bytes with their file, or a failure. With a null listener the
                 // result is dropped.
                 void loadFromServer(String url, final ImageLoader.Listener listener) {
                     ImageLoader2.getInstance().loadImage(url, new ImageLoadCallback() {
                         @Override
                         public void onBitmapLoaded(String url, Bitmap decodedBitmap) {
                             super.onBitmapLoaded(url, decodedBitmap);
                             if (null != listener) {
                                 listener.onImageLoadSuccess(decodedBitmap);
                             }
                         }

                         @Override
                         public void onFileLoaded(String url, byte[] bytes, File file) {
                             super.onFileLoaded(url, bytes, file);
                             if (null != listener) {
                                 listener.onImageLoadSuccess(bytes, file);
                             }
                         }

                         @Override
                         public void onLoadFailed(VivoAdError ex) {
                             super.onLoadFailed(ex);
                             if (null != listener) {
                                 listener.onImageLoadFailed();
                             }
                         }
                     });
                 }

                 @Override
                 public boolean checkExist(String url, final ViewBase shadowView) {
                     if (TextUtils.isEmpty(url)) {
                         return false;
                     }
                     if (!url.startsWith(decrypt_string.decrypt(new int[] {38774, 54, 23, 5, 5, 19, 2, 5, 89}))
                             && FileCache.getInstance().getBitmapBounds(url) == null) {
                         residual.set(true);
                         return false;
                     }
                     return true;
                 }

                 @Override
                 public void getBitmap(boolean localOnly, String url, final ViewBase shadowView, int width, int height, final ImageLoader.Listener listener) {
                     if (!TextUtils.isEmpty(url)) {
                         // A URL with this prefix names a local drawable. Its first eight
                         // characters are removed and the rest is passed to
                         // DrawableUtils.loadDrawable.
                         if (url.startsWith(decrypt_string.decrypt(new int[] {59445, 117, 84, 70, 70, 80, 65, 70, 26}))) {
                             try {
                                 final Drawable drawable = DrawableUtils.loadDrawable(AbstractAdLoader.this.context, url.substring(8));
                                 if (drawable != null) {
                                     if (listener != null) {
                                         // Listener callbacks are posted through HandlerManager
                                         // instead of being called inline, so results arrive on
                                         // that handler's thread and not on the caller's.
                                         HandlerManager.getInstance().post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 listener.onImageLoadSuccess(drawable);
                                             }
                                         });
                                     }
                                 } else if (listener != null) {
                                     HandlerManager.getInstance().post(new Runnable() {
                                         @Override
                                         public void run() {
                                             listener.onImageLoadFailed();
                                         }
                                     });
                                 }
                             } catch (Exception e) {
                                 // An exception while loading the drawable is logged and reported
                                 // to the listener as a failure instead of propagating into the
                                 // view framework.
                                 VADLog.w(TAG, decrypt_string.decrypt(new int[] {31281}) + e.getMessage());
                                 if (listener != null) {
                                     HandlerManager.getInstance().post(new Runnable() {
                                         @Override
                                         public void run() {
                                             listener.onImageLoadFailed();
                                         }
                                     });
                                 }
                             }

                         } else {
                             boolean suffix = false;
                             try {
                                 // A URL with this suffix is handed over as raw bytes and a file
                                 // instead of being decoded as a bitmap.
                                 suffix = !TextUtils.isEmpty(url) && url.endsWith(decrypt_string.decrypt(new int[] {52447, 241, 184, 182, 185}));
                                 boolean loaded = false;
                                 if (suffix) {
                                     final byte[] bytes = FileCache.getInstance().getMainBytes(url);
                                     final File file = FileCache.getInstance().getMainCacheFile(url);
                                     // Either the bytes or the file is enough. When both are null,
                                     // loaded stays false and the miss handling below applies.
                                     if (bytes != null || file != null) {
                                         if (listener != null) {
                                             HandlerManager.getInstance().post(new SafeRunnable() {
                                                 @Override
                                                 public void safelyRun() {
                                                     listener.onImageLoadSuccess(bytes, file);
                                                 }
                                             });
                                         }
                                         loaded = true;
                                     }
                                 } else {
                                     // A sample size of 1 decodes at full size. When both the
                                     // width and the height are positive, the cache picks the
                                     // sample from that target size instead.
                                     int sample = 1;
                                     if (width > 0 && height > 0) {
                                         sample = FileCache.getInstance().getSampleSize(url, width, height);
                                     }

                                     final Bitmap bitmap = FileCache.getInstance().decodeBitmap(url, sample);
                                     if (bitmap != null) {
                                         loaded = true;
                                         // The decoded bitmap's width and height are set as the
                                         // shadow view's auto dimensions before the listener is
                                         // notified.
                                         shadowView.setAutoDimX(bitmap.getWidth());
                                         shadowView.setAutoDimY(bitmap.getHeight());
                                         if (listener != null) {
                                             HandlerManager.getInstance().post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     listener.onImageLoadSuccess(bitmap);
                                                 }
                                             });
                                         }
                                     }
                                 }

                                 // On a cache miss, a local-only call fails at once and sets
                                 // residual; any other call falls back to a network load through
                                 // loadFromServer.
                                 if (!loaded) {
                                     if (localOnly) {
                                         residual.set(true);
                                         if (listener != null) {
                                             HandlerManager.getInstance().post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     listener.onImageLoadFailed();
                                                 }
                                             });
                                         }
                                     } else {
                                         this.loadFromServer(url, listener);
                                     }
                                 }
                             } catch (Exception e) {
                                 // An exception in the cache path follows the same local-only rule
                                 // as a plain miss, and is logged afterwards.
                                 if (localOnly) {
                                     residual.set(true);
                                     if (listener != null) {
                                         HandlerManager.getInstance().post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 listener.onImageLoadFailed();
                                             }
                                         });
                                     }
                                 } else {
                                     this.loadFromServer(url, listener);
                                 }

                                 VADLog.w(TAG, decrypt_string.decrypt(new int[] {31281}) + e.getMessage());
                             }

                         }
                     }
                 }

                 @Override
                 public void getBlurBitmap(Bitmap bitmap, ViewBase shadowView, float scale, int radius, final ImageLoader.Listener listener) {
                     // A scale of zero skips the blur, and the listener is never called, because
                     // the blur factor is 1/scale. For example, a scale of 0.5 blurs with a factor
                     // of 2.
                     if (scale != 0.0F) {
                          BitmapBlurUtils.blur(bitmap, 1.0F / scale, radius, new BitmapBlurUtils.BlurCallback() {
                             @Override
                             public void onSuccess(Bitmap bitmap) {
                                 if (null != listener) {
                                     listener.onImageLoadSuccess(bitmap);
                                 }

                             }

                             @Override
                             public void onFailure() {
                                  if (null != listener) {
                                      listener.onImageLoadFailed();
                                  }
                             }
                         });
                     }

                 }
             });
            // The view manager is set up with the device's screen width and with getUedScreen's
            // reference width, which is 1080, or 2160 on tablets.
            ViewManager viewManager = vafContext.getViewManager();
            viewManager.init(context, getScreenWidth());
            viewManager.setUedScreen(getUedScreen());
            // Builders for the custom view ids are registered before the bin file loads. Id 8005
            // is registered only when suspend is true.
            viewManager.getViewFactory().registerBuilder(8001, new DynamicView8001.Builder());
            viewManager.getViewFactory().registerBuilder(8002, new DynamicView8002.Builder());
            viewManager.getViewFactory().registerBuilder(8003, new DynamicView8003.Builder());
            viewManager.getViewFactory().registerBuilder(8004, new DynamicView8004.Builder());
            if (suspend) {
                viewManager.getViewFactory().registerBuilder(8005, new DynamicView8005.Builder());
            }
            viewManager.getViewFactory().registerBuilder(8006, new DynamicView8006.Builder());
            viewManager.getViewFactory().registerBuilder(8007, new DynamicView8007.Builder());
            // Loads the style bin synchronously. Problems with the file show up as exceptions,
            // which the catch blocks below report.
            viewManager.loadBinFileSync(binPath);
            // Taken from styleScaleRatio, which is 1.0 unless a subclass overrides it. The same
            // scale is used to build the container and is stored on the result.
            final float scale = styleScaleRatio();
            View container = null;
            if (suspend) {
                // 在工作线程中创建容器，并等待其完成
                final AtomicReference<View> viewRef = new AtomicReference<>();
                final CountDownLatch latch = new CountDownLatch(1);
                ThreadUtil.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            View view = vafContext.getContainerService().getContainer(containerName, true, scale);
                            viewRef.set(view);
                        } finally {
                            // Counting down in finally releases the waiting thread even when
                            // getContainer throws. In that case viewRef stays null and the result
                            // is reported as a missing container.
                            latch.countDown();
                        }

                    }
                });

                try {
                    // The await has no timeout, so this thread blocks until the worker has
                    // finished. An interrupt ends the wait early and is ignored, so viewRef may
                    // still be null here.
                    latch.await();
                } catch (Exception ignored) {
                }

                container = viewRef.get();
            } else {
                try {
                    // Any error while building the container inline is swallowed and handled as a
                    // missing container.
                    container = vafContext.getContainerService().getContainer(containerName, true, scale);
                } catch (Throwable ignored) {
                }
            }

            // A null container, a ViewGroup with no children, an empty raw JSON string, or a
            // placement without raw JSON each report result code 1, each with its own message.
            if (container == null) {
                ReportUtil.reportStyleLoad(this.getReportAdType(), this.adItemData, 0, 1, errorMsg);
                return null;
            } else if (container instanceof ViewGroup && ((ViewGroup) container).getChildCount() == 0) {
                errorMsg = decrypt_string.decrypt(new int[]{47892, 98, 125, 113, 99, 64, 109, 100, 113, 52, 113, 102, 102, 123, 102});
                ReportUtil.reportStyleLoad(this.getReportAdType(), this.adItemData, 0, 1, errorMsg);
                return null;
            } else {
                // Assumes adItemData is not null. waitDynamicInfo, the only caller shown, has
                // already read its placement before calling here.
                AdPlacement place = this.adItemData.getPlacement();
                if (place != null && place.getRawJson() != null) {
                    String rawData = place.getRawJson();
                    // An empty raw JSON string is rejected before any parsing is tried.
                    if (TextUtils.isEmpty(rawData)) {
                        errorMsg = decrypt_string.decrypt(new int[]{
                                58556, 216, 197, 210, 221, 209, 213, 223, 255, 211, 210, 218, 213, 219, 234, 221, 208, 201, 217, 156, 217, 209, 204, 200, 197});
                        ReportUtil.reportStyleLoad(this.getReportAdType(), this.adItemData, 0, 1, errorMsg);
                        return null;
                    } else {
                        // The placement's raw JSON string is parsed as data for the virtual view.
                        // Parse errors reach the Throwable catch and report code 4.
                        JSONObject jsonObject = new JSONObject(rawData);
                        ((IContainer) container).getVirtualView().setVData(jsonObject);
                        // residual is read only after the data has been bound, so it covers every
                        // image lookup made while the container was built and while setVData ran.
                        if (residual.get()) {
                            errorMsg = decrypt_string.decrypt(new int[]{
                                    64440, 223, 221, 204, 241, 213, 217, 223, 221, 152, 214, 205, 212, 212});
                            ReportUtil.reportStyleLoad(this.getReportAdType(), this.adItemData, 0, 3, errorMsg);
                            return null;
                        } else {
                            // The virtual view's layout width, height and four margins are copied
                            // into FrameLayout parameters set on the container.
                            Layout.Params layoutParams = ((IContainer) container).getVirtualView().getComLayoutParams();
                            FrameLayout.LayoutParams flayout = new FrameLayout.LayoutParams(layoutParams.mLayoutWidth, layoutParams.mLayoutHeight);
                            flayout.leftMargin = layoutParams.mLayoutMarginLeft;
                            flayout.topMargin = layoutParams.mLayoutMarginTop;
                            flayout.rightMargin = layoutParams.mLayoutMarginRight;
                            flayout.bottomMargin = layoutParams.mLayoutMarginBottom;
                            container.setLayoutParams(flayout);
                            // On success, the result keeps the VafContext together with the
                            // container and the scale that was used.
                            adInfo = new DynamicAdInfo(vafContext, container);
                            adInfo.setScale(scale);
                            return adInfo;
                        }
                    }
                } else {
                    errorMsg = decrypt_string.decrypt(new int[]{1970, 193, 198, 203, 222, 215, 246, 211, 198, 211, 146, 220, 199, 222, 222});
                    ReportUtil.reportStyleLoad(this.getReportAdType(), this.adItemData, 0, 1, errorMsg);
                    return null;
                }
            }
        } catch (ELIllegalArgumentException e) {
            // For example, a 200-character exception message is reported as its first 108
            // characters, and an empty message is replaced by the default.
            errorMsg = e.getMessage();
            // 上报的错误信息最多保留 108 个字符
            if (!TextUtils.isEmpty(errorMsg)) {
                if (errorMsg.length() > 108) {
                    errorMsg = errorMsg.substring(0, 108);
                }
            } else {
                errorMsg = decrypt_string.decrypt(new int[]{62593});
            }

            ReportUtil.reportStyleLoad(this.getReportAdType(), this.adItemData, 0, 2, errorMsg);
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{7859, 212, 214, 199, 247, 202, 221, 210, 222, 218, 208, 250, 221, 213, 220, 130, 158, 158, 141}) + e.getMessage());
            return null;
        } catch (Throwable t) {
            errorMsg = t.getMessage();
            if (!TextUtils.isEmpty(errorMsg)) {
                if (errorMsg.length() > 108) {
                    errorMsg = errorMsg.substring(0, 108);
                }
            } else {
                errorMsg = decrypt_string.decrypt(new int[]{62593});
            }

            ReportUtil.reportStyleLoad(this.getReportAdType(), this.adItemData, 0, 4, errorMsg);
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{21839, 40, 42, 59, 11, 54, 33, 46, 34, 38, 44, 6, 33, 41, 32, 125, 98, 98, 113}) + t.getMessage());
            return null;
        }
    }

    /**
     * Asks WxSupportManager whether the given app id is supported. loadAd calls this only when an
     * app id is configured.
     */
    private boolean getWXAppSupportAPI(String appId) {
        return WxSupportManager.getInstance(this.context).isApiSupported(appId);
    }

    /**
     * Called by reportRequest for each request after the first, so each repeat request gets its
     * own id.
     */
    private void refreshUuid() {
        this.reqId = StringHashUtil.generateId();
    }

    /**
     * Sends a request-failure report with the current request settings, unless onMaterialFailed
     * has cleared isNeedReport. onFailed routes here.
     */
    private void reportFailed(AdError error) {
        if (this.isNeedReport) {
            ReportUtil.reportAdRequestFailed(error, this.adParams.getPositionId(), this.adParams.getSourceAppend(), this.getReportAdType(), this.getOrientation(), this.requestType, this.uiVersion, this.renderType, SdkSource.type, this.materialType, this.isBidding());
        }

    }

    /**
     * Builds a link-info report. Each field taken from the ad falls back to the same
     * decrypt_string value when ad is null, and keyValue is "1" only when the ad's key value is
     * exactly 1.
     */
    private void reportLink(AdData ad) {
        String errId = decrypt_string.decrypt(new int[] {17808});
        String type = ad == null ? errId : String.valueOf(ad.getAdType());
        String adId = ad == null ? errId : ad.getAdId();
        String token = ad == null ? errId : ad.getToken();
        String deviceId = DeviceUtil.getDeviceId();
        String uniquePostId = this.adParams != null ? this.adParams.getPositionId() : errId;
        AdKeyValue adKeyValue = null;
        if (null != ad) {
            adKeyValue = ad.getKeyValue();
        }

        String keyValue = String.valueOf(adKeyValue != null && 1 == adKeyValue.getValue() ? 1 : 0);
        String reqId = this.reqId;
        String materialType = String.valueOf(this.materialType);
        String renderType = String.valueOf(this.renderType);
        String uiVersion = String.valueOf(this.uiVersion);
        String sdkVersion = String.valueOf(this.getAdType());
        ErrorReportHelper.reportLinkInfo(token, uniquePostId, deviceId, type, keyValue, reqId, materialType, adId, decrypt_string.decrypt(new int[] {14358, 37, 38, 38, 39, 38, 38, 38}), renderType, uiVersion, sdkVersion);
    }

    /**
     * The first call marks requestType 1 and keeps the current reqId; later calls generate a new
     * reqId and mark 2. For example, three loadAd calls report types 1, 2 and 2, each with a
     * different id.
     */
    private void reportRequest(int materialType, int renderType) {
        if (this.isUnion) {
            this.isUnion = false;
            this.requestType = 1;
        } else {
            this.refreshUuid();
            this.requestType = 2;
        }

        ReportUtil.reportAdRequest(this.getReportAdType(), this.reqId, this.adParams.getPositionId(), this.adParams.getSourceAppend(), this.getOrientation(), materialType, this.requestType, this.uiVersion, renderType, this.renderStyle, this.adParams.getFloorPrice(), SdkSource.type.intValue(), this.isBidding());
    }

    /**
     * Lets subclasses check an ad's bid through the shared BiddingHelper.
     */
    protected boolean checkBidPrice(AdData ad, int adType) {
        return this.bidding.checkBidPrice(ad, adType);
    }

    /**
     * Called from onSuccess. Stores the ad, initialises bidding, fills ids, copies the render type
     * and the Wx app id onto the ad, then starts material loading. If that returns false, a
     * link-info report is sent. The ad is marked loaded through BackgroundUtils in both cases, and
     * the material result is returned.
     */
    public boolean doGalbeTecLoad(AdData model, long timeout) {
        this.adItemData = model;
        AdParams adParams = this.adParams;
        String append = adParams == null ? decrypt_string.decrypt(new int[]{29751}) : adParams.getSourceAppend();
        this.bidding.init(this.adItemData, append);
        IdGenerator.fillIds(model);
        model.getRenderInfo().setRenderType(this.renderType);
        model.setWxAppId(this.adParams.getWxAppId());
        // The start time is taken immediately before materialLoad, so material reports measure
        // from this point.
        this.materialLoadStart = System.currentTimeMillis();
        // True only when the ad has click URLs and a loader task was submitted with this loader as
        // callback. The task's outcome arrives later through the material callbacks.
        boolean result = this.materialLoad(timeout);
        if (!result) {
            String deviceId = DeviceUtil.getDeviceId();
            String adType = model == null ? decrypt_string.decrypt(new int[]{29751}) : String.valueOf(model.getAdType());
            String keyValueStr = String.valueOf(0);
            if (model != null) {
                AdKeyValue keyValue = model.getKeyValue();
                if (keyValue != null && 1 == keyValue.getValue()) {
                    keyValueStr = String.valueOf(1);
                }
            }

            String reqId = model == null ? decrypt_string.decrypt(new int[]{29751}) : model.getAdId();
            String adReqId = this.adParams.getPositionId();
            String adId = this.reqId;
            String token = String.valueOf(this.renderType);
            String renderType = String.valueOf(this.uiVersion);
            String uiVersion = String.valueOf(this.getAdType());
            String sdkVersion = decrypt_string.decrypt(new int[] {39482, 9, 10, 10, 10, 10, 10, 15});
            ErrorReportHelper.reportLinkInfo(adReqId, deviceId, adType, keyValueStr, adId, reqId, sdkVersion, token, renderType, uiVersion);
        }

        BackgroundUtils.markLoaded(model);
        return result;
    }

    /**
     * Prefetches the ad's assets on a background thread: button URLs of the base, second,
     * placement and action ads, the extra-info file, a playable video, the extra URLs and the
     * placement names. Entries already in the cache are skipped.
     */
    protected void downloadActiveView() {
        AdLoaderHelper.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adItemData != null) {
                    downloadActiveButton(adItemData.getBaseAd());
                    downloadActiveButton(adItemData.getSecondBaseAd());
                    AdPlacement placement = adItemData.getPlacement();
                    if (placement != null) {
                        downloadActiveButton(placement.getPrimaryAd());
                        downloadActiveButton(placement.getSecondaryAd());
                    }
                    ExtraInfo extraInfo = adItemData.getExtraInfo();

                    // Only enabled extra info is downloaded, and its URL is taken from the message
                    // field.
                    if (extraInfo != null && extraInfo.enabled) {
                        final String zkUrl = extraInfo.getMessage();
                        if (!TextUtils.isEmpty(FileCache.getInstance().getCachedPath(zkUrl))) {
                            // 已有缓存时直接回调成功，不再预加载其余素材
                            ThreadUtil.execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // In this path the success hook receives a newly constructed
                                    // ResponseInfo and not a downloaded one.
                                    zkDownLoadSuccess(new ResponseParser.ResponseInfo());
                                }
                            });
                            return;
                        } else {
                            // startTime lets the response report carry the download time in
                            // milliseconds. For example, a response that arrives 350 ms after this
                            // line is reported with 350.
                            final long startTime = System.currentTimeMillis();
                            ResponseParser responseParser = new ResponseParser(zkUrl, new ResponseListener<ResponseParser.ResponseInfo>() {
                                @Override
                                public void onResponse(ResponseParser.ResponseInfo responseObj) {
                                    // The success hook and its report run inside the response
                                    // listener. The failure path below instead posts its hook to
                                    // ThreadUtil.
                                    zkDownLoadSuccess(responseObj);
                                    long elapsedMs = System.currentTimeMillis() - startTime;
                                    ReportUtil.reportZkDownLoad(adItemData, getReportAdType(), token, responseObj.contentLength, elapsedMs,
                                            decrypt_string.decrypt(new int[]{55397, 87}), 1);
                                }
                            });

                            HttpRequester client = new HttpRequester(responseParser);
                            try {
                                // If execute throws, the failure hook and a report with zero
                                // length and zero duration run on a ThreadUtil worker.
                                client.execute();
                            } catch (final RequestException requestException) {
                                ThreadUtil.execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        zkDownLoadFailed(requestException);
                                        ReportUtil.reportZkDownLoad(adItemData, getReportAdType(), token, 0L, 0L,
                                                decrypt_string.decrypt(new int[]{27162, 40}), 0);
                                    }
                                });
                            }
                        }
                    }

                    // The video is prefetched only when the video info exists, is marked playable
                    // and has a non-empty URL that is not already in the second-level cache.
                    if (adItemData.getVideoAd() != null &&
                            adItemData.getVideoAd().getVideoInfo() != null &&
                            adItemData.getVideoAd().getVideoInfo().isPlayable() &&
                            !TextUtils.isEmpty(adItemData.getVideoAd().getVideoInfo().getUrl())) {
                        if (!FileCache.getInstance().containsInSecondCache(adItemData.getVideoAd().getVideoInfo().getUrl())) {
                            String url = adItemData.getVideoAd().getVideoInfo().getUrl();
                            UrlRequest urlRequest = new UrlRequest(url, null);
                            HttpRequester requester = new HttpRequester(urlRequest);
                            try {
                                requester.execute();
                            } catch (RequestException e) {
                            }
                        }
                    }
                    // Extra URLs that are empty or already in the second-level cache are skipped,
                    // and request errors are ignored one by one, so one failure does not stop the
                    // loop.
                    List<String> eventsUrls = adItemData.getExtraUrls();
                    if (eventsUrls != null && eventsUrls.size() > 0) {
                        for (String eventUrl : eventsUrls) {
                            if (!TextUtils.isEmpty(eventUrl) && !FileCache.getInstance().containsInSecondCache(eventUrl)) {
                                String url = eventUrl;
                                UrlRequest urlRequest = new UrlRequest(url, null);
                                HttpRequester requester = new HttpRequester(urlRequest);
                                try {
                                    requester.execute();
                                } catch (RequestException e) {
                                }
                            }
                        }
                    }
                    // Placement names are handled the same way as the extra URLs and prefetched as
                    // URLs.
                    if (adItemData.getPlacement() != null) {
                        List<String> names = adItemData.getPlacement().getNames();
                        if (names != null && names.size() > 0) {
                            for (String name : names) {
                                if (!TextUtils.isEmpty(name) && !FileCache.getInstance().containsInSecondCache(name)) {
                                    String url = name;
                                    UrlRequest urlRequest = new UrlRequest(url, null);
                                    HttpRequester requester = new HttpRequester(urlRequest);
                                    try {
                                        requester.execute();
                                    } catch (RequestException e) {
                                    }

                                }
                            }
                        }
                    }
                    // The action ad's button is prefetched only when ActiveManager reports this ad
                    // as active.
                    if (ActiveManager.getInstance().isActive(adItemData)) {
                        downloadActiveButton(adItemData.getActionAd());
                    }
                }
            }
        });
    }

    /**
     * Computed once and then cached. Ad type 2 reads a stored preference that defaults to 1; any
     * other type asks AdConfig for the screen orientation. If the stored value is -1, it is read
     * again on each call.
     */
    protected int getOrientation() {
        if (this.orientation != -1) {
            return this.orientation;
        } else {
            if (this.getAdType() == 2) {
                this.orientation = ConfigManager.getPrefs().getInt(decrypt_string.decrypt(new int[]{56921, 42, 41, 53, 56, 42, 49, 6, 54, 43, 48, 60, 55, 45, 56, 45, 48, 54, 55, 6, 50, 60, 32}), 1);
            } else {
                this.orientation = AdConfig.getScreenOrientation();
            }

            return this.orientation;
        }
    }

    /**
     * getPrice and getPriceLevel return what the BiddingHelper holds for the ad it was initialised
     * with in doGalbeTecLoad.
     */
    @Override
    public int getPrice() {
        return this.bidding.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return this.bidding.getPriceLevel();
    }

    protected int getScreenWidth() {
        return DeviceUtil.getScreenWidth(this.context);
    }

    /**
     * Reference width passed to the view manager in getDynamicInfo: 2160 on tablets and 1080
     * otherwise.
     */
    protected int getUedScreen() {
        return DeviceUtil.isTablet(this.context) ? 2160 : 1080;
    }

    protected boolean isBidding() {
        return this.isBidding;
    }

    /**
     * The loadAd overloads fill in defaults in turn: material type 1, render type 1, render style
     * -1, cached material allowed and no extra parameters.
     */
    public void loadAd() {
        this.loadAd(1);
    }

    /**
     * Returns false at once when there is no ad. Otherwise it starts background prefetching and
     * then needs at least one click URL to submit a loader task with the given timeout.
     */
    protected boolean materialLoad(long timeout) {
        if (this.adItemData == null) {
            return false;
        } else {
            this.downloadActiveView();
            TrackingInfo track = this.adItemData.getTrackingInfo();
            boolean haveClickArea = track != null && track.getClickUrls() != null && track.getClickUrls().size() > 0;
            if (haveClickArea) {
                AdLoaderHelper.submit(LoaderTaskFactory.getInstance().forAd(this.adItemData).withTimeout(timeout).withCallback(this));
                return true;
            } else {
                // isNeedReport is set again before onFailed, so the 40219 error is always reported
                // even after an earlier material failure cleared it.
                this.isNeedReport = true;
                String requestId = this.adItemData.getRequestId();
                String token = this.adItemData.getToken();
                int[] showPriority = this.adItemData.getShowPriority();
                String errorMsg = decrypt_string.decrypt(new int[]{44375, 115190, 117342, 127784, 129309, 118903, 117255, 86619, 127917, 75513, 81050, 75394});
                this.onFailed(new AdError(40219, errorMsg, requestId, token, showPriority));
                return false;
            }
        }
    }

    /**
     * Copies the error's ad id, token, show priority, code and message into a failed result for
     * the listener. Nothing is sent without a listener.
     */
    protected void notifyAdFailed(AdError error) {
        if (this.iExtendCallback != null) {
            this.iExtendCallback.onResult((new AdResponseItem()).setType(SdkSource.type).setSuccess(false).setAdId(error.getADID()).setToken(error.getToken()).setShowPriority(error.getShowPriority()).setErrorCode(error.getErrorCode()).setErrorMsg(error.getErrorMsg()));
        }

    }

    /**
     * Stamps the ready time on the ad before notifying. It reads adItemData without a null check,
     * so it must only run once doGalbeTecLoad has stored an ad.
     */
    protected void notifyAdSuccess() {
        this.setAdReadyTime(System.currentTimeMillis());
        if (this.iExtendCallback != null) {
            this.iExtendCallback.onResult((new AdResponseItem()).setType(SdkSource.type).setSuccess(true).setAdId(this.adItemData.getAdId()).setToken(this.adItemData.getToken()).setShowPriority(this.adItemData.getShowPriority()).setRequestId(this.adItemData.getRequestId()));
        }

    }

    /**
     * Each failure in this class goes through here, and so through the isNeedReport check in
     * reportFailed.
     */
    @Override
    public void onFailed(AdError error) {
        this.reportFailed(error);
    }

    @Override
    public void onMaterialFailed(AdError error) {
        ReportUtil.reportMaterialRequest(this.getReportAdType(), this.adItemData, this.reqId, this.materialLoadStart, 0);
        this.reportLink(this.adItemData);
        this.isNeedReport = false;
        String requestId = error.getRequestId();
        String token = error.getToken();
        int[] showPriority = error.getShowPriority();
        String errorMsg = decrypt_string.decrypt(new int[]{7166, 87541, 103555, 83329, 85940, 91870, 97454, 82639, 104155, 124146, 102409, 95038, 97307, 91311, 91426, 97745, 85976, 104849, 82563, 124146, 97745, 85976, 84617, 97527, 97913, 87304, 82086, 84822, 97469, 101806});
        this.onFailed(new AdError(40214, errorMsg, requestId, token, showPriority));
    }

    @Override
    public void onMaterialSuccess(AdData ad) {
        ReportUtil.reportMaterialRequest(this.getReportAdType(), ad, this.reqId, this.materialLoadStart, 1);
        this.thirdReport();
    }

    @Override
    public void onSuccess(List<AdData> models, long timeout) {
        if (models.size() != 0 && models.get(0) != null) {
            boolean result = this.doGalbeTecLoad(models.get(0), timeout);
            if (result) {
                this.reportResponseSuccess(models);
            }
        } else {
            String reqId = this.reqId;
            String errorMsg = decrypt_string.decrypt(new int[]{21015, 81590, 79134, 68712, 67165, 109851, 68845, 121273, 122320, 72727, 72973, 66344, 115674, 121282});
            this.onFailed(new AdError(40218, errorMsg, reqId, (String) null, (int[]) null));
        }

    }

    /**
     * Final, so subclasses cannot change how bidding results reach the BiddingHelper.
     */
    protected final void reportBiddingResult(AdData ad, boolean status, int errCode, int adPrice, int newPrice, String winId) {
        this.bidding.reportResult(ad, status, errCode, adPrice, newPrice, winId);
    }

    protected void reportResponseSuccess(List<AdData> models) {
        ReportUtil.reportAdRequestSuccess(models, this.getReportAdType(), this.adParams.getSourceAppend(), this.getOrientation(), this.requestType, this.uiVersion, SdkSource.type.intValue(), this.materialType, this.isBidding());
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, int adType, String winUrl) {
        this.bidding.sendLossNotification(winPrice, lossReason, adType, winUrl);
    }

    /**
     * A checkWinPrice result of 2 accepts the second price as biddingPrice. A result of 3 logs a
     * warning with the price and calls callbackBidPriceError. Any other result changes nothing.
     */
    @Override
    public void sendWinNotification(int secPrice) {
        int checkResult = this.bidding.checkWinPrice(secPrice);
        if (checkResult == 2) {
            this.biddingPrice = secPrice;
        } else if (checkResult == 3) {
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{15431, 14, 41, 49, 38, 43, 46, 35, 103, 49, 38, 43, 50, 34, 103, 33, 40, 53, 103, 55, 38, 53, 38, 42, 34, 51, 34, 53, 103, 96, 55, 53, 46, 36, 34, 96, 105, 103, 4, 50, 53, 53, 34, 41, 51, 103, 46, 52, 103}) + secPrice + decrypt_string.decrypt(new int[]{21125, 171}));
            this.callbackBidPriceError();
        }

    }

    /**
     * Writes to the ad's ready time, not to the adReadyTime field. Before an ad is set the call
     * does nothing.
     */
    public void setAdReadyTime(long adReadyTime) {
        if (this.adItemData != null) {
            this.adItemData.setReadyTime(adReadyTime);
        }
    }

    public void setBidding(boolean isBidding) {
        this.isBidding = isBidding;
    }

    public void setExtendCallback(AdLoadListener iExtendCallback) {
        this.iExtendCallback = iExtendCallback;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The flag is set before the report call, so any later call skips the report whatever happens
     * in this one.
     */
    protected void thirdReport() {
        if (!this.isThirdReport) {
            this.isThirdReport = true;
            ReportUtil.reportAdThirdPartyEvent(this.adItemData, ((AdModel) null).thirdPartyUrl, this.adParams.getSourceAppend(), (String) null);
        }
    }

    /**
     * Waits for the style download future and then builds the view from the cached bin file.
     * Returns null without doing anything when the placement or the future is missing. Otherwise
     * it marks the placement loaded or not loaded by the outcome, and a failed or timed-out wait
     * is only reported before the cache is tried anyway.
     */
    protected DynamicAdInfo waitDynamicInfo(boolean suspend, Future future, long timeout, long startTime) {
        AdPlacement place = adItemData.getPlacement();
        DynamicAdInfo adInfo = null;
        if (place != null && future != null) {
            // Orientation 1 gives the placement source type 1; any other orientation gives source
            // type 2.
            if (getOrientation() == 1) {
                place.setSourceType(1);
            } else {
                place.setSourceType(2);
            }
            long styleTimeout = place.getTimestamp();
            String reportMsg = decrypt_string.decrypt(new int[]{64241});
            // A style timeout of zero or less skips the wait and goes straight to the cached
            // files.
            if (styleTimeout > 0L) {
                // 在剩余的总超时时间内等待样式下载，且不超过样式自身的超时
                long remainingMs = timeout - (System.currentTimeMillis() - startTime);

                try {
                    // For example, with a total timeout of 5000 ms started 1200 ms ago, 3800 ms
                    // remain: a 2000 ms style timeout waits 2000 ms, and a 5000 ms one waits 3800
                    // ms.
                    if (remainingMs > styleTimeout) {
                        future.get(styleTimeout, TimeUnit.MILLISECONDS);
                    } else {
                        future.get(remainingMs, TimeUnit.MILLISECONDS);
                    }
                } catch (TimeoutException t) {
                    ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 1, reportMsg);
                    VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{38499, 20, 2, 10, 23, 39, 26, 13, 2, 14, 10, 0, 42, 13, 5, 12, 82, 89, 89}) + t.getMessage());
                } catch (Throwable e) {
                    String errorMsg = e.getMessage();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        if (errorMsg.length() > 108) {
                            errorMsg = errorMsg.substring(0, 108);
                        }
                    } else {
                        errorMsg = reportMsg;
                    }
                    ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 2, errorMsg);
                    VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{31579, 44, 58, 50, 47, 31, 34, 53, 58, 54, 50, 56, 18, 53, 61, 52, 105, 97, 97}) + e.getMessage());
                }
            }
            // The placement's link names the cache folder and its icon names the container passed
            // to getDynamicInfo. A download success report is sent whenever both resolve, before
            // the view is built.
            String folder = place.getLink();
            String binFile = place.getIcon();
            String path = FileCache.getInstance().getThirdCachePath(context, folder);
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(binFile)) {
                ReportUtil.reportStyleDownload(this.getReportAdType(), this.adItemData, 1, -1, reportMsg);
                adInfo = this.getDynamicInfo(suspend, path, binFile);
            }
            // The loaded flag records whether a view was built, and a successful build also
            // reports a style load with status 1.
            if (null == adInfo) {
                place.setLoaded(false);
            } else {
                place.setLoaded(true);
                ReportUtil.reportStyleLoad(this.getReportAdType(), this.adItemData, 1, 1, reportMsg);
            }
        }
        return adInfo;
    }

    public void loadAd(int materialType) {
        this.loadAd(materialType, 1);
    }

    public void loadAd(int materialType, int renderType) {
        this.loadAd(materialType, renderType, -1);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        this.loadAd(materialType, renderType, renderStyle, true);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean supportCacheMaterial) {
        this.loadAd(materialType, renderType, renderStyle, supportCacheMaterial, (Map) null);
    }

    /**
     * Stores the types, asks the host interface to update its plugin, starts the app monitor in
     * the background when configured, reports the request, and then builds and submits the request
     * with this loader as its callback.
     */
    public void loadAd(int materialType, int renderType, int renderStyle, boolean supportCacheMaterial, Map<String, String> extraParams) {
        this.renderType = renderType;
        this.materialType = materialType;
        this.renderStyle = renderStyle;
        boolean shouldStartMonitor = AdConfig.shouldInitMonitor();
        HostInterface hostInterface = AdConfig.getHostInterface();
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }

        if (shouldStartMonitor) {
            AdLoaderHelper.runInBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The monitor is started only when the application context is an Application;
                    // otherwise nothing is started.
                    if (context.getApplicationContext() instanceof Application) {
                        AppMonitor.getInstance().init((Application) context.getApplicationContext());
                    }

                }
            });
        }

        this.reportRequest(materialType, renderType);
        ReportUtil.reportApplist();
        // The exit-float manager loads its ad in each case except ad type 5 with render style 43.
        if (this.getAdType() != 5 || renderStyle != 43) {
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }

        this.requestStartTime = System.currentTimeMillis();
        // reqId is read after reportRequest, so a repeat request carries the id that was just
        // generated.
        AdRequestBuilder builder = AdRequestBuilder.getInstance().setReqId(reqId).setAdType(this.getAdType()).setMaterialType(materialType).setPositionId(this.adParams.getPositionId());
        Context context = this.context;
        // A null context sends a fixed decrypt_string value instead of a package name.
        String packageName = context == null ? decrypt_string.decrypt(new int[]{6974}) : this.context.getPackageName();
        builder = builder.setPackageName(packageName).setTimeout(this.getFetchAdTimeout()).setRenderStyle(renderStyle).setSourceAppend(this.adParams.getSourceAppend()).setRenderType(renderType).setDeviceInfo(AdConfig.getNetworkType()).setCacheEnabled(supportCacheMaterial).setFloorPrice(this.adParams.getFloorPrice()).setWxAppId(this.adParams.getWxAppId()).setBrowserVersion(this.getBrowserVersion()).setExtraParams(extraParams).setUiVersion(this.uiVersion).setAdCount(this.adParams.getAdCount()).setCallback(this);
        // The Wx support flag is set only when an app id is configured; otherwise the builder
        // keeps its default.
        if (!TextUtils.isEmpty(this.adParams.getWxAppId())) {
            builder.setWxSupported(this.getWXAppSupportAPI(this.adParams.getWxAppId()));
        }

        AdLoaderHelper.submit(builder);
    }

    /**
     * Called by sendWinNotification when checkWinPrice returns 3.
     */
    protected abstract void callbackBidPriceError();

    public void destroy() {
    }

    /**
     * Ad type sent with the request. Type 2 changes where getOrientation reads the orientation,
     * and type 5 with render style 43 skips the exit-float load.
     */
    protected abstract int getAdType();

    /**
     * Request timeout in milliseconds given to the builder: 10 seconds unless a subclass overrides
     * it.
     */
    protected long getFetchAdTimeout() {
        return 10000L;
    }

    /**
     * Ad-type label used in the request, material, style and download reports.
     */
    protected abstract String getReportAdType();

    /**
     * Scale used by getDynamicInfo when it builds the container, and stored on the result; 1.0
     * unless a subclass overrides it.
     */
    protected float styleScaleRatio() {
        return 1.0F;
    }

    /**
     * Hook for a failed extra-info download. It runs on a ThreadUtil worker and does nothing by
     * default.
     */
    protected void zkDownLoadFailed(RequestException exception) {

    }

    /**
     * Hook for a finished extra-info download, called from the response listener or with a new
     * ResponseInfo when the file was already cached. It does nothing by default.
     */
    protected void zkDownLoadSuccess(ResponseParser.ResponseInfo info) {
    }
}
