/*
 * Loads a feed ad template, renders it into the host container, pages in more ads on request and
 * handles clicks on the rendered items. loadAd takes the first item list from the subclass's
 * createAdList, fetches the template through ReporterManager and hands both to a FeedRenderer,
 * which calls back into this object as action, touch and data listener and as template binder.
 * After rendering, the root widget goes into the container, with an optional overlay whose
 * dismissal calls setRootView. setRootView is a background request that appends further items to a
 * recycler widget and updates the loaded, total and remaining counters. Clicks go through
 * handleClick, which toggles mute for one view id, reports the first interaction once, and then
 * either shows an ActionHandler confirmation or goes straight to startLanding.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.recycler.scroll.RecyclerComponent;
import com.bytedance.adsdk.ugeno.recycler.scroll.ReportSender;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.imageloader.ImageListener;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.image.format.DeviceReporter;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.TaskHost;
import com.bytedance.sdk.openadsdk.core.appinfo.UserAgentHelper;
import com.bytedance.sdk.openadsdk.core.volume.PlayableLoadCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdMeta;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSlotParams;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.download.RewardControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.task.ControllerListener;
import com.bytedance.sdk.openadsdk.core.download.task.DownloadTask2;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.click.BaseController;
import com.bytedance.sdk.openadsdk.core.playable.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.click2.ActionHandler;
import com.bytedance.sdk.openadsdk.core.render.info.RenderInfoHandler;
import com.bytedance.sdk.openadsdk.core.monitor.ClickMonitor;
import com.bytedance.sdk.openadsdk.core.nativeexpress.TemplateBinder;
import com.bytedance.sdk.openadsdk.core.request.NetRequests;
import com.bytedance.sdk.openadsdk.core.task.TaskStats;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.banner.BannerData;
import com.bytedance.sdk.openadsdk.core.ugeno.banner.GestureTouchListener;
import com.bytedance.sdk.openadsdk.core.ugeno.banner.RecyclerBannerView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.listener.RenderListener;
import com.bytedance.sdk.openadsdk.image.ImageLoader;
import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed广告加载基类
 */
public abstract class UgenoAdLoader implements TemplateBinder, FeedActionListener, FeedDataListener, FeedRenderHandler {
    /**
     * First item list, built by createAdList in loadAd and passed with the template to the
     * renderer.
     */
    protected List<ReportSender> adList;
    protected Context context;
    protected ViewGroup container;
    protected AdContext adListener;
    protected AdModel adModel;
    protected String slotId;
    /**
     * Feed widget taken from the renderer once loading ends; dismissing the overlay appends new
     * pages to it.
     */
    protected BaseWidget currentView;
    /**
     * Widget added to the container after rendering; isContentVisible searches beneath it and
     * returns false while it is null.
     */
    protected BaseWidget rootView;
    /**
     * Request info sent with each paging request, replaced after every non-empty page by the first
     * returned ad's next-request info.
     */
    protected JSONObject currentAdInfo;
    /**
     * Passed as the AtomicInteger object itself, not a snapshot of its value, into the extras of
     * reportEvent; a value of zero can suppress the JSON event there.
     */
    protected AtomicInteger clickCounter;
    protected Map<Integer, Boolean> clickStates;
    protected TemplateInfo templateInfo;
    /**
     * Size of the most recent non-empty page only, while totalCount accumulates across pages.
     */
    protected int loadedCount;
    protected FeedCallback eventListener;
    protected LoadCallback callback;
    protected Map<String, Object> extraParams;
    protected int maxCount;
    protected int remainingCount;
    protected int totalCount;
    protected RenderListener listener;
    private FeedRenderer renderManager;
    /**
     * 首次展示埋点标志
     */
    private boolean firstLoad = true;
    /**
     * While true, reportEvent skips the JSON event whenever clickCounter reads zero.
     */
    private boolean reportEnabled = true;
    /**
     * Shared budget of retries after empty paging responses; it is never reset in this class, so
     * retries used for one page are gone for later pages.
     */
    protected AtomicInteger retryCount = new AtomicInteger(2);
    private boolean showMask;
    /**
     * Overlay built by createMaskView; its gesture callbacks and the delayed auto-hide all refer
     * to this field.
     */
    private FrameLayout maskLayout;

    /**
     * The model must be non-null, because its template info is read at once. The renderer gets the
     * same context, listener, model, slot and limit. This object is registered as the data
     * listener only when the model has a feed config, so onDataUpdate is reached only in that
     * case.
     */
    public UgenoAdLoader(Context context, ViewGroup container, AdContext listener, AdModel model, String slotId, int maxCount) {
        this.context = context;
        this.container = container;
        this.adListener = listener;
        this.adModel = model;
        this.slotId = slotId;
        this.maxCount = maxCount;
        this.templateInfo = model.getTemplateInfo();
        this.clickCounter = new AtomicInteger();
        this.clickStates = new HashMap<>();
        this.renderManager = new FeedRenderer(this.context, this.adListener, model, slotId, maxCount);
        renderManager.setActionListener(this);
        renderManager.setTouchHandler(this);
        if (this.adModel.getFeedConfig() != null) {
            renderManager.setDataListener(this);
        }
    }

    public void setListener(RenderListener callback) {
        this.listener = callback;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    /**
     * createAdList runs before the template request, so its items are ready when the callback
     * renders. A null template result is reported with code -1 to both adListener and the render
     * listener. An exception thrown while starting the load is reported with code -3.
     */
    public void loadAd() {
        try {
            adList = createAdList();
            ReporterManager.loadTemplate(templateInfo, new ReporterManager.TemplateCallback() {
                @Override
                public void onDataLoaded(JSONObject result) {
                    if (result == null) {
                        adListener.onError(-1,
                                decrypt_string.decrypt(new int[]{16353, 149, 132, 140, 145, 141, 128, 149, 132, 193, 136, 143, 135, 142, 193, 141, 142, 128, 133, 193, 135, 128, 136, 141}));
                        if (listener != null) {
                            listener.onRenderFailed(-1);
                        }
                        return;
                    }
                    renderAds(result, adList);
                }
            });
        } catch (Exception e) {
            adListener.onError(-3, e.getMessage());
            if (listener != null) {
                listener.onRenderFailed(-3);
            }
        }
    }

    public abstract List<ReportSender> createAdList();

    /**
     * onTemplateReady fires first. The template binder is set before loadFeed so the renderer can
     * call back into this object while it builds widgets.
     */
    protected void renderAds(JSONObject data, List<ReportSender> adInfos) {
        adListener.onTemplateReady();
        renderManager.setTemplateBinder(this);
        renderManager.loadFeed(data, adInfos, new FeedLoadCallback() {
            @Override
            public void onLoaded(BaseWidget<View> baseWidget) {
                // Both widgets are kept here: rootView for visibility checks and currentView for
                // later paging from the overlay.
                rootView = baseWidget;
                currentView = renderManager.getFeedView();
                // Layout size comes from the widget's own width and height. For example, a widget
                // of 720 by 400 gets exactly those layout params.
                container.addView(baseWidget.getView(), new FrameLayout.LayoutParams(baseWidget.getWidth(), baseWidget.getHeight()));
                // The overlay is added after the feed view, so the FrameLayout draws it on top. It
                // is 200dp square and centred, which is 400px at a density of 2.0.
                if (showMask) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ViewUtils.dpToPx(context, 200f), (int) ViewUtils.dpToPx(context, 200f));
                    params.gravity = Gravity.CENTER;
                    container.addView(createMaskView(), params);
                }
                if (listener != null) {
                    listener.onRendered(baseWidget.getView());
                }
                AdEventReporter.reportLabel(adModel, slotId, decrypt_string.decrypt(new int[]{28748, 57, 43, 41, 34, 35, 19, 47, 35, 37, 34, 19, 41, 15, 35, 33, 33, 41, 62, 47, 41, 19, 60, 45, 43, 41, 19, 63, 36, 35, 59, 19, 63, 57, 47, 47, 41, 63, 63}), (JsonDecorator) null);
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onRenderFailed(code);
                }
            }
        });
    }

    /**
     * Stored locally and forwarded to the renderer at once, so callbacks set after construction
     * still reach rendered items.
     */
    public void setEventListener(FeedCallback callback) {
        this.eventListener = callback;
        if (renderManager != null) {
            renderManager.setCallback(callback);
        }
    }

    /**
     * Builds a rounded card holding an image view and a bold label. A touch gesture dismisses or
     * cancels it, and a timer hides it after three seconds.
     */
    private View createMaskView() {
        maskLayout = new FrameLayout(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(18f);
        drawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{7294, 93, 71, 71, 78, 78, 78, 78, 78, 78})));
        drawable.setShape(GradientDrawable.RECTANGLE);
        maskLayout.setBackground(drawable);

        GifView gifView = new GifView(context);
        ImageLoader.load(UserAgentHelper.appendUserAgent(decrypt_string.decrypt(new int[]{6139, 136, 147, 148, 139, 164, 139, 154, 156, 158, 164, 156, 142, 146, 159, 158, 164, 156, 146, 157, 213, 156, 146, 157})))
                .setDisplayMode(3).setConfig(Bitmap.Config.RGB_565)
                .loadWithListener(new ImageListener() {

                    @Override
                    @ATSMethod(1)
                    public void onResult(ImageResult imageResult) {
                        // Only byte-array results are used. Bytes with a GIF header play as
                        // animation, other bytes are decoded as a bitmap, and decode failures
                        // leave the view empty.
                        Object data = imageResult.getResult();
                        try {
                            if (data instanceof byte[]) {
                                if (DeviceReporter.isGif((byte[]) data)) {
                                    gifView.setGifData((byte[]) data, false);
                                } else {
                                    Drawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray((byte[]) data, 0, ((byte[]) data).length));
                                    gifView.setImageDrawable(drawable);
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    @ATSMethod(2)
                    public void onError(int code, String message, Throwable throwable) {

                    }
                });
        // The image is 120dp square with a 10dp bottom margin, and the label sits 70dp below
        // centre, so the text lands under the image rather than over it.
        int size = ViewUtils.dpToPxInt(context, 120);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(size, size);
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.bottomMargin = ViewUtils.dpToPxInt(context, 10);
        gifView.setLayoutParams(layoutParams2);
        maskLayout.addView(gifView);

        TextView textView = new TextView(context);
        textView.setText(decrypt_string.decrypt(new int[]{47403, 77355, 77994, 119908, 78051, 74078, 77385, 121702, 80342, 74157, 125693, 123005, 125850}));
        textView.setTextSize(14f);
        textView.setTypeface(Typeface.SERIF, Typeface.BOLD);
        textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{42972, 255, 186, 186, 186, 186, 186, 186})));
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER;
        layoutParams3.topMargin = ViewUtils.dpToPxInt(context, 70);
        textView.setLayoutParams(layoutParams3);
        maskLayout.addView(textView);

        maskLayout.setOnTouchListener(new GestureTouchListener(context, new GestureTouchListener.Callback() {
            @Override
            public void onDismiss() {
                // Only a recycler-backed feed is scrolled to position 1; any other widget type
                // skips straight to paging.
                if (currentView instanceof RecyclerComponent && currentView.getView() != null) {
                    ((RecyclerView) currentView.getView()).scrollToPosition(1);
                }
                // Dismissal is the only path here that requests more ads; onCancel and the timed
                // hide just make the overlay GONE.
                setRootView(currentView);
                maskLayout.setVisibility(View.GONE);
                AdEventReporter.reportLabel(adModel, decrypt_string.decrypt(new int[]{37263, 227, 238, 225, 235, 230, 225, 232, 255, 238, 232, 234}), decrypt_string.decrypt(new int[]{53459, 186, 189, 140, 164, 182, 177, 140, 176, 191, 186, 176, 184}), (JsonDecorator) null);
            }

            @Override
            public void onCancel() {
                maskLayout.setVisibility(View.GONE);
            }
        }, 200));

        // Hides the overlay after 3000 ms whether or not the user touched it, and this hide does
        // not trigger setRootView.
        maskLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                maskLayout.setVisibility(View.GONE);
            }
        }, 3000);
        return maskLayout;
    }

    /**
     * The request runs on a background executor. Widget changes are posted to the main handler
     * because views may only be changed on the UI thread. callback.onLoaded runs on the response
     * thread and can fire before the posted append has run.
     */
    public void setRootView(BaseWidget widget) {
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{23028, 135, 156, 155, 132, 171, 132, 149, 147, 145})) {
            @Override
            public void run() {
                NetRequests.loadAds(adModel, currentAdInfo, new PlayableLoadCallback() {
                    @Override
                    public void onResult(boolean isSuccess, List<AdModel> dataList, boolean isCache) {
                        if (dataList != null && dataList.size() > 0) {
                            // Counters are updated before countRemaining, which reads all three.
                            // For example, a first page of 3 gives loadedCount 3 and totalCount 3.
                            loadedCount = dataList.size();
                            totalCount += dataList.size();
                            remainingCount = countRemaining();
                            Logger2.debug(decrypt_string.decrypt(new int[]{38880, 162, 129, 147, 133, 176, 129, 135, 133, 169, 142, 134, 140, 129, 148, 133, 146})
                                    , decrypt_string.decrypt(new int[]{51865, 105905, 129673}) + remainingCount + decrypt_string.decrypt(new int[]{43219, 104642, 124830, 120765, 127447, 75528, 73887, 77911, 74532, 115857}));
                            AdModel firstItem = dataList.get(0);
                            if (firstItem != null) {
                                // The first ad carries the cursor for the next request; a null
                                // first item keeps the previous cursor.
                                currentAdInfo = firstItem.getNextRequestInfo();
                            }
                            // Items are built on the worker thread. Only the append itself is
                            // posted to the UI thread, and only a RecyclerComponent receives it.
                            List<ReportSender> adInfos = buildAdItems(dataList);
                            MainHandler.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (widget != null) {
                                        if (widget instanceof RecyclerComponent) {
                                            ((RecyclerComponent) widget).appendItems(adInfos);
                                        }
                                    }
                                }
                            });
                            if (callback != null) {
                                callback.onLoaded();
                            }
                        } else {
                            // With the starting budget of 2, a run of empty responses gives two
                            // retries, and the third empty response calls onEmpty. The retry is
                            // scheduled before the decrement.
                            if (retryCount.get() <= 0) {
                                if (callback != null) {
                                    callback.onEmpty();
                                }
                            } else {
                                setRootView(widget);
                                retryCount.decrementAndGet();
                            }
                        }
                    }
                }, adModel.getAdSlot());
            }
        });
    }

    /**
     * totalCount already includes the latest page. Example: loaded 3, max 5, total 8 gives 8-3=5;
     * loaded 6, max 5, total 12 gives 12-5=7; a negative result is clamped to 0.
     */
    protected int countRemaining() {
        Logger2.debug(decrypt_string.decrypt(new int[]{41947, 153, 186, 168, 190, 139, 186, 188, 190, 146, 181, 189, 183, 186, 175, 190, 169}), decrypt_string.decrypt(new int[]{23101, 119196, 74154, 115385, 119242, 79487, 71024, 75091, 29, 80, 126, 72, 79, 79, 88, 83, 73, 124, 89, 126, 82, 72, 83, 73, 29, 0, 29}) + loadedCount + decrypt_string.decrypt(new int[]{29563, 64, 91, 22, 43, 9, 30, 41, 30, 10, 14, 30, 8, 15, 53, 14, 22, 91, 70, 91}) + maxCount + decrypt_string.decrypt(new int[]{604, 103, 124, 49, 8, 51, 40, 61, 48, 29, 56, 31, 51, 41, 50, 40, 124, 97, 124}) + totalCount);
        int re = loadedCount < maxCount ? totalCount - loadedCount : totalCount - maxCount;
        return Math.max(re, 0);
    }

    /**
     * Each AdModel becomes one item holding its JSON with an extra ad-type field taken from the
     * loader's own model. Every item gets the same fixed type code. A null or empty list returns
     * null, but setRootView calls this only with a non-empty list.
     */
    protected List<ReportSender> buildAdItems(List<AdModel> dataList) {
        if (dataList != null && dataList.size() > 0) {
            List<ReportSender> adInfos = new ArrayList<>();
            for (AdModel adDataIn : dataList) {
                ReportSender item = new ReportSender();
                JSONObject adJson = adDataIn.toJson();
                // If the put fails, the item is still added, just without the extra field.
                try {
                    adJson.put(decrypt_string.decrypt(new int[]{23043, 117, 108, 106, 96, 102, 92, 97, 119, 109, 92, 115, 108, 112, 106, 119, 106, 108, 109}), FeatureConfig.getAdType(adModel));
                } catch (JSONException jSONException) {

                }
                item.setType(-2134548432);
                item.setData(adJson);
                adInfos.add(item);
            }
            return adInfos;
        }
        return null;
    }

    /**
     * A null model is ignored. Display metrics are read from the application context, not the
     * loader's context.
     */
    protected void reportAdLoad(AdModel adModel, Map<String, Object> extras) {
        if (adModel == null) {
            return;
        }
        String adType = AppLaunchUtils.getTypeName(adModel);
        int dpi = ViewUtils.getDensityDpi(AppContextHolder.getContext());
        float density = ViewUtils.getDensity(AppContextHolder.getContext());
        float scaledDensity = ViewUtils.getScaledDensity(AppContextHolder.getContext());
        // The time, volume and ratio fields are set to -1. The repeat count is -1 << 10, which is
        // -1024. The count is 1 when the SDK manager reports enabled and 2 otherwise.
        AdSlotParams slotParams = new AdSlotParams.Builder()
                .setStartVolume(-1.0f)
                .setEndRatio(-1.0f)
                .setStartRatio(-1.0f)
                .setEndVolume(-1.0f)
                .setStartTime(-1L)
                .setEndTime(-1L)
                .setSequence(-1)
                .setLevel(-1)
                .setRepeatCount(-1 << 10)
                .setCount(SdkManager.getInstance().isEnabled() ? 1 : 2)
                .setPlayMode(dpi)
                .setSpeed(density)
                .setScale(scaledDensity)
                .build();

        AdEventReporter.reportShowEvent(decrypt_string.decrypt(new int[]{49395, 144, 159, 154, 144, 152}), adModel, slotParams, adType, true, extras, -1, false);
    }

    /**
     * Returns early for null data or JSON that AdModelFactory cannot turn into a model. The type
     * name comes from the loader's model, not from the parsed one.
     */
    public void reportEvent(JSONObject data) {
        if (data == null) {
            return;
        }
        AdModel ad = AdModelFactory.fromJson(data);
        if (ad == null) {
            return;
        }
        String adType = AppLaunchUtils.getTypeName(this.adModel);
        Map<String, Object> extras = new HashMap<>();
        extras.put(decrypt_string.decrypt(new int[]{63656, 193, 219, 247, 219, 196, 193, 204, 205}), clickCounter);
        // The extras report and the click record always run for a parsed ad, before the JSON event
        // check below.
        AdEventReporter.reportWithExtras(ad, adType, extras, null);
        ClickMonitor.getInstance().recordClick();

        JSONObject eventData = new JSONObject();
        try {
            // 计数为0时不再上报
            if (reportEnabled && clickCounter.get() == 0) {
                return;
            }
            eventData.put(decrypt_string.decrypt(new int[]{63656, 193, 219, 247, 219, 196, 193, 204, 205}), clickCounter);
            eventData.put(decrypt_string.decrypt(new int[]{18213, 81, 76, 72, 64, 86, 81, 68, 72, 85}), System.currentTimeMillis());
            AdEventReporter.reportJsonEvent(ad, adType, decrypt_string.decrypt(new int[]{63656, 193, 219, 247, 219, 196, 193, 204, 205}), eventData, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }

    public void release() {

    }

    /**
     * Reached only when the constructor registered this object as data listener, which means the
     * model had a feed config.
     */
    @Override
    public void onDataUpdate(BaseWidget rootWidget) {
        onTemplateRendered(rootWidget);
    }

    /**
     * The widget becomes VISIBLE only when the loader's model has a feed config. In that case
     * rootWidget must be non-null.
     */
    public void onTemplateRendered(BaseWidget rootWidget) {
        Log.d(decrypt_string.decrypt(new int[]{32945, 216, 223, 197, 212, 195, 208, 210, 197}), decrypt_string.decrypt(new int[]{5612, 131, 130, 184, 133, 129, 137, 158, 214, 204, 155, 137, 142, 154, 133, 137, 155, 92968, 88858, 84409, 93398}));
        if (adModel != null) {
            if (adModel.getFeedConfig() != null) {
                rootWidget.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setLoadCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * onLoaded fires after each non-empty page from setRootView, and onEmpty fires only once the
     * retry budget is spent.
     */
    public interface LoadCallback {
        /**
         * 广告数据加载结束
         */
        void onLoaded();

        /**
         * 无广告数据
         */
        void onEmpty();
    }

    /**
     * Each missing link (ad, banner data, context JSON, parsed meta) ends the method without
     * changes. The parsed meta is attached only when its type is 0 or 5.
     */
    private void handleFeatureConfig(AdModel ad) {
        if (ad == null) {
            return;
        }
        BannerData info = ad.getBannerData();
        if (info == null) {
            return;
        }
        JSONObject core = info.getContextJson();
        if (core == null) {
            return;
        }
        AdMeta coreInfo = AdMeta.parse(core);
        if (coreInfo == null) {
            return;
        }
        if (coreInfo.getType() == 0
                || coreInfo.getType() == 5) {
            ad.setAdMeta(coreInfo);
        }
    }

    /**
     * The adModel parameter shadows the field; this.adModel always means the loader's own model. A
     * click on one specific view id is a pure mute toggle and returns before any reporting or
     * landing.
     */
    protected void handleClick(AdModel adModel, BaseWidget clickedWidget) {
        if (TextUtils.equals(clickedWidget.getViewId(), decrypt_string.decrypt(new int[]{2855, 74, 82, 83, 66}))) {
            BaseWidget parent = clickedWidget.getParentContainer();
            if (parent != null) {
                // The video is looked up in the clicked widget's parent by a fixed prefix plus the
                // ad id, so each item's toggle controls only its own video.
                BaseWidget target = parent.findById(decrypt_string.decrypt(new int[]{20944, 166, 185, 180, 181, 191, 143}) + adModel.getAdId());
                if (target instanceof VideoComponent) {
                    VideoComponent videoWidget = (VideoComponent) target;
                    if (videoWidget.isMute()) {
                        videoWidget.setMute(false);
                        if (clickedWidget instanceof ImageWidget) {
                            ((ImageWidget) clickedWidget).getView().setImageResource(ResourceUtils2.getDrawableId(context, decrypt_string.decrypt(new int[]{25232, 228, 228, 207, 229, 254, 253, 229, 228, 245})));
                        }
                    } else {
                        videoWidget.setMute(true);
                        if (clickedWidget instanceof ImageWidget) {
                            ((ImageWidget) clickedWidget).getView().setImageResource(ResourceUtils2.getDrawableId(context, decrypt_string.decrypt(new int[]{7521, 21, 21, 62, 12, 20, 21, 4})));
                        }
                    }
                }
            }
            return;
        }
        // Runs once per loader instance. The show event is skipped if TemplateLoader already
        // recorded it for this model, and the two labels are sent on the first non-mute click.
        if (firstLoad) {
            if (!TemplateLoader.isShowReported(this.adModel)) {
                reportAdLoad(this.adModel, extraParams);
            }
            AdEventReporter.reportLabel(adModel, slotId, decrypt_string.decrypt(new int[]{54075, 78, 92, 94, 85, 84, 100, 88, 84, 82, 85, 100, 94, 120, 84, 86, 86, 94, 73, 88, 94, 100, 88, 87, 82, 88, 80, 100, 88, 84, 85, 79, 94, 85, 79}), (JsonDecorator) null);
            AdEventReporter.reportLabel(adModel, slotId, decrypt_string.decrypt(new int[]{6297, 233, 248, 254, 252, 198, 250, 245, 240, 250, 242}), (JsonDecorator) null);
            firstLoad = false;
        }

        handleFeatureConfig(adModel);

        // For banner subclasses the clicked ad is marked with source type 1 and given the loader's
        // template info before landing.
        if (UgenoAdLoader.this instanceof RecyclerBannerView) {
            adModel.setSourceType(1);
            if (this.adModel != null) {
                adModel.setTemplateInfo(this.adModel.getTemplateInfo());
            }
        }

        // The confirmation path runs only when ActionHandler accepts both the link and the ad
        // type. In every other case the click goes straight to startLanding.
        if (ActionHandler.canHandleLink(adModel, this.context) && ActionHandler.isAllowedType(adModel)) {
            ActionHandler actionHandler = new ActionHandler(adModel, this.context);
            actionHandler.setListener(new ActionHandler.ActionListener() {
                @Override
                public void onConfirm() {
                    Log.d(decrypt_string.decrypt(new int[]{42606, 44, 15, 29, 11, 62, 15, 9, 11, 39, 0, 8, 2, 15, 26, 11, 28}), decrypt_string.decrypt(new int[]{53816, 87, 86, 123, 87, 77, 72, 87, 86, 107, 77, 91, 91, 93, 75, 75, 2, 24}));
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (adModel != null && adModel.getDisplayConfig() != null) {
                                Toast.makeText(context, adModel.getDisplayConfig().getText(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    startLanding(adModel, clickedWidget);
                }

                @Override
                public void onResult(String message, boolean status_url) {
                    Log.d(decrypt_string.decrypt(new int[]{65002, 168, 139, 153, 143, 186, 139, 141, 143, 163, 132, 140, 134, 139, 158, 143, 152}), decrypt_string.decrypt(new int[]{60566, 249, 248, 213, 249, 227, 230, 249, 248, 197, 227, 245, 245, 243, 229, 229, 172, 182}));
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (status_url) {
                                if (decrypt_string.decrypt(new int[]{11713, 169, 160, 178, 158, 160, 177, 177, 173, 168, 164, 165}).equals(message)) {
                                    Toast.makeText(context, decrypt_string.decrypt(new int[]{55822, 103790, 100348, 82568, 100406, 75010, 99813, 100789, 109818, 114339, 86010, 103429, 100699, 101929}), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            Toast.makeText(context, decrypt_string.decrypt(new int[]{9656, 113982, 96128, 97417, 108701}), Toast.LENGTH_SHORT).show();
                        }
                    });
                    startLanding(adModel, clickedWidget);
                }
            });
            actionHandler.showWithDelay(new ActionHandler.DelayedCallback() {
                @Override
                public void onFinish() {

                }
            });
        } else {
            startLanding(adModel, clickedWidget);
        }
    }

    /**
     * The type name comes from the loader's model while the controller acts on the clicked ad.
     * extraParams is merged after the clicked view id, so a clashing key from extraParams wins.
     */
    private void startLanding(AdModel ad, BaseWidget clickedWidget) {
        String adTypeName = AppLaunchUtils.getTypeName(adModel);
        int typeInt = AppLaunchUtils.getTypeFromName(adTypeName);
        BaseController controller = new BaseController(context, ad, adTypeName, typeInt);
        Map<String, Object> eventExtra = controller.getHandler(RenderInfoHandler.class).getExtraInfo();
        String id = clickedWidget.getViewId();
        eventExtra.put(decrypt_string.decrypt(new int[]{39650, 129, 142, 139, 129, 137, 189, 135, 142, 135, 143, 135, 140, 150, 189, 150, 155, 146, 135}), id);
        if (extraParams != null) {
            eventExtra.putAll(extraParams);
        }
        String adUrl = ad.getDownloadUrl();

        // The download task is given to the handler before performClick so the click can use it.
        // Its progress listener is attached after the click and only when a task exists.
        DownloadTask2 controllerListener = RewardControllerFactory.createDownloadTask(this.context, ad, adTypeName);
        BaseAdHandler baseEventListener = controller.getHandler(BaseAdHandler.class);
        baseEventListener.setData(controllerListener);

        ClickInfo clickInfo = new ClickInfo();
        controller.performClick(null, clickInfo);
        if (controllerListener != null) {
            controllerListener.setDownloadListener(new ControllerListener() {
                @Override
                public void onIdle() {
                    TaskStats.recordProgress(adUrl, 1, 0);
                }

                @Override
                public void onDownloadActive(long totalBytes, long totalDuration, String fileName, String appName) {
                    // Zero total bytes skips the record and avoids dividing by zero. For example,
                    // 50 of 200 gives (50*100)/200 = 25 percent. Idle, active, paused, failed,
                    // finished and installed are recorded as stages 1 to 6.
                    if (totalBytes > 0) {
                        int percent = (int) ((totalDuration * 100) / totalBytes);
                        TaskStats.recordProgress(adUrl, 3, percent);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long totalDuration, String fileName, String appName) {
                    if (totalBytes > 0) {
                        int percent = (int) ((totalDuration * 100) / totalBytes);
                        TaskStats.recordProgress(adUrl, 2, percent);
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long totalDuration, String fileName, String appName) {
                    if (totalBytes > 0) {
                        int percent = (int) ((totalDuration * 100) / totalBytes);
                        TaskStats.recordProgress(adUrl, 4, percent);
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    TaskStats.recordProgress(adUrl, 5, 100);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    TaskStats.recordProgress(adUrl, 6, 100);
                }
            });
        }

        // A host activity that implements TaskHost is told about the click with action 2.
        if (context instanceof TaskHost) {
            ((TaskHost) context).notifyAction(2);
        }
    }

    /**
     * Returns false when nothing has rendered, when the named child or its view is missing, or
     * when that view is INVISIBLE or GONE. Only VISIBLE counts.
     */
    public boolean isContentVisible() {
        BaseWidget rootView = this.rootView;
        if (rootView == null) {
            return false;
        }
        BaseWidget childWidget = rootView.findById(decrypt_string.decrypt(new int[]{4984, 17, 22, 12, 29, 10, 25, 27, 12, 17, 23, 22, 47, 29, 26, 46, 17, 29, 15}));
        if (childWidget == null) {
            return false;
        }
        if (childWidget.getView() != null && childWidget.getView().getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }
}
