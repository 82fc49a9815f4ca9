/*
 * Loads a batch of ads for a scrolling video feed, renders them through a template, and controls
 * the feed's current video component and a scroll-hint timer. loadAd asks the playable loader or
 * the network for ads and retries through the shared retryCount; handleAds records counts, builds
 * list items and loads the template before renderAds runs. The feed's scroll, visible-row, attach,
 * detach and render callbacks are routed to methods that pause or resume the video, report each
 * row's data once per hash, and parse row data into a model for click handling. A main-looper
 * handler with two message codes shows a repeating toast after the list rests idle; scrolling,
 * release or reportFirstShow cancel it.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bytedance.adsdk.ugeno.recycler.scroll.ReportSender;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.UgenoAdLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.ReporterManager;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.core.volume.PlayableLoadCallback;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.request.NetRequests;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class UgenoVideoView extends UgenoAdLoader implements WeakHandler.MessageCallback {
   /**
    * Last requested pause state. It is applied to each video component when it attaches, so a
    * component attached while paused starts paused.
    */
   private boolean paused = false;
   /**
    * Delivers codes 10081 and 10082 to handleMessage on the main thread, because this instance is
    * the callback.
    */
   private final Handler handler = new WeakHandler(Looper.getMainLooper(), this);
   /**
    * Cleared by reportFirstShow, so the first-show event is sent at most once per instance.
    */
   private boolean firstShow = true;
   /**
    * Most recently attached video component; setPaused and onVideoCommand act on it.
    * onViewDetached does not clear it.
    */
   private VideoComponent videoComponent;
   private PlayableLoadCallback playableCallback;
   /**
    * True from the moment the idle message starts eventListener until a scroll stops it. It keeps
    * 10081 from being armed twice and lets 10082 keep repeating.
    */
   private AtomicBoolean progressReporting = new AtomicBoolean();
   /**
    * Taken at construction and sent as the start time in the first-show report, so the report
    * carries the span from creation to first show.
    */
   private long startTime = System.currentTimeMillis();

   public UgenoVideoView(Context context, ViewGroup container, AdContext adContext, AdModel adModel, String slotId, int maxCount) {
      super(context, container, adContext, adModel, slotId, maxCount);
   }

   @Override
   public void loadAd() {
      try {
         // Refreshed from the template config on every attempt, retries included.
         this.maxCount = TemplateLoader.getMaxCount(this.adModel);
         JSONObject adJson = this.adModel.getNextRequestInfo();
         // One callback serves both the playable loader and the network request.
         this.playableCallback = new PlayableLoadCallback() {
            @Override
            public void onResult(boolean success, List<AdModel> ads, boolean fromCache) {
               // Success with ads goes to handleAds. An empty success or a failure retries while
               // retryCount is above 0: each retry decrements it and calls loadAd again, so a
               // count of 2 allows three attempts. Once the count is spent, an empty success
               // reports -2 to listener only, and a failure reports -3 to adListener and listener.
               if (success) {
                  if (ads != null && ads.size() > 0) {
                     UgenoVideoView.this.handleAds(ads);
                  } else if (UgenoVideoView.this.retryCount.get() <= 0) {
                     if (UgenoVideoView.this.listener != null) {
                        UgenoVideoView.this.listener.onRenderFailed(-2);
                     }
                  } else {
                     Log.d(decrypt_string.decrypt(new int[]{7714, 96, 67, 81, 71, 114, 67, 69, 71, 107, 76, 68, 78, 67, 86, 71, 80}), decrypt_string.decrypt(new int[]{50169, 150, 151, 184, 157, 181, 150, 152, 157, 156, 157, 195, 217, 139, 156, 141, 139, 128, 217}) + UgenoVideoView.this.retryCount.get());
                     UgenoVideoView.this.retryCount.decrementAndGet();
                     UgenoVideoView.this.loadAd();
                  }
               } else if (UgenoVideoView.this.retryCount.get() <= 0) {
                  UgenoVideoView.this.adListener.onError(-3, decrypt_string.decrypt(new int[]{56422, 7, 2, 70, 11, 3, 18, 7, 70, 15, 8, 0, 9, 70, 10, 9, 7, 2, 70, 0, 7, 15, 10}));
                  if (UgenoVideoView.this.listener != null) {
                     UgenoVideoView.this.listener.onRenderFailed(-3);
                  }
               } else {
                  Log.d(decrypt_string.decrypt(new int[]{7714, 96, 67, 81, 71, 114, 67, 69, 71, 107, 76, 68, 78, 67, 86, 71, 80}), decrypt_string.decrypt(new int[]{50169, 150, 151, 184, 157, 181, 150, 152, 157, 156, 157, 195, 217, 139, 156, 141, 139, 128, 217}) + UgenoVideoView.this.retryCount.get());
                  UgenoVideoView.this.retryCount.decrementAndGet();
                  UgenoVideoView.this.loadAd();
               }

            }
         };
         // The playable loader is tried first unless the extra config sets the flag to something other than 1
         if ((this.adModel == null || this.adModel.getExtraConfig() == null || this.adModel.getExtraConfig().toJson() == null || this.adModel.getExtraConfig().toJson().optInt(decrypt_string.decrypt(new int[]{37030, 211, 213, 195, 249, 193, 200, 194, 249, 214, 212, 195, 192, 195, 210, 197, 206}), 0) == 1) && PlayableManager.getInstance().tryLoad(this.adModel, this.playableCallback)) {
            // Returning here skips the network request. When tryLoad returns false, control falls
            // through to NetRequests with the same callback.
            return;
         }

         // The network request uses the next-request info read at the top and the model's ad slot.
         NetRequests.loadAds(this.adModel, adJson, this.playableCallback, this.adModel.getAdSlot());
      } catch (Exception e) {
         // A thrown exception uses the same retry budget as a failed load; when the budget is
         // spent, the exception message is reported with code -3.
         if (this.retryCount.get() <= 0) {
            this.adListener.onError(-3, e.getMessage());
            if (this.listener != null) {
               this.listener.onRenderFailed(-3);
            }
         } else {
            Log.d(decrypt_string.decrypt(new int[]{45601, 99, 64, 82, 68, 113, 64, 70, 68, 104, 79, 71, 77, 64, 85, 68, 83}), decrypt_string.decrypt(new int[]{59102, 177, 176, 159, 186, 146, 177, 191, 186, 187, 186, 228, 254, 172, 187, 170, 172, 167, 254}) + this.retryCount.get());
            this.retryCount.decrementAndGet();
            this.loadAd();
         }
      }

   }

   /**
    * Only reached with a non-empty list, so get(0) below always has an element. Total and loaded
    * counts are both set to the batch size before remainingCount is derived from them.
    */
   private void handleAds(final List<AdModel> ads) {
      this.totalCount = ads.size();
      this.loadedCount = ads.size();
      // remainingCount is later compared with row positions in onItemClicked.
      this.remainingCount = this.countRemaining();
      String msg = decrypt_string.decrypt(new int[]{26308, 78316, 87764}) + this.remainingCount + decrypt_string.decrypt(new int[]{11937, 73392, 90604, 86479, 96165, 106874, 108269, 112165, 107862, 82659});
      Logger2.info(decrypt_string.decrypt(new int[]{19215, 77, 110, 124, 106, 95, 110, 104, 106, 70, 97, 105, 99, 110, 123, 106, 125}), msg);
      AdModel ad = ads.get(0);
      if (ad != null) {
         // Only the first ad's request info is kept as currentAdInfo.
         this.currentAdInfo = ad.getNextRequestInfo();
      }

      // The built items are held in adList and handed to renderAds once the template data arrives.
      this.adList = this.buildAdItems(ads);
      ReporterManager.loadTemplate(this.templateInfo, new ReporterManager.LoadCallback() {
         @Override
         public void onResult(JSONObject data) {
            // Missing template data ends the load with code -1 and no retry.
            if (data == null) {
               UgenoVideoView.this.adListener.onError(-1, decrypt_string.decrypt(new int[]{25658, 78, 95, 87, 74, 86, 91, 78, 95, 26, 83, 84, 92, 85, 26, 86, 85, 91, 94, 26, 92, 91, 83, 86}));
               if (UgenoVideoView.this.listener != null) {
                  UgenoVideoView.this.listener.onRenderFailed(-1);
               }
            } else {
               UgenoVideoView.this.renderAds(data, UgenoVideoView.this.adList);
            }

         }
      });
   }

   /**
    * The state is stored so that a component attached later gets it, and it is forwarded at once
    * to the current component if there is one.
    */
   public void setPaused(boolean paused) {
      this.paused = paused;
      VideoComponent videoComponent = this.videoComponent;
      if (videoComponent != null) {
         videoComponent.setPaused(paused);
      }

   }

   /**
    * Builds a one-item list from this instance's own model JSON, with the template's video
    * parameters added under a key and the fixed type value. A JSON error is only printed, so the
    * item is still added without the parameters.
    */
   @Override
   public List<ReportSender> createAdList() {
      this.adList = new ArrayList<>();
      JSONObject templateData = this.adModel.toJson();
      JSONObject videoParams = TemplateLoader.getVideoParams();

      try {
         templateData.put(decrypt_string.decrypt(new int[]{50501, 32, 43, 51, 26, 44, 43, 35, 42}), videoParams);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      this.adList.add(new ReportSender(templateData, -2134548432));
      return this.adList;
   }

   /**
    * Fed by onScrolled with the vertical scroll delta as percent. Any positive value sets
    * clickCounter to 1, which lets onItemClicked send its extra event; nothing here resets it.
    */
   public void onVideoStatus(int code, int percent) {
      Logger2.info(decrypt_string.decrypt(new int[]{46198, 52, 23, 5, 19, 38, 23, 17, 19, 63, 24, 16, 26, 23, 2, 19, 4}), decrypt_string.decrypt(new int[]{9785, 86, 87, 106, 90, 75, 86, 85, 85, 92, 93, 121141, 25, 93, 64, 25, 4, 25}) + percent);
      if (percent > 0) {
         this.clickCounter.set(1);
      }

   }

   /**
    * Scroll states drive the hint timer only when the template enables the scroll guide.
    */
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      if (TemplateLoader.isScrollGuideEnabled(this.adModel)) {
         this.handleScrollState(newState);
      }

   }

   /**
    * State 0 counts as resting: the idle message is scheduled 5 s later unless reporting is
    * already running. Any other state stops the running listener and cancels both pending
    * messages. For example, if the list rests and scrolls again within 5 s, no hint is shown.
    */
   public void handleScrollState(int newState) {
      if (newState == 0) {
         // If reporting is already on, a second 10081 would start the listener again.
         if (!this.progressReporting.get()) {
            this.handler.sendEmptyMessageDelayed(10081, 5000L);
         }
      } else {
         if (this.progressReporting.get()) {
            if (this.eventListener != null) {
               this.eventListener.onStop();
            }

            this.progressReporting.set(false);
         }

         // Cancelled even when not reporting, so a 10081 armed by an earlier rest cannot fire
         // mid-scroll.
         this.handler.removeMessages(10081);
         this.handler.removeMessages(10082);
      }

   }

   /**
    * Reached from onItemVisible for each shown row. Rows are keyed by the hashCode of their data,
    * so each hash is processed once, and items with equal hashes share one entry.
    */
   public void onItemClicked(BaseWidget adWidget, int position, View itemView, ReportSender itemData) {
      if (itemData != null && itemData.getData() != null) {
         int modelHash = itemData.getData().hashCode();
         // True when the hash has no entry or its entry is false.
         if (this.clickStates.get(modelHash) == null || !this.clickStates.containsKey(modelHash) || !this.clickStates.get(modelHash).booleanValue()) {
            String msg = decrypt_string.decrypt(new int[]{4539, 200, 211, 212, 204, 155, 208, 222, 194, 155, 134, 155}) + modelHash + decrypt_string.decrypt(new int[]{22278, 61, 38, 118, 105, 117, 111, 114, 111, 105, 104, 38, 59, 38}) + position;
            Logger2.info(decrypt_string.decrypt(new int[]{44004, 166, 133, 151, 129, 180, 133, 131, 129, 173, 138, 130, 136, 133, 144, 129, 150}), msg);
            this.reportEvent(itemData.getData());
            // Only the row whose index equals remainingCount passes its widget to setRootView;
            // with remainingCount 3, that is the fourth row.
            if (position == this.remainingCount) {
               this.setRootView(adWidget);
            }

            // The hash is marked before the event is built, so a row that scrolls back into view
            // is not reported again.
            this.clickStates.put(modelHash, true);
            JSONObject params = new JSONObject();

            try {
               // Holds the current time and a flag of 1. The event is sent only after clickCounter
               // became 1 through a positive vertical scroll.
               params.put(decrypt_string.decrypt(new int[]{58507, 255, 226, 230, 238, 248, 255, 234, 230, 251}), System.currentTimeMillis());
               params.put(decrypt_string.decrypt(new int[]{20224, 105, 115, 95, 115, 108, 105, 100, 101}), 1);
            } catch (JSONException e) {
               e.printStackTrace();
            }

            if (this.clickCounter.get() == 1) {
               AdEventReporter.report(this.adModel, this.slotId, decrypt_string.decrypt(new int[]{31010, 87, 69, 71, 76, 77, 125, 65, 77, 75, 76, 125, 71, 97, 77, 79, 79, 71, 80, 65, 71, 125, 75, 81, 125, 81, 78, 75, 70, 71}), params);
            }

         }
      }
   }

   /**
    * Reads a numeric id from the row JSON and looks up the widget named by a prefix plus that id.
    * Rows without data or without a video widget leave the current component unchanged.
    */
   public void onViewAttached(BaseWidget<View> packView) {
      if (packView == null) {
         return;
      }
      Logger2.info(
              decrypt_string.decrypt(new int[]{62203, 185, 154, 136, 158, 171, 154, 156, 158, 178, 149, 157, 151, 154, 143, 158, 137}),
              decrypt_string.decrypt(new int[]{3467, 228, 229, 202, 232, 255, 226, 253, 238, 127633, 171})
              + packView);

      JSONObject data = packView.getJsonData();
      if (data == null) {
         return;
      }

      int videoviewId = data.optInt(decrypt_string.decrypt(new int[]{40817, 24, 28, 16, 22, 20, 46, 28, 30, 21, 20}));
      BaseWidget<View> videoView = packView.findById(decrypt_string.decrypt(new int[]{30489, 111, 112, 125, 124, 118, 70}) + videoviewId);
      if ((Object) videoView instanceof VideoComponent) {
         this.videoComponent = (VideoComponent) (Object) videoView;
         // The pause state is set before onAttach, so the component attaches in the state last
         // requested.
         this.videoComponent.setPaused(this.paused);
         this.videoComponent.onAttach();
      }
   }

   /**
    * Uses the same id lookup as onViewAttached and calls onDetach on the found component. The
    * field stays as it is, so commands still reach that component until another one attaches.
    */
   public void onViewDetached(BaseWidget<View> packView) {
      if (packView == null) {
         return;
      }

      Logger2.info(decrypt_string.decrypt(new int[]{20231, 69, 102, 116, 98, 87, 102, 96, 98, 78, 105, 97, 107, 102, 115, 98, 117}), decrypt_string.decrypt(new int[]{37396, 123, 122, 80, 113, 85, 119, 96, 125, 98, 113}));
      JSONObject data = packView.getJsonData();
      if (data == null) {
         return;
      }
      int videoviewId = data.optInt(decrypt_string.decrypt(new int[]{37201, 56, 60, 48, 54, 52, 14, 60, 62, 53, 52}));
      BaseWidget<View> videoView = packView.findById(decrypt_string.decrypt(new int[]{56662, 32, 63, 50, 51, 57, 9}) + videoviewId);
      if ((Object) videoView instanceof VideoComponent) {
         VideoComponent videoComponent = (VideoComponent) (Object) videoView;
         videoComponent.onDetach();
      }
   }

   /**
    * Row JSON may wrap the model under a key or be the model itself. The nested object is parsed
    * when the key is present, and the whole JSON otherwise.
    */
   public void bindModel(BaseWidget packView) {
      if (packView == null) {
         return;
      }

      AdModel adModel = null;
      JSONObject data = packView.getJsonData();
      String key = decrypt_string.decrypt(new int[]{41266, 71, 85, 87, 92, 109, 65, 71, 80, 109, 95, 87, 70, 83});
      if (data.has(key)) {
         adModel = AdModelFactory.parseAd(packView.getJsonData().optJSONObject(key));
      } else {
         adModel = AdModelFactory.parseAd(packView.getJsonData());
      }

      if (adModel != null) {
         // The parsed model goes to handleClick with its widget; when parsing yields null, nothing
         // happens.
         this.handleClick(adModel, packView);
      }
   }

   /**
    * Command 2 pauses and 3 resumes; other values are only logged. With no component attached,
    * only a warning is logged.
    */
   @Override
   public void onVideoCommand(int command) {
      Logger2.info(
              decrypt_string.decrypt(new int[]{32165, 231, 196, 214, 192, 245, 196, 194, 192, 236, 203, 195, 201, 196, 209, 192, 215}),
              decrypt_string.decrypt(new int[]{4298, 165, 164, 137, 162, 171, 164, 173, 175, 156, 163, 174, 175, 165, 153, 190, 171, 190, 175, 240, 234}) + command);
      VideoComponent videoComponent = this.videoComponent;
      if (videoComponent == null) {
         Logger2.warn(decrypt_string.decrypt(new int[]{32165, 231, 196, 214, 192, 245, 196, 194, 192, 236, 203, 195, 201, 196, 209, 192, 215}),
                 decrypt_string.decrypt(new int[]{13504, 175, 174, 131, 168, 161, 174, 167, 165, 150, 169, 164, 165, 175, 147, 180, 161, 180, 165, 236, 173, 150, 169, 164, 165, 175, 131, 175, 173, 176, 175, 174, 165, 174, 180, 224, 169, 179, 224, 174, 181, 172, 172, 224, 225, 225, 225, 225, 225, 225, 225, 225, 225, 225, 225, 225}));
      } else {
         if (command == 2) {
            videoComponent.onPause();
         } else if (command == 3) {
            videoComponent.onResume();
         }

      }
   }

   // 10081 fires after the list stays idle; 10082 repeats the hint while it is active
   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      // Acts only when eventListener is set: it starts the listener, marks reporting, shows the
      // hint and schedules the first repeat in 6 s. Without a listener, nothing is shown or
      // re-armed.
      case 10081:
         if (this.eventListener != null) {
            this.eventListener.onStart();
            this.progressReporting.set(true);
            this.showToast(ResourceUtils2.getString(this.context, decrypt_string.decrypt(new int[]{29497, 77, 77, 102, 92, 90, 86, 84, 84, 102, 73, 88, 94, 92, 102, 75, 92, 78, 88, 75, 93, 102, 74, 85, 80, 93, 92, 102, 77, 80, 73})));
            this.handler.sendEmptyMessageDelayed(10082, 6000L);
         }
         break;
      // The hint repeats every 6 s while reporting is on; once it is off, pending repeats are
      // removed and the loop ends. Resting at 0 s gives hints at about 5, 11 and 17 s, until a
      // scroll stops them.
      case 10082:
         if (this.progressReporting.get()) {
            this.showToast(ResourceUtils2.getString(this.context, decrypt_string.decrypt(new int[]{29497, 77, 77, 102, 92, 90, 86, 84, 84, 102, 73, 88, 94, 92, 102, 75, 92, 78, 88, 75, 93, 102, 74, 85, 80, 93, 92, 102, 77, 80, 73})));
            this.handler.sendEmptyMessageDelayed(10082, 6000L);
         } else {
            this.handler.removeMessages(10082);
         }
      }

   }

   /**
    * Nothing is shown when the container is null or not visible on screen.
    */
   public void showToast(String msg) {
      if (this.container != null) {
         if (!this.container.isShown()) {
            return;
         }

         // A short toast at the top centre, lowered by 60 px.
         Toast toast = Toast.makeText(this.context, msg, Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 60);
         toast.show();
      }

   }

   /**
    * Adds an overlay that fills the container: a vertical scroll view holding the same drawable
    * twice, each at full width with 10 dp margins on top, left and right. Nothing in this class
    * removes it.
    */
   public void createMaskView() {
      ScrollView scrollView = new ScrollView(this.context);
      LinearLayout container = new LinearLayout(this.context);
      container.setOrientation(LinearLayout.VERTICAL);
      ImageView imageView = new ImageView(this.context);
      imageView.setImageDrawable(ResourceUtils2.getDrawable(this.context, decrypt_string.decrypt(new int[]{21677, 217, 217, 242, 200, 206, 194, 192, 192, 242, 221, 204, 202, 200, 242, 207, 204, 206, 198, 216, 221, 242, 196, 192, 202})));
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // The 10 dp margins are converted to pixels for the screen's density.
      imageParams.topMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
      imageParams.leftMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
      imageParams.rightMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
      container.addView(imageView, imageParams);
      ImageView imageView2 = new ImageView(this.context);
      imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView2.setImageDrawable(ResourceUtils2.getDrawable(this.context, decrypt_string.decrypt(new int[]{21677, 217, 217, 242, 200, 206, 194, 192, 192, 242, 221, 204, 202, 200, 242, 207, 204, 206, 198, 216, 221, 242, 196, 192, 202})));
      LinearLayout.LayoutParams imageParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      imageParams2.topMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
      imageParams2.leftMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
      imageParams2.rightMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
      container.addView(imageView2, imageParams2);
      scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.container.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
   }

   /**
    * Cancels both hint messages on every call, but sends the report only on the first call. The
    * time info pairs startTime with the current time.
    */
   public void reportFirstShow() {
      this.removeTimers();
      if (this.firstShow) {
         this.firstShow = false;
         final JSONObject timeInfo = new JSONObject();

         try {
            timeInfo.put(decrypt_string.decrypt(new int[]{64595, 32, 39, 50, 33, 39}), this.startTime);
            timeInfo.put(decrypt_string.decrypt(new int[]{3255, 210, 217, 211}), System.currentTimeMillis());
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // The decorator adds the captured time info under its key when the event JSON is built.
         AdEventReporter.report(this.adModel, decrypt_string.decrypt(new int[]{53164, 192, 205, 194, 200, 197, 194, 203, 220, 205, 203, 201}), decrypt_string.decrypt(new int[]{5052, 221, 219, 219, 227, 207, 200, 221, 197, 227, 204, 221, 219, 217}), new JsonDecorator() {
            @Override
            public void decorate(JSONObject jsonObject) throws JSONException {
               onReport(jsonObject);
            }

            public void onReport(JSONObject jsonObject) throws JSONException {
               jsonObject.put(decrypt_string.decrypt(new int[]{32009, 104, 109, 86, 108, 113, 125, 123, 104, 86, 109, 104, 125, 104}), timeInfo);
            }
         });
      }
   }

   public void removeTimers() {
      if (this.handler != null) {
         this.handler.removeMessages(10081);
         this.handler.removeMessages(10082);
      }

   }

   /**
    * Only repeats are cancelled; a pending 10081 can still fire and start reporting again.
    */
   public void stopReportTimer() {
      this.handler.removeMessages(10082);
   }

   /**
    * Unlike handleScrollState, this does not check progressReporting before scheduling the idle
    * message.
    */
   public void startReportTimer() {
      if (TemplateLoader.isScrollGuideEnabled(this.adModel)) {
         this.handler.sendEmptyMessageDelayed(10081, 5000L);
      }

   }

   /**
    * These video callbacks do nothing in this class. Playback is controlled only through
    * onVideoCommand and setPaused on the attached component.
    */
   @Override
   public void onVideoLoad() {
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
   public void onVideoComplete() {
   }

   @Override
   public void onVideoError(int errorCode, String errorMsg) {
   }

   /**
    * Always 0, as are getCurrentPosition and getVideoDuration. getPlayedDuration and
    * getVideoProgress forward to these methods.
    */
   public long getPlayDuration() {
      return 0L;
   }

   @Override
   public long getActualPlayDuration() {
      return 0L;
   }

   @Override
   public void onVideoRelease() {
   }

   @Override
   public void setPauseFromExpressView(boolean pause) {
   }

   @Override
   public void setMuted(boolean mute) {
   }

   @Override
   public void setVideoVolume(int volume) {
   }

   @Override
   public void onVideoTouch(float xPercent, float yPercent, float downX, float downY, int status) {
   }

   @Override
   public void onVideoReplay() {
   }

   @Override
   public void onVideoProgress(int progress) {
   }

   @Override
   public void onBindView(BaseWidget<View> view) {
   }

   public int getCurrentPosition() {
      return 0;
   }

   @Override
   public int getVideoDuration() {
      return 0;
   }

   @Override
   public void release() {
      // After the base release, the playable manager's entry for this model is released and the
      // timers are cleared, so no hint fires after release.
      super.release();
      PlayableManager.getInstance().release(this.adModel);
      this.removeTimers();
   }

   @Override
   public void onVideoStop() {
   }

   @Override
   public void setVideoSpeed(float speed) {
   }

   @Override
   public void setVideoBounds(float left, float top, float width, float height, int radius) {
   }

   @Override
   public void onReachEnd(BaseWidget<View> listWidget) {
      // More ads are loaded when the row at remainingCount is shown (onItemClicked), not at the
      // list's end.
   }

   @Override
   public void onVideoError() {
   }

   @Override
   public void onVideoEvent(int event, String data) {
   }

   // The feed list's and the video controller's names for the members above.
   @Override
   public void onScrolled(int dx, int dy) {
      // dx becomes the code and dy the percent; onVideoStatus only logs the code and acts on dy.
      onVideoStatus(dx, dy);
   }

   @Override
   public void onScrollStateChange(RecyclerView recyclerView, int state) {
      onScrollStateChanged(recyclerView, state);
   }

   @Override
   public void onItemVisible(BaseWidget listWidget, int index, View rowView, ReportSender item) {
      // Every visible row goes through onItemClicked, so its once-per-hash report happens when the
      // row is shown, not when it is tapped.
      onItemClicked(listWidget, index, rowView, item);
   }

   @Override
   public void onAttach(BaseWidget<View> rowWidget) {
      onViewAttached(rowWidget);
   }

   @Override
   public void onDetach(BaseWidget<View> rowWidget) {
      onViewDetached(rowWidget);
   }

   @Override
   public void onRender(BaseWidget widget) {
      // Each rendered row is parsed into a model and bound for click handling.
      bindModel(widget);
   }

   @Override
   public long getPlayedDuration() {
      return getPlayDuration();
   }

   @Override
   public int getVideoProgress() {
      return getCurrentPosition();
   }
}
