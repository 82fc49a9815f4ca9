/*
 * Shows an ad's app information as small white text. A tap hands the ad and the caller's listener
 * to DialogHelper.openAppInfoPage, which starts the app-info activity and records the listener in
 * the map shared through ActionListener. The view only gets text and a click handler when the ad's
 * cache item exists. OpenAppAction reaches the same page from the action-handler route, without a
 * listener, and createDividerView supplies a gradient strip.
 */
package com.qq.e.comm.plugin.appdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResourceItem;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.ads.comm.plugin.util.ErrorLogUtil;
import com.qq.ads.comm.plugin.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ActionTextView extends TextView {
   private final AdInfo2 adData;
   private final ActionTextView.ActionListener listener;

   /**
    * The fields are assigned before setupView runs because the click handler it installs reads
    * both adData and listener.
    */
   public ActionTextView(Context context, AdInfo2 adData, ActionTextView.ActionListener listener) {
      super(context);
      this.adData = adData;
      this.listener = listener;
      this.setupView();
   }

   // Gradient from transparent to translucent black
   public static View createDividerView(Context context) {
      View view = new View(context);
      GradientDrawable drawable = new GradientDrawable();
      // GradientDrawable.setColors is only available from API 16, so older devices get a solid
      // fill of the same color instead of the fade. The first color, 0, is fully transparent.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         drawable.setColors(new int[]{0, 2130706432});
      } else {
         drawable.setColor(2130706432);
      }

      view.setBackgroundDrawable(drawable);
      return view;
   }

   /**
    * The text is 9sp and is cut with an ellipsis at the end when it does not fit.
    */
   private void setupView() {
      this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0F);
      this.setEllipsize(TextUtils.TruncateAt.END);
      AdInfo adInfo = this.adData.getAdInfo();
      ResourceItem item;
      if (adInfo == null) {
         item = null;
      } else {
         item = adInfo.getCacheItem();
      }

      // When the AdInfo or its cache item is missing, event 9130070 is reported with value 1, and
      // the view keeps no text and no click handler, so a tap does nothing.
      if (item == null) {
         ReportManager.report(9130070, ReportParams.fromAdInfo(this.adData), Integer.valueOf(1));
      } else {
         ResourceItem cacheItem = item;
         this.setBackgroundColor(Color.TRANSPARENT);
         this.setTextColor(Color.WHITE);
         this.setText(DialogHelper.buildAppInfoText(this.adData));
         this.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // A click on a view that is not visible is only logged; it still goes on to open
               // the page.
               if(getVisibility() != View.VISIBLE) {
                  Object[] args = new Object[0];
                  Logger2.debugArgs(decrypt_string.decrypt(new int[]{49014, 27, 31, 31, 2, 86, 0, 31, 19, 1, 127355, 126105, 79543, 82042, 123019, 117267, 118735, 126605, 127485, 127360}), args);
               }

               if(cacheItem == null) {
                  ErrorLogUtil.logError(decrypt_string.decrypt(new int[]{48334, 81785, 126744, 127683, 126718, 123482, 117222, 127791, 122017, 82882, 121134, 118811, 121584, 116212}));
                  Object[] args = new Object[0];
                  Logger2.debugArgs(decrypt_string.decrypt(new int[]{20633, 244, 240, 240, 237, 185, 250, 241, 248, 247, 247, 252, 245, 208, 247, 255, 246, 185, 247, 236, 245, 245, 110485, 69476, 75260, 73760, 65890, 73234, 73327}), args);
               } else {
                  DialogHelper.openAppInfoPage(adData, listener);
               }

            }
         });
      }
   }

   /**
    * Fields declared in an interface are implicitly public static final, so this one map is shared
    * by every listener. openAppInfoPage stores listeners here keyed by ad id, and the weak
    * references let a registered listener still be garbage collected.
    */
   public interface ActionListener {
      Map<String, WeakReference<ActionTextView.ActionListener>> listeners = new HashMap<>();

      void onDismiss();

      void onShown();
   }

   public static class OpenAppAction extends ActionHandler2 {
      private AdInfo2 adData;

      public OpenAppAction(AdInfo2 adData) {
         this.adData = adData;
      }

      @Override
      public String getName() {
         return decrypt_string.decrypt(new int[]{23534, 141, 130, 135, 141, 133, 163, 167, 167, 186, 167, 128, 136, 129});
      }

      /**
       * Applies the same AdInfo and cache-item checks as openAppInfoPage and does nothing when any
       * of them fails. The null listener means nothing is put in the shared map and onShown is not
       * called.
       */
      @Override
      public void handle(PluginContext2 context, RouteRequest request) {
         if(this.adData != null && this.adData.getAdInfo() != null && this.adData.getAdInfo().getCacheItem() != null) {
            DialogHelper.openAppInfoPage(this.adData, null);
         }
      }
   }
}
