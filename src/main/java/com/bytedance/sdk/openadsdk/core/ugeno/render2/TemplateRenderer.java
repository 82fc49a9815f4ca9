/*
 * Renders a template-driven ad view into a container and then routes user actions from that view.
 * loadTemplate picks a template source: the ad model's template info, an empty object for scenes 4
 * and 5, or a network request. setTemplateData and loadMaterialData then attach material JSON,
 * fetchRemoteTemplate fetches the template body, and renderTemplate hands both to a
 * DynamicViewLoader that adds the built widget to the container. After rendering, the video and
 * round image widgets are looked up by id. onLoaded maps node types to mute, play, dialog and
 * report actions, most sharing one lazily created pageController.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdBidding;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfoStore;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.click.BaseController;
import com.bytedance.sdk.openadsdk.core.playable.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;
import com.bytedance.sdk.openadsdk.core.request.NetRequests;
import com.bytedance.sdk.openadsdk.core.download.RewardControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedLoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.ReporterManager;
import com.bytedance.sdk.openadsdk.core.ugeno.listener.RenderListener;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the loader callback so that node events from the rendered tree arrive in onLoaded.
 * Subclasses can hook in through onDataReady, called before rendering, and onRenderSuccess, called
 * after the view is attached and media is bound.
 */
public class TemplateRenderer implements DynamicViewLoader.LoadCallback {
    /**
     * Receives onTemplateReady and the -1 and -3 error codes, and is passed to the
     * DynamicViewLoader constructor.
     */
    private AdContext loadCallback;
    private Activity activity;
    protected AdModel adModel;
    protected DynamicViewLoader engine;
    protected RenderListener renderListener;
    private ViewGroup container;
    /**
     * Null until the background task in loadMaterialData fills it. Once set, later loads take the
     * synchronous path, and the dialogs prefer it over the ad model's own material JSON.
     */
    private AdConfigInfo materialData;
    private JSONObject templateData;
    protected String codeId;
    /**
     * Both media widgets stay null unless the video status code is 200 and the ids resolve to the
     * expected widget types. Mute and play actions then do nothing.
     */
    private ImageWidget roundImage;
    private VideoComponent videoComponent;
    protected int viewType;
    /**
     * Assigned only when loading succeeds; setupMediaViews reads it, so it must be set first.
     */
    private BaseWidget rootView;
    /**
     * Created on first use by ensureNativeController, then shared by play-state changes, event
     * reports and the lifecycle calls.
     */
    private BaseVideoController pageController;
    private String requestId;
    /**
     * May be null. Its paused flag sets the initial mute state and is handed to the video
     * component.
     */
    private CrossProcessState multiProcessCallback;
    private ControllerListener controllerListener;


    public TemplateRenderer(Activity activity, ViewGroup container, AdContext loadCallback, AdModel adModel, String codeId, int viewType, CrossProcessState multiProcessCallback)  {
        // Every download callback is empty; this listener exists only to be registered on
        // pageController when that controller is created.
        this.controllerListener = new ControllerListener() {
            @Override
            public void onDownloadFailed(long total, long value, String name, String extra) {
            }

            @Override
            public void onInstalled(String name, String extra) {
            }

            @Override
            public void onDownloadFinished(long total, String name, String extra) {
            }

            @Override
            public void onDownloadActive(long total, long value, String name, String extra) {
            }

            @Override
            public void onDownloadPaused(long total, long value, String name, String extra) {
            }

            @Override
            public void onIdle() {
            }
        };
        this.adModel = adModel;
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.container = container;
        this.codeId = codeId;
        this.viewType = viewType;
        this.multiProcessCallback = multiProcessCallback;
    }

    public void setRenderListener(RenderListener l){
        renderListener = l;
    }

    /**
     * A new loader is built on each call and must exist before renderTemplate runs. adModel is
     * dereferenced at once, so it must not be null.
     */
    public void loadTemplate() {
        engine = new DynamicViewLoader(activity, loadCallback, codeId, viewType);
        if (adModel.getTemplateInfo() != null) {
            try {
                // Re-parsing the toString output gives this renderer its own JSONObject; a parse
                // failure returns without notifying any listener.
                setTemplateData(new JSONObject(adModel.getTemplateInfo().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        } else {
            int scene = adModel.getScene();
            // Scenes 4 and 5 skip the network and start from an empty object, but material data is
            // still merged and the remote template still fetched.
            if (scene == 5 || scene == 4) {
                setTemplateData(new JSONObject());
                return;
            } else {
                // Asynchronous: rendering continues only from onSuccess, where the response
                // becomes the template data.
                NetRequests.postWithListener(adModel.getTemplateId(), new NetRequests.JsonErrorCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        setTemplateData(response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Network failure is reported as -3 both to the AdContext and, if set, to
                        // the render listener.
                        loadCallback.onError(-3, decrypt_string.decrypt(new int[]{49303, 246, 243, 183, 250, 242, 227, 246, 183, 254, 249, 241, 248, 183, 251, 248, 246, 243, 183, 241, 246, 254, 251}));
                        if (renderListener != null) {
                            renderListener.onRenderFailed(-3);
                        }
                    }
                });
            }
        }
    }
    /**
     * The field is stored before loadMaterialData runs because getTemplateUrl reads
     * this.templateData to derive the request id.
     */
    private void setTemplateData(JSONObject data){
        this.templateData = data;
        loadMaterialData(data);
    }

    private void fetchRemoteTemplate(JSONObject contextData) {
        // The load key is a fixed prefix with the scene number appended, so scene 3 yields the
        // prefix followed by "3".
        String templateUrl = decrypt_string.decrypt(new int[]{18255, 35, 63, 16}) + adModel.getScene();
        ReporterManager.loadTemplate(adModel.getTemplateUrl(), templateUrl, new ReporterManager.LoadCallback() {
            @Override
            public void onResult(JSONObject response) {
                // A null template body counts as a load failure, code -1, and stops the pipeline
                // before any rendering.
                if (response == null) {
                    loadCallback.onError(-1, decrypt_string.decrypt(new int[]{3486, 234, 251, 243, 238, 242, 255, 234, 251, 190, 247, 240, 248, 241, 190, 242, 241, 255, 250, 190, 248, 255, 247, 242}));
                    if (renderListener != null) {
                        renderListener.onRenderFailed(-1);
                    }
                    return;
                }
                try {
                    // The ad model's JSON is added to the context so that both onDataReady and the
                    // loader see it. A JSONException here is printed, and rendering is skipped
                    // without a listener callback.
                    contextData.put(decrypt_string.decrypt(new int[]{16121, 154, 139, 156, 152, 141, 144, 143, 156}), adModel.toJson());
                    onDataReady(contextData);
                    renderTemplate(response, contextData);
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onTemplateReady fires before loading starts. This renderer registers as listener before load
     * so that events from the new tree are not missed.
     */
    private void renderTemplate(JSONObject templateJson, JSONObject contextData) {
        loadCallback.onTemplateReady();
        engine.setListener(TemplateRenderer.this);
        engine.load(templateJson, contextData, new FeedLoadCallback() {
            @Override
            public void onFailed(int error, String msg) {
                if (renderListener != null) {
                    renderListener.onRenderFailed(error);
                }
            }

            @Override
            public void onSuccess(BaseWidget<View> view) {
                rootView = view;
                // The widget's own width and height become FrameLayout params, so the container
                // shows it at the size the template computed.
                container.addView(view.getView(), new FrameLayout.LayoutParams(view.getWidth(), view.getHeight()));
                if (renderListener != null) {
                    renderListener.onRendered(view.getView());
                }
                // Media setup needs rootView, assigned just above. onRenderSuccess runs last, so
                // subclasses see bound media widgets.
                setupMediaViews();
                onRenderSuccess(view);
            }
        });
    }

    private void setupMediaViews() {
        if (adModel == null) {
            return;
        }
        AdModel model = this.adModel;

        // Media widgets are wired only for status code 200. Any other code leaves videoComponent
        // and roundImage null.
        if (VideoModelHolder.getVideoStatusCode(model) == 200) {
            BaseWidget baseWidget = rootView.findById(decrypt_string.decrypt(new int[]{48563, 197, 218, 215, 214, 220}));
            // The instanceof check ignores a missing id or a widget of another type instead of
            // failing on a cast.
            if (baseWidget instanceof VideoComponent) {
                videoComponent = (VideoComponent) baseWidget;
                videoComponent.setAutoPlay(true);
                bindVideoComponent();
            }

            BaseWidget roundImg = rootView.findById(decrypt_string.decrypt(new int[]{62466, 111, 119, 118, 103}));
            if (roundImg instanceof ImageWidget) {
                roundImage = (ImageWidget) roundImg;
                // Draws an oval background of 28dp by 28dp, converted to pixels for this
                // activity's density, behind the round image. Color.parseColor throws
                // IllegalArgumentException on a malformed color string.
                ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                shapeDrawable.getPaint().setColor(Color.parseColor(decrypt_string.decrypt(new int[]{43823, 12, 22, 22, 28, 28, 28, 28, 28, 28})));
                shapeDrawable.setIntrinsicWidth(ViewUtils.dpToPxInt(activity, 28.0F));
                shapeDrawable.setIntrinsicHeight(ViewUtils.dpToPxInt(activity, 28.0F));
                roundImage.getView().setBackground(shapeDrawable);
            }

            // With no cross-process state the video starts muted; otherwise mute follows the
            // state's paused flag.
            if (multiProcessCallback != null) {
                this.setMuted(multiProcessCallback.paused);
            } else {
                this.setMuted(true);
            }

        }

    }

    /**
     * Updates the video and the icon together so they stay in step. The drawable name is chosen by
     * the mute flag, and each part is skipped when its widget is absent.
     */
    private void setMuted(boolean mute) {
        if (videoComponent != null) {
            videoComponent.setMute(mute);
        }

        if (roundImage != null && roundImage.getView() != null) {
            roundImage.getView().setImageDrawable(ResourceUtils2.getDrawable(activity,
                    mute ? decrypt_string.decrypt(new int[]{42520, 108, 108, 71, 117, 109, 108, 125}) : decrypt_string.decrypt(new int[]{24438, 2, 2, 41, 3, 24, 27, 3, 2, 19})));
        }
    }

    /**
     * Attaches material JSON under a fixed key in the template data, then starts
     * fetchRemoteTemplate. Cached materialData gives a synchronous path. Otherwise the request id
     * from getTemplateUrl is needed: an empty id fails with -4, and a non-empty one lets a
     * background task look up the config. Any Throwable is swallowed, and rendering then never
     * starts.
     */
    private void loadMaterialData(final JSONObject templateData) {
        if (this.materialData != null) {
            try {
                JSONObject materialJson = new JSONObject(this.materialData.toJson());
                // A fixed flag entry is added to a fresh copy built from toJson, so the cached
                // materialData object itself is not changed.
                materialJson.put(decrypt_string.decrypt(new int[]{21230, 135, 157, 177, 157, 155, 158, 158, 129, 156, 154, 177, 136, 155, 128, 141, 177, 138, 139, 157, 141}), decrypt_string.decrypt(new int[]{57196, 24, 30, 25, 9}));
                templateData.put(decrypt_string.decrypt(new int[]{51256, 89, 72, 72}), materialJson);
                fetchRemoteTemplate(templateData);
            } catch (Throwable ignored) {

            }
        } else {
            this.requestId = getTemplateUrl();
            if (TextUtils.isEmpty(this.requestId)) {
                if (renderListener != null) {
                    renderListener.onRenderFailed(-4);
                }
                return;
            }
            TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{45766, 178, 178, 153, 182, 170, 153, 162, 169, 177, 168, 170, 169, 167, 162, 153, 165, 174, 163, 165, 173})) {
                @Override
                public void run() {
                    // The store lookup runs on the executor thread, and its result is cached for
                    // later loads and the dialogs.
                    materialData = AdConfigInfoStore.getInstance().getConfigInfo(adModel, requestId);
                    try {
                        JSONObject materialJson;
                        // Fallback order: stored config info, then the ad model's material JSON
                        // string, then an empty object.
                        if (materialData != null) {
                            materialJson = new JSONObject(materialData.toJson());
                        } else if (adModel.getMaterialJson() != null) {
                            materialJson = new JSONObject(adModel.getMaterialJson());
                        } else {
                            materialJson = new JSONObject();
                        }
                        materialJson.put(decrypt_string.decrypt(new int[]{10010, 115, 105, 69, 105, 111, 106, 106, 117, 104, 110, 69, 124, 111, 116, 121, 69, 126, 127, 105, 121}), decrypt_string.decrypt(new int[]{16, 100, 98, 101, 117}));
                        templateData.put(decrypt_string.decrypt(new int[]{47697, 48, 33, 33}), materialJson);
                        // Added after nesting, yet it still reaches templateData, because org.json
                        // put stores the same object reference.
                        materialJson.put(decrypt_string.decrypt(new int[]{20816, 52, 63, 39, 62, 60, 63, 49, 52, 15, 37, 34, 60}), requestId);
                        fetchRemoteTemplate(templateData);
                    } catch (Throwable ignored) {

                    }
                }
            });
        }
    }

    /**
     * Only nodes with index 1 are acted on. The action is chosen by the string under the node
     * JSON's type key; optString gives "" when that key is missing, which matches no branch, so
     * the node is ignored.
     */
    @Override
    public void onLoaded(TreeNode node) {
        if (node == null) return;
        if (node.getIndex() == 1) {
            JSONObject tag = node.getJson();
            if (tag == null) return;
            String type = tag.optString(decrypt_string.decrypt(new int[]{41659, 207, 194, 203, 222}));
            if (type.equals(decrypt_string.decrypt(new int[]{280, 117, 109, 108, 125, 78, 113, 124, 125, 119}))) {
                // The mute toggle needs both the round image and the video. It flips the video's
                // current mute state and the icon together.
                if (this.roundImage != null) {
                    if (videoComponent != null) {
                        setMuted(!videoComponent.isMute());
                    }
                }
            } else if (type.equals(decrypt_string.decrypt(new int[]{179, 215, 220, 196, 221, 223, 220, 210, 215, 247, 218, 193, 214, 208, 199}))) {
                // The text check on the node's view decides the flag passed on, while the
                // controller is always paused.
                setPlayback(isSkipButton(node));
            } else if (type.equals(decrypt_string.decrypt(new int[]{330, 37, 58, 47, 36, 11, 58, 58, 12, 63, 36, 41, 62, 35, 37, 36, 14, 47, 57, 41}))) {
                openDownloadDialog(adModel);
            } else if (type.equals(decrypt_string.decrypt(new int[]{48534, 245, 250, 255, 245, 253, 192, 255, 242, 243, 249}))) {
                if (videoComponent != null) videoComponent.togglePlay();
            } else if (type.equals(decrypt_string.decrypt(new int[]{54338, 38, 45, 53, 44, 46, 45, 35, 38, 7, 52, 39, 44, 54}))) {
                // Unpauses the shared controller, then reports an event using the same text check.
                dispatchPlayState(true);
                reportEvent(isSkipButton(node));
            } else if (type.equals(decrypt_string.decrypt(new int[]{45407, 48, 47, 58, 49, 30, 47, 47, 15, 48, 51, 54, 60, 38}))) {
                openInfoDialog(adModel);
            } else if (type.equals(decrypt_string.decrypt(new int[]{62448, 159, 128, 149, 158, 185, 158, 150, 130, 153, 158, 151, 149, 157, 149, 158, 132}))) {
                // Hands off to DelegateLauncher with this activity, the code id and the ad model;
                // nothing else here reacts to the result.
                DelegateLauncher.launchWithRequest(activity, codeId, adModel);
            } else if (type.equals(decrypt_string.decrypt(new int[]{39460, 75, 84, 65, 74, 101, 84, 84, 116, 65, 86, 73, 77, 87, 87, 77, 75, 74}))) {
                openDetailDialog(adModel);
            }
        }
    }

    /**
     * Creates or reattaches the controller first, so a play-state change before any report still
     * has a controller. For example, playing=true sets paused to false.
     */
    private void dispatchPlayState(boolean playing) {
        ensureNativeController();
        pageController.setPaused(!playing);
    }

    /**
     * The parameter reaches only reportEvent; the controller is paused whatever its value.
     */
    private void setPlayback(boolean playing) {
        dispatchPlayState(false);
        reportEvent(playing);
    }

    /**
     * True only when the node's owner view is a TextView whose non-empty text contains a fixed
     * two-character string. getOwner() is dereferenced without a null check.
     */
    private boolean isSkipButton(TreeNode node) {
        if (node == null) {
            return false;
        }

        View v = node.getOwner().getView();
        if (!(v instanceof TextView)) {
            return false;
        }

        CharSequence text = ((TextView) v).getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (text.toString().contains(decrypt_string.decrypt(new int[]{54135, 105852, 89098}))) {
            return true;
        }

        return false;
    }

    /**
     * When cached material exists, the bidding ratio and extras are first written into that shared
     * object, so later dialogs and loads see them too. Each outcome ends the activity's launch
     * state, and only onOpen also reports an event with true.
     */
    private void openDetailDialog(AdModel model) {
        if (model == null) return;
        String materialJson = null;
        if (materialData != null) {
            AdBidding bidding = model.getBidding();
            if (bidding != null) {
                materialData.setRatio(bidding.getRatio());
                materialData.setExtras(bidding.getExtras());
            }
            materialJson = materialData.toJson();
        } else {
            materialJson = model.getMaterialJson();
        }

        if ((activity instanceof TTNativePageActivity)) {
            ((TTNativePageActivity) activity).onLaunchStart();
        }

        DelegateLauncher.openDetailDialog(activity, model.getAdId(), materialJson, new DelegateLauncher.LaunchCallback() {
            @Override
            public void onFail() {
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }

            @Override
            public void onClose() {
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }

            @Override
            public void onOpen() {
                reportEvent(true);
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }
        });
    }

    /**
     * Same as openDetailDialog, but opens the info dialog, which takes the material string last.
     */
    private void openInfoDialog(AdModel model) {
        // Repeats the material choice of openDetailDialog, including writing the bidding ratio and
        // extras into the shared cached materialData.
        if (model == null) return;
        String materialJson = null;
        if (materialData != null) {
            AdBidding bidding = model.getBidding();
            if (bidding != null) {
                materialData.setRatio(bidding.getRatio());
                materialData.setExtras(bidding.getExtras());
            }
            materialJson = materialData.toJson();
        } else {
            materialJson = model.getMaterialJson();
        }

        if ((activity instanceof TTNativePageActivity)) {
            ((TTNativePageActivity) activity).onLaunchStart();
        }

        DelegateLauncher.openInfoDialog(activity, model.getAdId(), new DelegateLauncher.LaunchCallback() {
            @Override
            public void onFail() {
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }

            @Override
            public void onClose() {
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }

            @Override
            public void onOpen() {
                reportEvent(true);
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }
        }, materialJson);
    }

    /**
     * The dialog text is the cached material's name. Without cached material it is the bidding
     * content, or a fixed fallback string when there is no bidding. Unlike the other dialogs, no
     * launch start is signalled before opening.
     */
    private void openDownloadDialog(AdModel model) {
        if (model == null) return;
        AdBidding bidding = model.getBidding();
        String ctaText = null;
        if (materialData != null) {
            ctaText = materialData.getName();
        } else {
            ctaText = bidding == null ? decrypt_string.decrypt(new int[]{7995}) : bidding.getContent();
        }
        DelegateLauncher.openDownloadDialog(activity, ctaText, model.getAdId(), new DelegateLauncher.LaunchCallback() {
            @Override
            public void onFail() {
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }

            @Override
            public void onClose() {
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }

            @Override
            public void onOpen() {
                reportEvent(true);
                if ((activity instanceof TTNativePageActivity)) {
                    ((TTNativePageActivity) activity).onLaunchEnd();
                }
            }
        });

    }

    /**
     * Reads the url string of the first object in an array held in templateData. Any missing step,
     * such as a null templateData, an absent array, an empty array where optJSONObject(0) returns
     * null, or an empty url, falls back to AppLaunchUtils.getTitle.
     */
    private String getTemplateUrl() {
        if (templateData == null) return getFallbackUrl();

        JSONArray templateArray = templateData.optJSONArray(decrypt_string.decrypt(new int[]{49774, 10, 1, 25, 0, 2, 1, 15, 10, 49, 12, 27, 26, 26, 1, 0, 29}));
        if (templateArray == null) return getFallbackUrl();

        JSONObject templateObject = templateArray.optJSONObject(0);
        if (templateObject == null) return getFallbackUrl();

        String url = templateObject.optString(decrypt_string.decrypt(new int[]{19013, 48, 55, 41}));
        return TextUtils.isEmpty(url) ? getFallbackUrl() : url;
    }

    private String getFallbackUrl() {
        return AppLaunchUtils.getTitle(adModel);
    }

    /**
     * The controller (the ad's download controller) is created once with a listener that does
     * nothing. setActivity runs on every call, so it must tolerate repeated attachment.
     */
    private void ensureNativeController() {
        if (pageController == null) {
            pageController = RewardControllerFactory.create(activity, adModel, codeId);
            pageController.addEvent(controllerListener, false);
        }
        pageController.setActivity(activity);
    }

    /**
     * Each call builds a new BaseController with a fixed tag and this view type, and enables its
     * BaseAdHandler before linking it to the shared controller. The boolean marks the event for
     * setFromButton.
     */
    private void reportEvent(boolean playing) {
        ensureNativeController();
        BaseController controller = new BaseController(activity, adModel, decrypt_string.decrypt(new int[]{44874, 47, 39, 40, 47, 46, 47, 46, 21, 43, 46, 21, 38, 43, 36, 46, 35, 36, 45, 58, 43, 45, 47}), viewType);
        controller.getHandler(BaseAdHandler.class).setReady(true);
        controller.getHandler(BaseAdHandler.class).setEnabled(true);
        // The ad model's JSON is fetched here and then passed to handleEvent together with the
        // model.
        JSONObject json = AdModel.getJsonOrEmpty(adModel);
        // The button flag is set before the handler is linked and the event is handled, so the
        // event sees the current state.
        pageController.setFromButton(playing);
        controller.getHandler(BaseAdHandler.class).setPlayListener(pageController);
        pageController.handleEvent(adModel, json);
    }

    /**
     * Null checks let lifecycle calls arrive before rendering, or when no video widget was found.
     */
    public void onPause() {
        if (pageController != null) {
            pageController.onPause();
        }
        if (videoComponent != null) {
            videoComponent.onPause();
        }
    }

    private void bindVideoComponent() {
        if (this.videoComponent != null) {
            videoComponent.setCrossProcessState(multiProcessCallback);
        }
    }

    /**
     * Resumes the controller first and then the video, each only if it exists.
     */
    public void onResume() {
        if (pageController != null) {
            pageController.resume();
        }

        if (videoComponent != null) {
            videoComponent.onResume();
        }
    }

    /**
     * Only the shared controller is released; the video component gets no call here.
     */
    public void onDestroy() {
        if (pageController != null) {
            pageController.release();
        }

    }

    /**
     * Hook called with the full context, including the ad model JSON, just before the loader
     * starts; empty by default.
     */
    protected void onDataReady(JSONObject data) {

    }

    /**
     * Hook called after the view is in the container, the listener has been told, and media
     * widgets are bound; empty by default.
     */
    protected void onRenderSuccess(BaseWidget<View> view) {

    }
}
