/*
 * Renders an ad feed from a JSON template on the main thread and passes the resulting widgets'
 * events to pluggable listeners. loadFeed runs renderFeed directly on the main looper or posts it
 * there. renderFeed fills a data source with the ad model, up to three item payloads and a fresh
 * AdWebController, builds the tree, wires up the recycler widget it finds by id, pushes the first
 * item's data and calls onLoaded; if the tree or the items are missing, it reports an error
 * instead. Builder events return through onAction into handleEvent and dispatchEvent, which toggle
 * widget visibility, forward to the touch handler, submit url reports and notify the caller's
 * result.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.feed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.ClickListener;
import com.bytedance.adsdk.ugeno.animation2.ContextData;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.recycler.scroll.BindingListener;
import com.bytedance.adsdk.ugeno.recycler.scroll.RecyclerComponent;
import com.bytedance.adsdk.ugeno.recycler.scroll.ReportSender;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.TemplateBinder;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call setTemplateBinder and setCallback before loadFeed, because renderFeed hands both to the web
 * controller it creates. The action, data and touch listeners are read and null-checked only when
 * an event fires, so they can be set at any time.
 */
public class FeedRenderer implements ActionListener {
  private Context context;
  private AdContext adContext;
  private AdModel adModel;
  private String slotId;
  private int templateType;
  /**
   * Root of the last built tree, and null until a render produces one; dispatchEvent looks up the
   * widgets it hides or shows here.
   */
  private BaseWidget<View> rootView;
  /**
   * Widget found by id inside rootView; it is passed to onReachEnd and onItemVisible and is
   * returned by getFeedView.
   */
  private BaseWidget feedView;
  private TemplateBinder templateBinder;
  private FeedActionListener actionListener;
  private FeedDataListener dataListener;
  private FeedRenderHandler touchHandler;
  private FeedCallback callback;

  public FeedRenderer(Context context, AdContext adContext, AdModel adModel, String slotId, int templateType) {
    this.context = context;
    this.adContext = adContext;
    this.adModel = adModel;
    this.slotId = slotId;
    this.templateType = templateType;
  }

  public void setActionListener(FeedActionListener actionListener) {
    this.actionListener = actionListener;
  }

  public void setDataListener(FeedDataListener dataListener) {
    this.dataListener = dataListener;
  }

  public void setTouchHandler(FeedRenderHandler handler) {
    touchHandler = handler;
  }

  /**
   * Off the main thread the render is posted to the main handler, so this method returns before
   * the feed exists; on the main thread the load callback fires before it returns.
   */
  public void loadFeed(final JSONObject json, final List<ReportSender> items, final FeedLoadCallback callback) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      renderFeed(json, items, callback);
    } else {
      MainHandler.getHandler().post(new Runnable() {
        @Override
        public void run() {
          renderFeed(json, items, callback);
        }
      });
    }
  }

  public void setTemplateBinder(TemplateBinder binder) {
    this.templateBinder = binder;
  }

  public void setCallback(FeedCallback callback) {
    this.callback = callback;
  }

  public BaseWidget getFeedView() {
    return feedView;
  }

  /**
   * The callback parameter shadows the field: the field (a FeedCallback) goes to the web
   * controller, while the parameter receives onLoaded or onError.
   */
  private void renderFeed(final JSONObject json, List<ReportSender> items, final FeedLoadCallback callback) {
    ViewBuilder builder = new ViewBuilder(context);

    ContextData dataSource = new ContextData();
    dataSource.setContext(context);

    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put(decrypt_string.decrypt(new int[]{32095, 52, 58, 38, 0, 50, 62, 43, 58, 45, 54, 62, 51}), adModel);

    List<Object> dataList = new ArrayList<>();
    // Only the first three items' data enter the template data; with five items, for example,
    // indices 0, 1 and 2 are taken. The recycler below still gets the full list.
    for (int i = 0; i < items.size() && i <= 2; i++) {
      dataList.add(items.get(i).getData());
    }

    // Each render replaces the controller, so later index-10 events in handleEvent reach the
    // controller from the latest load.
    templateView = new AdWebController(context);
    templateView.setTemplateBinder(templateBinder);
    templateView.setCallback(this.callback);
    templateView.setEventTag(slotId);
    templateView.setSlotType(templateType);

    paramsMap.put(decrypt_string.decrypt(new int[]{38560, 203, 197, 217, 255, 196, 193, 212, 193, 255, 204, 201, 211, 212}), dataList);
    paramsMap.put(decrypt_string.decrypt(new int[]{61556, 31, 17, 13, 43, 30, 7, 43, 27, 22, 30, 17, 23, 0}), templateView);

    dataSource.setData(paramsMap);

    builder.setDataSource(decrypt_string.decrypt(new int[]{22515, 146, 148, 148, 163, 146, 148, 150}), dataSource);

    rootView = builder.buildView(json);

    // Success needs both a built tree and at least one item; otherwise control falls through to
    // the error reporting below, with code -1.
    if (rootView != null && items != null && items.size() > 0) {
      feedView = rootView.findById(decrypt_string.decrypt(new int[]{28236, 62, 41, 47, 53, 47, 32, 41, 62, 19, 32, 45, 53, 35, 57, 56}));
      // If the widget is missing or is not a recycler, no scroll or binding listeners are
      // installed, yet the load still counts as successful.
      if (feedView instanceof RecyclerComponent) {
        ((RecyclerComponent) feedView).setItems(items);
        ((RecyclerComponent) feedView).setListener(new RecyclerComponent.ScrollCallback() {
          @Override
          public void onReachEnd() {
            if (actionListener != null) {
              actionListener.onReachEnd(feedView);
            }
          }

          @Override
          public void onScrolled(int x, int y) {
            if (actionListener != null) {
              actionListener.onScrolled(x, y);
            }
          }

          @Override
          public void onScrollStateChange(RecyclerView v, int state) {
            if (actionListener != null) {
              actionListener.onScrollStateChange(v, state);
            }
          }

          @Override
          public void onItemVisible(int pos, View v, ReportSender item) {
            if (actionListener != null) {
              actionListener.onItemVisible(feedView, pos, v, item);
            }
          }
        });
        ((RecyclerComponent) feedView).setBindings(new BindingListener() {
          @Override
          public void onAttach(BaseWidget<View> bindingWidget) {
            if (actionListener != null) {
              actionListener.onAttach(bindingWidget);
            }
          }

          @Override
          public void onDetach(BaseWidget<View> bindingWidget) {
            if (actionListener != null) {
              actionListener.onDetach(bindingWidget);
            }
          }
        });
      }

      builder.setEventHandler(new ClickListener() {
        @Override
        public void onClick(BaseWidget renderView) {
          if (touchHandler != null) {
            touchHandler.onRender(renderView);
          }
        }
      });

      // Registers this renderer so that the builder's actions arrive at onAction and at the
      // dispatchEvent overload below.
      builder.setStateListener(this);

      // 刷新第一条数据
      JSONObject data = adModel.toJson();
      // This repeats the outer condition, so on this path the first item's data is always added. A
      // JSONException is only printed, and the update goes ahead without that key.
      if (items != null && items.size() > 0) {
        ReportSender firstItem = items.get(0);
        try {
          data.put(decrypt_string.decrypt(new int[]{25763, 214, 196, 198, 205, 252, 208, 214, 193, 252, 206, 198, 215, 194}), firstItem.getData());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      builder.updateData(data);

      // The context timestamp is reset to zero before onLoaded fires.
      adContext.setTimestamp(0);

      if (callback != null) {
        callback.onLoaded(rootView);
      }
      return;
    }
    if (adContext != null) {
      adContext.onError(-1, decrypt_string.decrypt(new int[]{48696, 77, 95, 93, 86, 87, 24, 74, 93, 86, 92, 93, 74, 24, 94, 89, 81, 84}));
    }
    if (callback != null) {
      callback.onError(-1, decrypt_string.decrypt(new int[]{32496}));
    }
  }

  public void handleEvent(TreeNode node, RequestCallback callback, RequestResult result) {
    if (node == null) {
      return;
    }

    if (node.getIndex() == 1) {
      // The caller's result is passed on, so the completion step at the end of dispatchEvent
      // runs on this path.
      dispatchEvent(node, callback, result);
    } else if (node.getIndex() == 10) {
      // The web controller is told of the update only when a data listener is set; without one,
      // index 10 does nothing.
      if (dataListener != null) {
        dataListener.onDataUpdate(node.getOwner());

        if (templateView != null) {
          templateView.sendEvent(decrypt_string.decrypt(new int[]{60261, 18, 0, 7, 19, 12, 0, 18, 51, 12, 22, 12, 7, 9, 0}), null);
        }
      }
    }
  }

  /**
   * Has no body, so the ActionListener dispatchEvent overload that forwards here has no effect.
   */
  public void onFeedChanged(BaseWidget renderView, String id, EventConfig.ActionItem item) {
  }

  /**
   * Stays null until the first render; handleEvent checks it before sending.
   */
  private AdWebController templateView;

  /**
   * Returns early when the node or its owner widget is null, so neither the report nor the result
   * notification happens in that case. optString gives an empty string for a missing key, so the
   * comparisons never see null; a name that matches neither case goes to the touch handler.
   */
  private void dispatchEvent(TreeNode node, RequestCallback callback, RequestResult result) {
    if (node == null) {
      return;
    }
    if (node.getOwner() == null) {
      return;
    }

    final JSONObject json = node.getJson();
    final String actionName = json.optString(decrypt_string.decrypt(new int[]{6272, 244, 249, 240, 229}));
    String id = json.optString(decrypt_string.decrypt(new int[]{36165, 43, 42, 33, 32, 12, 33}));
    if (actionName.equals(decrypt_string.decrypt(new int[]{31833, 54, 55, 29, 48, 42, 52, 48, 42, 42}))) {
      // 通过id，获取对应的 view，并隐藏
      BaseWidget hideWidget = rootView.findById(id);
      if (hideWidget != null) {
        hideWidget.setVisibility(View.GONE);
      }
    } else if (actionName.equals(decrypt_string.decrypt(new int[]{19801, 54, 55, 10, 49, 54, 46}))) {
      // 通过id，获取对应的 view，并显示
      BaseWidget showWidget = rootView.findById(id);
      if (showWidget != null) {
        showWidget.setVisibility(View.VISIBLE);
      }
    } else {
      // 扩展逻辑
      if (touchHandler != null) {
        touchHandler.onRender(node.getOwner());
      }
    }

    final String url = json.optString(decrypt_string.decrypt(new int[]{1848, 74, 93, 72, 87, 74, 76, 108, 65, 72, 93}));
    // A missing or empty url skips reporting. Otherwise the submitted callable wraps the url in a
    // JSON object and returns it as the carrier of a ReportInfo.
    if (!TextUtils.isEmpty(url)) {
      EventReporter2.getInstance().submitRequest(new ReportCallable() {
        @Override
        public JsonSerializable call() throws Exception {
          JSONObject data = new JSONObject();
          data.putOpt(decrypt_string.decrypt(new int[]{58234, 14, 3, 10, 31}), url);
          return ReportInfo.create()
            .setType(decrypt_string.decrypt(new int[]{28580, 197, 195, 195, 251, 199, 200, 205, 199, 207}))
            .setCarrier(data.toString());
        }
      }, decrypt_string.decrypt(new int[]{35534, 175, 169, 169, 145, 173, 162, 167, 173, 165}));
    }

    // The result receives the node's parent, not the node itself, and only when both are present.
    if (result != null && node.getParent() != null) {
      result.onRequestResult(node.getParent());
    }
  }

  // The names the ugeno ActionListener gives the two handlers above.
  @Override
  public void onAction(TreeNode node, RequestCallback callback, RequestResult result) {
    handleEvent(node, callback, result);
  }

  @Override
  public void dispatchEvent(BaseWidget renderView, String id, EventConfig.ActionItem item) {
    onFeedChanged(renderView, id, item);
  }
}
