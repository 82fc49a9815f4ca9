/*
 * Drives a recycler-based banner built from the ad model. createAdList supplies the rows, and the
 * list callbacks at the end forward to the named handlers. Those handlers report each row's
 * exposure once, play or pause a row's video when it attaches or detaches, and route rendered
 * sub-widgets to click handling. showIndex writes a formatted index into each bound row and asks
 * the list to refresh its first item. The position and autoPlayed fields tie onTemplateVisible to
 * showIndex, so the automatic showIndex(0) call happens at most once per instance.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.recycler.scroll.BatteryMonitor;
import com.bytedance.adsdk.ugeno.recycler.scroll.ReporterManager;
import com.bytedance.adsdk.ugeno.recycler.scroll.RecyclerComponent;
import com.bytedance.adsdk.ugeno.recycler.scroll.ReportSender;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.UgenoAdLoader;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecyclerBannerView extends UgenoAdLoader {
    /**
     * Last index passed to showIndex, negative values included; onTemplateVisible only auto-shows
     * while this is zero or below.
     */
    private int position;
    /**
     * Set once onTemplateVisible has called showIndex(0) and never cleared in this class, so that
     * automatic display is not repeated.
     */
    private boolean autoPlayed;
    private List<ReportSender> templates;

    public RecyclerBannerView(Context context, ViewGroup parent, AdContext adContext, AdModel adModel,
                              String lpAppId, int templateStyle) {
        super(context, parent, adContext, adModel, lpAppId, templateStyle);
    }

    @Override
    public List<ReportSender> createAdList() {
        // Each call builds a fresh list and replaces the field. Both rows wrap the same JSON
        // snapshot of adModel and differ only in their numeric tag; inserting at 0 into the empty
        // list keeps the first tag first.
        templates = new ArrayList<>();
        JSONObject top = adModel.toJson();

        templates.add(0, new ReportSender(top, -1221270899));
        templates.add(new ReportSender(top, -2134548432));
        return templates;

    }

    public void showIndex(int index) {
        this.position = index;
        // The index is recorded even when negative, but a negative value then skips formatting and
        // any rebinding.
        if (index < 0) {
            return;
        }
        // The text is formatted once here and captured by the binder below, so every row bound
        // afterwards shows this index until the bindings are replaced.
        final String text = String.format(decrypt_string.decrypt(new int[]{25570, 69293, 125482, 199, 134, 72240, 77837, 129892, 127539, 81379}), index);
        if (rootView instanceof RecyclerComponent) {
            // The refresh is queued on the main thread, so when showIndex itself runs there, the
            // bindings set below are already installed by the time the refresh executes.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // rootView is read again because refreshView may have changed it between
                    // posting and running.
                    if (rootView != null) {
                        try {
                            RecyclerView recyclerView = ((RecyclerComponent) rootView).getView();
                            // only refresh while the list is idle and not laying out
                            if (recyclerView.getScrollState() != 0 || recyclerView.isComputingLayout()) {
                                return;
                            }
                            ((RecyclerComponent) rootView).updateItem(0, decrypt_string.decrypt(new int[]{28884, 188, 177, 181, 176, 177, 166}));

                        } catch (Exception e) {
                            // the refresh is skipped on failure
                        }
                    }
                }
            });

            ((RecyclerComponent) rootView).setBindings(new BatteryMonitor() {
                @Override
                public void onBind(RecyclerView.ViewHolder viewHolder, int position) {
                    // Looks up a fixed child id in the row's widget tree; a row where that child
                    // is absent or is not a text widget is left unchanged.
                    BaseWidget fWidget = ((ReporterManager.ItemViewHolder) viewHolder).getRootWidget().findById(decrypt_string.decrypt(new int[]{37878, 149, 153, 131, 152, 130, 169, 146, 153, 129, 152}));
                    if (fWidget instanceof TextWidget) {
                        ((TextWidget) fWidget).getView().setText(text);
                    }
                }
            });
        }
    }

    public void refreshView(BaseWidget<View> rootElement) {
        setRootView(rootElement);
    }

    /**
     * Only the new count matters: any positive value sets clickCounter to 1, while zero or a
     * negative value leaves it as it is. Through onScrolled the count is dy, so onScrolled(0, 12)
     * sets it and onScrolled(5, 0) does not.
     */
    public void onCountChanged(int oldCount, int count) {
        if (count > 0) {
            clickCounter.set(1);
        }
    }

    public void reportExposure(BaseWidget rootElement, int index,
                               View adView, ReportSender item) {
        if (item != null && item.getData() != null) {
            // Exposure is deduplicated by the data's hashCode, so two items whose data hash alike
            // are reported only once.
            int adHashCode = item.getData().hashCode();
            // A missing entry and a stored false both count as not yet reported; after reporting,
            // the entry becomes true and later calls for the same hash do nothing.
            if (clickStates.get(adHashCode) == null || !clickStates.containsKey(adHashCode) || !clickStates.get(adHashCode)) {
                String msg = decrypt_string.decrypt(new int[]{18151, 148, 143, 136, 144, 199, 140, 130, 158, 199, 218, 199}) + adHashCode + decrypt_string.decrypt(new int[]{10636, 183, 172, 252, 227, 255, 229, 248, 229, 227, 226, 172, 177, 172}) + index;
                Logger2.log(decrypt_string.decrypt(new int[]{586, 25, 34, 37, 58, 26, 43, 45, 47, 3, 36, 44, 38, 43, 62, 47, 56
                }), msg);
                reportEvent(item.getData());
                clickStates.put(adHashCode, true);
            }
        }
    }

    public void onTemplateVisible(BaseWidget<View> rootElement) {
        if (rootElement == null) {
            return;
        }
        // The automatic showIndex(0) only fires for the root with one fixed view id, while no
        // positive index has been shown and autoPlayed is still false.
        if (position <= 0 && !autoPlayed) {
            if (TextUtils.equals(rootElement.getViewId(), decrypt_string.decrypt(new int[]{28192, 72, 69, 65, 68, 69, 82}))) {
                showIndex(0);
                autoPlayed = true;
            }
        }
        Logger2.log(decrypt_string.decrypt(new int[]{46755, 240, 203, 204, 211, 243, 194, 196, 198, 234, 205, 197, 207, 194, 215, 198, 209}), decrypt_string.decrypt(new int[]{52065, 14, 15, 32, 2, 21, 8, 23, 4}));
        JSONObject resource = rootElement.getJsonData();
        if (resource == null) {
            return;
        }
        // optInt gives 0 when the key is absent, so a row without it targets the widget whose id
        // ends in 0.
        int index = resource.optInt(decrypt_string.decrypt(new int[]{42037, 92, 88, 84, 82, 80, 106, 88, 90, 81, 80}));
        // The video widget id is a fixed prefix followed by the row index; for example, index 2
        // looks up the prefix plus "2".
        BaseWidget<View> view = rootElement.findById(decrypt_string.decrypt(new int[]{22629, 19, 12, 1, 0, 10, 58}) + index);
        // Only a video component gets the current extraParams and starts playing; any other
        // widget, or no match, is ignored.
        if ((Object) view instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) (Object) view).setExtraParams(extraParams);
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) (Object) view).play();
        }
    }

    public void onTemplateHidden(BaseWidget<View> rootElement) {
        if (rootElement == null) {
            return;
        }
        Logger2.log(decrypt_string.decrypt(new int[]{54223, 156, 167, 160, 191, 159, 174, 168, 170, 134, 161, 169, 163, 174, 187, 170, 189}), decrypt_string.decrypt(new int[]{57619, 124, 125, 87, 118, 82, 112, 103, 122, 101, 118}));
        JSONObject resource = rootElement.getJsonData();
        if (resource == null) {
            return;
        }
        int index = resource.optInt(decrypt_string.decrypt(new int[]{60731, 82, 86, 90, 92, 94, 100, 86, 84, 95, 94}));
        BaseWidget<View> view = rootElement.findById(decrypt_string.decrypt(new int[]{41366, 224, 255, 242, 243, 249, 201}) + index);
        // Mirrors onTemplateVisible with the same index lookup, but pauses instead of playing.
        if ((Object) view instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) (Object) view).onPause();
        }
    }

    public void renderSubView(BaseWidget subView) {
        if (subView == null) {
            return;
        }
        // A sub-widget whose JSON yields no ad model is ignored; otherwise click handling receives
        // both the model and the widget.
        AdModel adModel = AdModelFactory.fromJson(subView.getJsonData());
        if (adModel != null) {
            handleClick(adModel, subView);
        }
    }

    /**
     * The video player callbacks in this class report zero for progress and durations and take no
     * action; video is played and paused through the row widgets in onTemplateVisible and
     * onTemplateHidden.
     */
    @Override
    public int getVideoProgress() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public long getPlayedDuration() {
        return 0;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void setVideoVolume(int volume) {

    }

    @Override
    public long getActualPlayDuration() {
        return 0;
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoRelease() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void setPauseFromExpressView(boolean isPause) {

    }

    @Override
    public void setVideoSpeed(float speed) {

    }

    public void onScrollChanged(RecyclerView recyclerView, int state) {

    }

    @Override
    public void setVideoBounds(float left, float top, float width, float height, int radius) {

    }

    @Override
    public void onVideoProgress(int progress) {

    }

    @Override
    public void onVideoEvent(int event, String data) {

    }

    // The feed list's callbacks (FeedActionListener, FeedRenderHandler) under the names FeedRenderer calls.
    @Override
    public void onReachEnd(BaseWidget<View> listWidget) {
        // Reaching the end only swaps the root view to the given list widget.
        refreshView(listWidget);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // dx and dy are passed as the old and new count, so only dy decides the effect.
        onCountChanged(dx, dy);
    }

    @Override
    public void onItemVisible(BaseWidget listWidget, int index, View rowView, ReportSender item) {
        reportExposure(listWidget, index, rowView, item);
    }

    @Override
    public void onAttach(BaseWidget<View> rowWidget) {
        onTemplateVisible(rowWidget);
    }

    @Override
    public void onDetach(BaseWidget<View> rowWidget) {
        onTemplateHidden(rowWidget);
    }

    @Override
    public void onRender(BaseWidget widget) {
        renderSubView(widget);
    }

    @Override
    public void onScrollStateChange(RecyclerView recyclerView, int state) {
        // Forwards to onScrollChanged, which takes no action.
        onScrollChanged(recyclerView, state);
    }
}
