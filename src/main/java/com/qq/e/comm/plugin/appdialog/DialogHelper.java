/*
 * Builds the pieces of the app dialog flow: rounded translucent pill buttons, the formatted
 * app-information text shown by ActionTextView, the choice between the two dialog classes, and the
 * launch of the app-info activity. Each method that takes an ad first needs the chain AdInfo2,
 * AdInfo, cache item to be non-null; otherwise it returns null or does nothing. openAppInfoPage is
 * where state is shared. It places the ad in PluginRegistry under its position id and starts the
 * activity from the application context. When given a listener, it records it in
 * ActionTextView.ActionListener.listeners before calling onShown.
 */
package com.qq.e.comm.plugin.appdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResourceItem;
import com.qq.e.comm.plugin.apkmanager.helper.ApkConfig;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.cache.AdInfoHolder;
import com.qq.e.comm.plugin.core.cache.PluginRegistry;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.navigation.download.DownloadCallback;
import com.qq.ads.comm.plugin.util.ComponentNames;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import java.lang.ref.WeakReference;

public class DialogHelper {
   // Picks one of two configurable labels (with built-in defaults) and builds a button without icon
   public static LinearLayout createDefaultButton(Context context, int height, int textSize, boolean useFirstLabel) {
      SettingsStore store;
      String key;
      String defaultText;
      if (useFirstLabel) {
         store = PluginManager.getInstance().getStore();
         key = decrypt_string.decrypt(new int[]{41793, 35, 57, 38, 52, 40, 55, 35, 53, 32, 49, 49});
         defaultText = decrypt_string.decrypt(new int[]{39758, 125943, 117429, 120133, 70707, 129368, 71357, 70690, 122978, 120135, 130807, 116186, 126566});
      } else {
         store = PluginManager.getInstance().getStore();
         key = decrypt_string.decrypt(new int[]{51258, 88, 66, 93, 79, 83, 76, 88, 78, 84, 85, 84, 91, 74, 74});
         defaultText = decrypt_string.decrypt(new int[]{40030, 126183, 118181, 70061, 71608, 130203, 66603, 130632, 124786, 119383, 129511, 115402, 125302});
      }

      // height and textSize pass through unchanged and showIcon is always false, so default
      // buttons never carry the icon.
      return createButton(context, store.getStringOrDefault(key, defaultText), height, textSize, false);
   }

   /**
    * Builds a horizontal, centred button with the text first and an
    * optional icon after it. Corners are half the height, so the ends are fully round.
    */
   public static LinearLayout createButton(Context context, String text, int height, int textSize, boolean showIcon) {
      // Horizontal orientation with centre gravity keeps the text and the optional icon on one
      // row, centred within whatever size the caller gives the layout.
      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(LinearLayout.HORIZONTAL);
      layout.setGravity(Gravity.CENTER);
      // Half-transparent black fill inset by the stroke width, under a faint white border
      GradientDrawable fill = new GradientDrawable();
      fill.setColor(Color.BLACK);
      // An alpha of 127 out of 255 makes the black fill roughly half opaque. The border below uses
      // 76, about 30 percent, so the white stroke stays faint.
      fill.setAlpha(127);
      // Shifting right by one halves the height with integer division. For example, a height of 80
      // px gives a radius of 40 px, making both ends semicircles; an odd height such as 81 also
      // gives 40.
      fill.setCornerRadius((float)(height >> 1));
      // The 1.5dp width is converted to pixels once and reused for both the stroke and the fill
      // inset, so the two always stay the same size.
      int strokeWidth = DensityUtil2.dpToPx(context, 1.5F);
      GradientDrawable border = new GradientDrawable();
      border.setCornerRadius((float)(height >> 1));
      border.setColor(Color.TRANSPARENT);
      border.setStroke(strokeWidth, Color.WHITE);
      border.setAlpha(76);
      LayerDrawable background = new LayerDrawable(new Drawable[]{fill, border});
      // Layer 0 is the fill. Insetting it by the stroke width on all four sides keeps it inside
      // the ring of the border layer drawn on top, so the two translucent layers do not stack
      // along the edge.
      background.setLayerInset(0, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
      layout.setBackgroundDrawable(background);
      TextView textView = new TextView(context);
      textView.setGravity(Gravity.CENTER);
      // Without font padding, the text's height is closer to its glyphs, so centring within the
      // pill is tighter.
      textView.setIncludeFontPadding(false);
      textView.setTextColor(Color.WHITE);
      // In sp, the text size follows the user's font scale.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)textSize);
      textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      textView.setText(text);
      // The text is always added first, so the optional icon appears to its right.
      layout.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      if (showIcon) {
         ImageView iconView = new ImageView(context);
         // The icon is a bitmap decoded by ResourceUtil from an embedded Base64 string, decoded
         // again on every call with showIcon set.
         iconView.setImageBitmap(ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{12057, 112, 79, 91, 86, 75, 110, 41, 82, 94, 126, 118, 88, 88, 88, 88, 87, 74, 76, 113, 92, 76, 126, 88, 88, 88, 90, 84, 88, 88, 88, 88, 113, 90, 88, 64, 88, 88, 88, 91, 77, 92, 75, 83, 74, 88, 88, 88, 88, 91, 94, 125, 91, 77, 76, 92, 88, 88, 85, 94, 73, 90, 54, 97, 113, 91, 72, 88, 88, 88, 90, 91, 115, 74, 95, 83, 87, 88, 88, 91, 47, 83, 126, 88, 88, 126, 80, 72, 88, 88, 73, 118, 88, 88, 88, 90, 88, 47, 88, 88, 88, 125, 77, 88, 88, 88, 86, 105, 126, 88, 88, 88, 47, 116, 88, 88, 88, 95, 42, 90, 122, 108, 117, 92, 33, 88, 88, 88, 88, 76, 94, 79, 64, 74, 78, 67, 87, 77, 72, 88, 104, 88, 88, 88, 88, 90, 88, 88, 90, 88, 75, 80, 88, 88, 110, 88, 88, 88, 88, 92, 88, 88, 72, 88, 88, 113, 43, 114, 88, 91, 88, 88, 88, 88, 88, 92, 88, 88, 88, 88, 116, 88, 88, 88, 88, 88, 88, 88, 93, 118, 88, 92, 88, 88, 110, 88, 88, 88, 88, 92, 88, 88, 72, 88, 88, 118, 88, 80, 88, 91, 88, 88, 88, 88, 88, 92, 88, 88, 88, 88, 115, 118, 88, 84, 88, 91, 88, 88, 88, 88, 88, 92, 88, 88, 88, 88, 113, 88, 88, 88, 88, 88, 87, 90, 113, 73, 109, 114, 88, 88, 88, 80, 110, 120, 79, 75, 64, 125, 95, 113, 87, 77, 93, 105, 115, 123, 43, 41, 108, 64, 78, 75, 111, 64, 116, 76, 108, 124, 94, 40, 110, 88, 88, 88, 88, 88, 88, 88, 33, 124, 93, 105, 45, 123, 65, 91, 109, 67, 65, 75, 113, 80, 81, 113, 109, 123, 94, 44, 99, 86, 119, 126, 32, 80, 116, 95, 114, 123, 43, 83, 117, 86, 116, 44, 99, 86, 116, 40, 117, 125, 94, 92, 111, 80, 112, 91, 45, 86, 119, 113, 109, 122, 81, 75, 107, 73, 74, 83, 64, 77, 79, 88, 126, 72, 43, 32, 96, 67, 74, 88, 43, 85, 115, 88, 108, 84, 90, 80, 50, 90, 112, 88, 126, 80, 93, 97, 96, 67, 94, 64, 47, 76, 114, 75, 94, 80, 81, 113, 109, 123, 94, 44, 99, 86, 119, 83, 114, 67, 115, 41, 112, 120, 81, 75, 41, 122, 93, 118, 111, 85, 42, 125, 42, 125, 96, 44, 42, 84, 96, 44, 111, 122, 116, 122, 111, 84, 77, 114, 44, 86, 74, 33, 110, 84, 112, 33, 96, 84, 112, 40, 96, 67, 94, 64, 109, 122, 42, 117, 108, 125, 94, 95, 45, 85, 78, 44, 99, 80, 96, 80, 50, 90, 112, 88, 126, 80, 90, 88, 126, 80, 93, 97, 96, 67, 94, 64, 47, 75, 94, 79, 99, 64, 42, 83, 105, 122, 81, 75, 105, 123, 43, 45, 126, 122, 116, 75, 116, 86, 116, 95, 112, 123, 42, 79, 41, 73, 74, 80, 112, 90, 112, 88, 126, 80, 90, 88, 126, 80, 90, 88, 126, 80, 90, 88, 126, 80, 81, 113, 109, 123, 94, 44, 99, 86, 116, 79, 45, 120, 78, 64, 32, 80, 116, 113, 41, 125, 81, 88, 47, 85, 96, 32, 108, 122, 96, 44, 113, 67, 94, 32, 112, 67, 74, 44, 115, 123, 43, 41, 111, 67, 65, 113, 105, 67, 112, 33, 97, 85, 115, 88, 111, 80, 126, 118, 126, 80, 90, 88, 126, 80, 90, 88, 126, 80, 90, 88, 126, 80, 90, 91, 45, 123, 78, 97, 108, 122, 99, 105, 41, 120, 78, 67, 116, 73, 74, 83, 118, 125, 81, 75, 110, 86, 112, 33, 111, 123, 119, 84, 108, 64, 78, 75, 111, 64, 116, 76, 108, 64, 43, 32, 109, 85, 42, 75, 105, 67, 116, 64, 111, 84, 74, 45, 110, 85, 96, 80, 50, 90, 112, 88, 126, 80, 90, 88, 126, 80, 90, 88, 126, 80, 93, 97, 117, 124, 94, 117, 116, 86, 117, 91, 105, 124, 94, 79, 106, 78, 76, 75, 105, 123, 78, 79, 108, 122, 43, 117, 111, 123, 115, 45, 99, 87, 77, 110, 111, 67, 65, 113, 105, 67, 115, 105, 72, 120, 65, 113, 117, 123, 95, 117, 92, 120, 78, 40, 117, 123, 119, 87, 105, 123, 43, 45, 50, 90, 112, 88, 126, 80, 90, 88, 126, 80, 90, 88, 126, 80, 93, 97, 117, 124, 94, 117, 116, 86, 117, 91, 105, 124, 94, 79, 106, 78, 92, 75, 105, 123, 78, 79, 108, 122, 43, 117, 111, 123, 115, 45, 99, 84, 99, 110, 111, 67, 65, 113, 105, 67, 115, 105, 72, 120, 65, 113, 117, 123, 95, 113, 92, 120, 78, 40, 117, 123, 119, 87, 105, 123, 43, 45, 50, 90, 112, 88, 126, 80, 90, 88, 126, 80, 90, 88, 126, 80, 93, 97, 117, 124, 94, 117, 116, 86, 114, 87, 111, 123, 94, 32, 96, 76, 42, 91, 113, 64, 43, 76, 50, 84, 77, 110, 111, 67, 65, 113, 105, 67, 115, 105, 93, 123, 43, 97, 111, 122, 117, 87, 110, 64, 78, 87, 117, 73, 126, 118, 126, 80, 90, 88, 126, 80, 90, 88, 126, 80, 90, 88, 33, 125, 94, 117, 116, 67, 115, 105, 73, 122, 116, 117, 117, 123, 119, 75, 113, 125, 94, 117, 111, 123, 115, 45, 97, 73, 90, 32, 41, 120, 78, 67, 116, 86, 114, 32, 96, 120, 78, 79, 108, 125, 94, 95, 41, 120, 78, 32, 108, 73, 126, 118, 126, 80, 90, 88, 126, 80, 90, 88, 33, 85, 42, 83, 114, 67, 115, 105, 92, 67, 65, 87, 115, 122, 116, 117, 110, 125, 94, 117, 111, 123, 115, 45, 82, 80, 90, 88, 126, 73, 90, 32, 96, 67, 94, 64, 47, 76, 114, 75, 94, 73, 126, 118, 33, 85, 42, 126, 47, 124, 94, 40, 110, 123, 78, 79, 41, 64, 77, 45, 82, 87, 40, 90, 65, 93, 126, 88, 88, 88, 72, 67, 83, 75, 92, 95, 76, 78, 88, 119, 109, 117, 77, 92, 86, 110, 115, 88, 84, 75, 79, 84, 78, 64, 92, 74, 106, 99, 87, 96, 88, 115, 67, 78, 91, 112, 64, 116, 125, 112, 54, 72, 106, 93, 94, 110, 84, 80, 91, 126, 44, 91, 72, 87, 119, 64, 86, 84, 90, 80, 95, 75, 124, 83, 82, 105, 92, 79, 104, 112, 104, 105, 118, 41, 64, 123, 86, 116, 107, 115, 108, 76, 47, 111, 47, 32, 79, 64, 41, 97, 92, 95, 92, 76, 97, 75, 83, 86, 80, 92, 124, 42, 122, 112, 118, 114, 67, 124, 112, 88, 123, 75, 99, 75, 118, 67, 42, 82, 93, 82, 78, 96, 50, 109, 96, 47, 33, 108, 83, 91, 81, 94, 124, 118, 40, 33, 95, 81, 124, 122, 112, 50, 77, 46, 42, 65, 91, 32, 75, 97, 107, 74, 84, 96, 106, 109, 43, 77, 77, 92, 123, 118, 112, 94, 125, 94, 92, 47, 115, 114, 72, 65, 123, 126, 64, 80, 99, 76, 114, 108, 85, 112, 117, 92, 119, 80, 106, 110, 105, 114, 74, 90, 119, 87, 97, 79, 74, 65, 114, 78, 80, 72, 99, 83, 75, 77, 116, 45, 104, 118, 79, 113, 81, 85, 65, 67, 76, 99, 84, 72, 124, 119, 73, 104, 122, 96, 99, 85, 81, 111, 72, 106, 88, 41, 41, 77, 72, 86, 40, 123, 114, 108, 72, 43, 120, 88, 42, 33, 108, 73, 83, 64, 109, 46, 109, 99, 116, 80, 47, 94, 54, 45, 96, 106, 113, 82, 109, 42, 74, 46, 79, 112, 86, 74, 107, 75, 83, 74, 80, 83, 90, 93, 65, 50, 118, 42, 33, 84, 44, 92, 117, 107, 96, 127, 41, 112, 41, 54, 46, 67, 46, 78, 92, 84, 81, 83, 88, 127, 109, 112, 99, 83, 106, 105, 80, 99, 82, 117, 32, 33, 40, 46, 123, 112, 42, 99, 87, 47, 65, 99, 96, 120, 108, 117, 74, 82, 73, 75, 75, 115, 119, 64, 118, 46, 124, 116, 123, 45, 115, 92, 54, 95, 124, 115, 44, 106, 116, 124, 85, 118, 110, 118, 88, 88, 88, 88, 88, 74, 76, 79, 86, 75, 82, 44, 90, 64, 80, 80, 36})));
         // The icon's side treats the textSize number as dp. For example, textSize 14 gives a 14dp
         // square converted to pixels. The icon therefore tracks the number passed in, but not the
         // user's font scale that the sp text follows.
         int iconSize = DensityUtil2.dpToPx(context, textSize);
         FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
         // This leaves a 6dp gap between the text and the icon.
         iconParams.leftMargin = DensityUtil2.dpToPx(context, 6);
         layout.addView(iconView, iconParams);
      }

      return layout;
   }

   /**
    * Returns null as soon as the ad, its AdInfo or its cache item is missing.
    */
   public static String buildAppInfoText(AdInfo2 adData) {
      if (adData == null) {
         return null;
      } else {
         AdInfo adInfo = adData.getAdInfo();
         if (adInfo == null) {
            return null;
         } else {
            ResourceItem item = adInfo.getCacheItem();
            if (item == null) {
               return null;
            } else {
               // TextUtils.isEmpty covers both null and "", so in either case a fixed fallback
               // string fills the local-path slot of the formatted text.
               String localPath = item.getLocalPath();
               if (TextUtils.isEmpty(localPath)) {
                  localPath = decrypt_string.decrypt(new int[]{2832, 93242, 86551, 90968});
               }

               // The five values must stay in this order because they fill the format string's
               // placeholders in sequence: key, version, value, local path, type.
               Object[] infoArgs = new Object[]{item.getKey(), item.getVersion(), item.getValue(), localPath, item.getType()};
               String infoText = decrypt_string.decrypt(new int[]{49030, 123154, 117422, 125835, 116342, 82076, 163, 245, 166, 250, 166, 123154, 117422, 118222, 121002, 82076, 163, 245, 166, 250, 166, 123014, 126039, 81795, 82076, 163, 245, 166, 250, 166, 124545, 120782, 126065, 82076, 163, 245, 166, 250, 166, 77700, 117422, 123378, 73730, 82076, 163, 245, 166, 250, 166});
               infoText = String.format(infoText, infoArgs);
               // A second format string with three placeholders is filled with three fixed
               // strings. The result is appended after the item details.
               Object[] linkArgs = new Object[]{decrypt_string.decrypt(new int[]{21334, 78869, 115974, 121008, 78739}), decrypt_string.decrypt(new int[]{63271, 90551, 102118, 107624, 97417}), decrypt_string.decrypt(new int[]{41002, 127669, 73943, 126689, 122599})};
               String linkFormat = decrypt_string.decrypt(new int[]{59989, 112, 38, 117, 107, 117, 41, 117, 112, 38, 117, 107, 117, 41, 117, 112, 38, 117, 107});
               return infoText + String.format(linkFormat, linkArgs);
            }
         }
      }
   }

   /**
    * Returns silently when the AdInfo chain is incomplete, without calling the callback. The level
    * from ApkConfig picks the dialog: exactly 4 gives AdDialog, which does not receive mode, and
    * any other value gives AdPopupDialog with mode.
    */
   public static void showAppDialog(Context context, AdInfo2 adData, DownloadCallback callback, int mode) {
      if (adData != null && adData.getAdInfo() != null && adData.getAdInfo().getCacheItem() != null) {
         int level = ApkConfig.getCachedLevel(adData);

         // Construction and show() share one try, so any Throwable from either, Errors included,
         // is logged and passed to the callback as a failed show. This method itself never reports
         // success.
         try {
            if (level == 4) {
               (new AdDialog(context, adData, callback)).show();
            } else {
               (new AdPopupDialog(context, adData, callback, mode)).show();
            }
         } catch (Throwable e) {
            Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{21551, 92, 71, 64, 88, 98, 70, 70, 91, 107, 70, 78, 67, 64, 72}), decrypt_string.decrypt(new int[]{15577, 170, 177, 182, 174, 148, 176, 176, 173, 157, 176, 184, 181, 182, 190, 249, 188, 171, 171, 182, 171}), e);
            if (callback != null) {
               callback.onShowResult(false);
            }
         }

      }
   }

   public static void openAppInfoPage(AdInfo2 adData, ActionTextView.ActionListener listener) {
      if (adData != null && adData.getAdInfo() != null && adData.getAdInfo().getCacheItem() != null) {
         // The activity is started from the application context, which is why the NEW_TASK flag is
         // added before startActivity.
         Context context = PluginManager.getInstance().getAppContext();
         Intent intent = new Intent();
         intent.setClassName(context, ComponentNames.getAdActivityName());
         // The first extra is a fixed key and value. It is followed by the current plugin loader
         // id and the ad's position id, the same id under which the ad is registered below.
         intent.putExtra(decrypt_string.decrypt(new int[]{54848, 39, 36, 52, 31, 33, 35, 52, 41, 54, 41, 52, 57, 31, 36, 37, 44, 37, 39, 33, 52, 37, 31, 46, 33, 45, 37}), decrypt_string.decrypt(new int[]{17742, 35, 39, 39, 58, 7, 32, 40, 33, 10, 39, 61, 62, 34, 47, 55}));
         String loaderId = PluginManager.getInstance().getPluginLoader().getLoaderId();
         intent.putExtra(decrypt_string.decrypt(new int[]{37293, 204, 221, 221, 196, 201}), loaderId);
         String posId = adData.getPosId();
         intent.putExtra(decrypt_string.decrypt(new int[]{37520, 255, 242, 250, 245, 243, 228, 217, 244}), posId);
         // The ad is stored under its position id for the started activity
         PluginRegistry.get(adData.getPosId(), AdInfoHolder.class).setAdInfo(adData);
         // Starting an activity from a non-activity context
         // requires it.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
         // The listener is stored in the shared map under the ad id, replacing any earlier entry
         // for that id. onShown then fires as soon as startActivity returns, which is when the
         // launch was requested rather than when the activity is on screen.
         if (listener != null) {
            ActionTextView.ActionListener.listeners.put(adData.getAdId(), new WeakReference<>(listener));
            listener.onShown();
         }
      }

   }
}
