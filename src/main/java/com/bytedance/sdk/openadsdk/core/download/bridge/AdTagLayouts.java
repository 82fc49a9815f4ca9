/*
 * Builds rows of small text labels from an ad's tag data inside a container supplied by the
 * caller, and reports whether they fit. renderTags checks the ad's flags and required tag fields.
 * It then pushes the labels onto a stack so they pop in display order, and fills horizontal rows
 * left to right. When measured width runs out, it wraps to a new row or splits a label across
 * rows. One matching label is expanded by addActionButtons into three clickable labels with
 * dividers, which ends the layout. A posted check then either shows the container, or clears it
 * and retries once with smaller text; each final outcome goes through reportTagState.
 */
package com.bytedance.sdk.openadsdk.core.download.bridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdBidding;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.interaction.AdRenderCallback;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 动作标签的填充排列逻辑
 */
public class AdTagLayouts {

    /**
     * 标签的类型
     * 广告为空或开关未开启时为0
     *
     * @param mAdModel 广告数据
     */
    public static int getTagType(AdModel mAdModel) {
        // Returns 0 when tags are off, 2 for mode 2, and 1 for mode 0 or any other mode. Mode 1
        // depends on whether the tag data is complete, so a complete mode-1 ad yields 0, the same
        // value as tags switched off.
        if (mAdModel == null || mAdModel.getTagSwitch() != 1) {
            //不开启
            return 0;
        }
        if (mAdModel.getTagMode() == 0) {
            return 1;
        }
        if (mAdModel.getTagMode() == 1) {
            //标签数据完整时为0, 否则为1
            return isValidAd(mAdModel) ? 0 : 1;
        }
        if (mAdModel.getTagMode() == 2) {
            return 2;
        }
        return 1;

    }

    /**
     * 动作标签的title
     *
     * @param model 广告数据
     * @return 标签的title
     */
    public static String getTagTitle(AdModel model) {

        // This default is returned when the model is null or every candidate field below is empty.
        String title = decrypt_string.decrypt(new int[]{60947});

        if (model == null) {
            return title;
        }

        com.bytedance.sdk.openadsdk.core.config2.MediaInfo mediaInfo = model.getMediaInfo();
        // Candidates are tried in a fixed order and the first non-empty one wins: media label, app
        // title, source, then description. For example, an ad with no media info and an empty app
        // title but a non-empty source gets its source.
        if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.getLabel())) {
            title = mediaInfo.getLabel();
        } else if (!TextUtils.isEmpty(model.getAppTitle())) {
            title = model.getAppTitle();
        } else if (!TextUtils.isEmpty(model.getSource())) {
            title = model.getSource();
        } else if (!TextUtils.isEmpty(model.getDescription())) {
            title = model.getDescription();
        }

        return title;

    }

    /**
     * 判断广告中的标签数据是否完整,
     * 只要存在一个没有填写的，就都不显示出来
     */
    public static boolean isValidAd(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        return hasRequiredFields(adModel);
    }

    /**
     * Callers must pass a non-null model, since getTagInfo is called on it directly; isValidAd
     * adds that check. The three tag texts, a non-empty tag list, the extra text and the extra
     * info must all be present. The optional tag text is not checked here; renderTags adds it only
     * when present.
     */
    public static boolean hasRequiredFields(AdModel adModel) {
        AdBidding adLabelInfo = adModel.getTagInfo();
        if (adLabelInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(adLabelInfo.getFirstTagText())) {
            return false;
        }
        if (TextUtils.isEmpty(adLabelInfo.getThirdTagText())) {
            return false;
        }
        if (TextUtils.isEmpty(adLabelInfo.getSecondTagText())) {
            return false;
        }
        if (adLabelInfo.getTagList() == null) {
            return false;
        }
        if (adLabelInfo.getTagList().size() <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(adLabelInfo.getExtraText())) {
            return false;
        }
        if (TextUtils.isEmpty(adLabelInfo.getExtraInfo())) {
            return false;
        }
        return true;
    }

    /**
     * 在主线程弹出提示
     */
    public static void showToast(final Context context) {
        final Context toastContext;

        // A null context falls back to the application context, so a toast can still be built.
        if (context == null) {
            toastContext = AppContextHolder.getContext();
        } else {
            toastContext = context;
        }

        // Toasts are shown on the main thread; from any other thread the same work is posted to
        // the main handler. In both branches the text given to makeText is replaced by setText
        // before show.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast = Toast.makeText(toastContext, decrypt_string.decrypt(new int[]{14814}), Toast.LENGTH_LONG);
            toast.setText(decrypt_string.decrypt(new int[]{16621, 73337, 79301, 69388, 73858, 81879, 72156, 114657, 75375, 75021, 76856, 70688, 73337, 69350, 118672}));
            toast.show();
        } else {
            MainHandler.getHandler().post(new AsyncTask2(decrypt_string.decrypt(new int[]{39493, 49, 49, 26, 33, 42, 50, 43, 41, 42, 36, 33, 26, 49, 42, 36, 54, 49})) {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(toastContext, decrypt_string.decrypt(new int[]{22374}), Toast.LENGTH_LONG);
                    toast.setText(decrypt_string.decrypt(new int[]{40827, 115183, 125523, 118938, 130836, 122945, 116298, 90231, 129529, 129691, 127918, 117686, 115183, 119152, 69638}));
                    toast.show();
                }
            });
        }
    }

    public static void renderTags(final AdModel model, final ViewGroup container, final Context context, final String codeId, final boolean isRetry, final AdRenderCallback callback, final boolean isFull) {

        // Nothing is reported when the model or container is null. The flag and field checks below
        // report result 0 or -1, but the style check returns without reporting.
        if (model == null || container == null) {
            return;
        }


        if (!AdSettings2.isSpecialFlag(model)) {
            reportTagState(model, codeId, 0);
            return;
        }
        if(!AdSettings2.isStyleTypeTwo(model)){
            return;

        }

        if (!hasRequiredFields(model)) {
            //标签数据不完整, 就不添加动作标签
            reportTagState(model, codeId, -1);
            return;
        }

        // Clears any listeners already on the container, so only the labels' own click handlers
        // react.
        container.setOnClickListener(null);
        container.setOnTouchListener(null);

        WeakReference<Context> contextWeakReference = new WeakReference<>(context);

        final Context applicationContext = AppContextHolder.getContext();
        final Context viewContext;
        // A null context falls back to the application context for building views. Screen width
        // and dp conversions always use the application context.
        if (contextWeakReference.get() == null) {
            viewContext = applicationContext;
        } else {
            viewContext = contextWeakReference.get();
        }

        WeakReference<AdRenderCallback> callbackWeakReference = new WeakReference<>(callback);

        // The callback is read once here, and this strong local is what the posted height check
        // and any retry use.
        final AdRenderCallback renderCallback = callbackWeakReference.get();
        int screenWidth = ViewUtils.getRealScreenWidth(applicationContext);
        // Usable row width is the real screen width minus 32dp. maxHeight is the limit that the
        // posted check compares the laid-out container against.
        final int availableWidth = screenWidth - ViewUtils.dpToPxInt(applicationContext, 32);
        final int maxHeight = AdSettings2.getDpSize(applicationContext, model, isFull);
        // INVISIBLE, unlike GONE, keeps the container in layout, so the posted check can read its
        // height without the labels being seen.
        container.setVisibility(View.INVISIBLE);

        AdBidding adLabelInfo = model.getTagInfo();

        // Labels are pushed in reverse. They pop as first tag text, second, third, the optional
        // text if present, then leadingLabel, actionLabel and trailingLabel.
        Stack<String> stack = new Stack<>();
        String trailingLabel = decrypt_string.decrypt(new int[]{40713, 67993, 124616});
        stack.push(trailingLabel);
        String actionLabel = decrypt_string.decrypt(new int[]{16314, 88313, 109034});
        stack.push(actionLabel);
        String leadingLabel = decrypt_string.decrypt(new int[]{19247, 72112, 117714});
        stack.push(leadingLabel);

        String optionalText = adLabelInfo.getOptionalTagText();
        if (!TextUtils.isEmpty(optionalText)) {
            stack.push(String.format(decrypt_string.decrypt(new int[]{8657, 96470, 84377, 94758, 122571, 244, 162}), optionalText));
        }

        stack.push(String.format(decrypt_string.decrypt(new int[]{65477, 101773, 104681, 109618, 65759, 224, 182}), adLabelInfo.getThirdTagText()));

        stack.push(String.format(decrypt_string.decrypt(new int[]{45040, 127216, 130081, 77813, 86250, 213, 131}), adLabelInfo.getSecondTagText()));

        stack.push(String.format(decrypt_string.decrypt(new int[]{4978, 85478, 91738, 83839, 92802, 126056, 87, 1}), adLabelInfo.getFirstTagText()));

        // remainWidth holds the pixels still free in the current row, and every new row resets it
        // to availableWidth.
        LinearLayout row = createRow(container, viewContext);
        int remainWidth = availableWidth;

        while (!stack.isEmpty()) {

            final String label = stack.pop();
            TextView textView = createTextView(viewContext, label, isRetry);
            //单个字符的宽度
            float textWidth = textView.getPaint().measureText(decrypt_string.decrypt(new int[]{15861, 109413}));
            // 21dp is reserved for each gap between labels. That is more than the divider's own
            // 1dp plus 6dp margins on each side.
            int marginDistance = ViewUtils.dpToPxInt(applicationContext, 21);
            //当前行还能不能继续添加 外加间隔以及下一个要显示的button
            boolean canAppend = (marginDistance + textWidth) < remainWidth;

            //当前设置下view的宽度
            int needWidth = (int) (label.length() * textWidth) + 1;

            // actionLabel is sized as a fixed eight characters plus one gap rather than by its
            // length, and its fit test uses that full width. For example, at 20px per character
            // and a 63px gap, needWidth is 63 + 160 + 1 = 224, so it stays on the row only if more
            // than 224px remain.
            if (actionLabel.equals(label)) {
                needWidth = (int) (marginDistance + textWidth * 8) + 1;
                canAppend = needWidth < remainWidth;
            }

            //需要加间隔 并且 能继续添加, 就在button的左右填充间隔
            if (row.getChildCount() > 0 && canAppend) {
                // A divider goes in only between labels in the same row, never at a row start. Its
                // gap is taken from remainWidth before the label's own width is.
                remainWidth -= marginDistance;
                row.addView(createDivider(viewContext));
            }

            //不能再往当前行添加了, 就新增一行
            if (!canAppend) {
                // When even a gap plus one character no longer fits, the label starts a fresh row
                // with full width.
                row = createRow(container, viewContext);
                remainWidth = availableWidth;
            }

            // For example, with 300px left, a 4-character label at 20px per character needs 81px,
            // fits, and leaves 219px. addActionButtons is tried first. When it consumes the label
            // it has also popped the next two, and the loop ends, so nothing after them is laid
            // out.
            if (needWidth < remainWidth) {

                //特殊标签用5个view显示
                if (addActionButtons(model, viewContext, codeId, stack, row, label, isRetry)) break;

                //添加的当前的button
                row.addView(textView);
                remainWidth = remainWidth - needWidth;
            } else {
                //当前行放不下button, 新开一行
                LinearLayout realRow = createRow(container, viewContext);

                //特殊标签, 在新开的一行用5个view显示
                if (addActionButtons(model, viewContext, codeId, stack, realRow, label, isRetry)) break;

                // The label is split: as many characters as fit finish the current row, and the
                // rest go onto new rows of singleLineLength characters each. For example,
                // remainWidth 100, textWidth 20, availableWidth 1000 and 60 characters give index
                // 5, a 55-character surplus, one 50-character row, then a 5-character row with
                // 900px left.
                int index = (int) (remainWidth / textWidth);  //当前行还能显示多少个字符
                textView.setText(label.substring(0, index));
                row.addView(textView);
                String surplus = label.substring(index);
                int singleLineLength = (int) (availableWidth / textWidth);  //单行能放几个字符

                //一直切分多行
                while (surplus.length() > singleLineLength) {
                    String lastStr = surplus.substring(0, singleLineLength);
                    surplus = surplus.substring(singleLineLength);
                    realRow.addView(createTextView(viewContext, lastStr, isRetry));

                    // Each full chunk closes its row, and a freshly attached row takes what is
                    // left.
                    realRow = createRow(container, viewContext);
                    remainWidth = availableWidth;
                }

                // When the whole label fitted on the current row, row is left unchanged and the
                // next label continues there.
                if (TextUtils.isEmpty(surplus)) {
                    continue;
                }

                realRow.addView(createTextView(viewContext, surplus, isRetry));
                // The next label continues on the last split row, after the characters it already
                // holds.
                remainWidth = (int) (availableWidth - surplus.length() * textWidth);

                row = realRow;
            }
        }

        // The height test runs in a posted runnable, after the rows just added have had a chance
        // to be laid out.
        container.post(new Runnable() {
            @Override
            public void run() {

                //如果排布的高度超过最大控制的高度, 就删除所有的动作标签，做回调
                if (container.getHeight() > maxHeight) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();

                    // A first pass with isRetry true uses 10dp text, and a too-tall result is
                    // rebuilt once with 8dp text. Because that call passes false, a second
                    // overflow ends in onRenderFail and result 0 rather than another retry.
                    if (isRetry) {
                        renderTags(model, container, viewContext, codeId, false, renderCallback, isFull);
                        return;
                    }

                    //高度超出的最大高度
                    if (renderCallback != null) {
                        renderCallback.onRenderFail();
                    }
                    reportTagState(model, codeId, 0);

                } else {

                    //成功展示
                    container.setVisibility(View.VISIBLE);
                    if (renderCallback != null) {
                        renderCallback.onRenderSuccess();
                    }
                    // Result codes sent through reportTagState: 2 when shown, 0 when the flag is
                    // off or the layout is too tall, and -1 when tag data is incomplete.
                    reportTagState(model, codeId, 2);
                }
            }
        });
    }

    /**
     * Puts the result code, the ad's special flag and one fixed entry into an extras map, and
     * sends them as a single event for this ad and codeId. The flag is read again here rather than
     * passed in.
     */
    private static void reportTagState(AdModel model, String codeId, int tagResult) {
        Map<String, Object> ext = new HashMap<>();
        Boolean specialFlag = AdSettings2.isSpecialFlag(model);
        ext.put(decrypt_string.decrypt(new int[]{48952, 81, 75, 103, 72, 84, 103, 72, 74, 93, 103, 13, 93, 84, 93, 85, 93, 86, 76}), specialFlag);
        Integer type = tagResult;
        ext.put(decrypt_string.decrypt(new int[]{40531, 35, 63, 12, 35, 33, 54, 12, 102, 54, 63, 54, 62, 54, 61, 39, 12, 37, 54, 33, 32, 58, 60, 61}), type);
        ext.put(decrypt_string.decrypt(new int[]{30197, 144, 131, 144, 155, 129}), decrypt_string.decrypt(new int[]{12668, 31, 15, 22, 35, 15, 24, 23, 35, 31, 19, 17, 12, 21, 16, 29, 18, 31, 25, 35, 15, 20, 19, 11}));
        AdEventReporter.sendEventWithExtra(model, codeId, decrypt_string.decrypt(new int[]{1174, 230, 250, 247, 239, 247, 244, 250, 243, 201, 226, 228, 247, 245, 253}), ext);
    }

    //添加特殊标签的5个view
    private static boolean addActionButtons(final AdModel model, final Context context, final String codeId, Stack<String> stack, LinearLayout row, String label, boolean isRetry) {
        // Only the label equal to this fixed string is expanded; any other label is laid out
        // normally by the caller. The stack must still hold at least two labels, since the second
        // and third views take their text from the next two pops.
        if (!decrypt_string.decrypt(new int[]{19981, 72850, 118512}).equals(label)) {
            return false;
        }

        TextView textView;
        {
            textView = createTextView(context, label, isRetry);

            // Each of the three labels opens the ad a different way through DelegateLauncher: with
            // download, with callback, or with dialog. A null model makes the click do nothing.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model == null) {
                        return;
                    }
                    DelegateLauncher.openWithDownload(context, model, codeId);
                }
            });
            row.addView(textView);
            row.addView(createDivider(context));
        }

        //后两个view的文字从栈中依次取出
        {
            textView = createTextView(context, stack.pop(), isRetry);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model == null) {
                        return;
                    }
                    DelegateLauncher.openWithCallback(model, context, codeId);
                }
            });
            row.addView(textView);
            row.addView(createDivider(context));
        }


        {
            textView = createTextView(context, stack.pop(), isRetry);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model == null) {
                        return;
                    }
                    DelegateLauncher.openWithDialog(model, context, codeId);
                }
            });
            // This ends five views in total: three labels with a divider between each pair and
            // none after the last.
            row.addView(textView);

        }
        return true;
    }

    /**
     * The divider is a 1x8dp bar with 6dp margins on both sides, so it takes 13dp of row width.
     */
    private static ImageView createDivider(Context context) {
        ImageView divider = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewUtils.dpToPxInt(context, 1), ViewUtils.dpToPxInt(context, 8));
        imageParams.rightMargin = imageParams.leftMargin = ViewUtils.dpToPxInt(context, 6);
        divider.setLayoutParams(imageParams);
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{64468, 247, 236, 228, 146, 146, 146, 146, 146, 146})));
        return divider;
    }

    private static LinearLayout createRow(ViewGroup container, Context context) {
        LinearLayout row = new LinearLayout(context);
        // The row is attached before its layout params are read, because addView supplies default
        // params; a detached new view would return null from getLayoutParams. Rows appear in the
        // container in creation order.
        container.addView(row);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        return row;
    }

    private static TextView createTextView(Context context, String label, boolean isRetryPolicy) {
        TextView textView = new TextView(context);
        textView.setText(label);
        // Passes with isRetryPolicy true use 10dp text and other passes use 8dp, which is how a
        // too-tall layout shrinks on its second attempt.
        if (isRetryPolicy) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }
        textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{16702, 29, 6, 14, 120, 120, 120, 120, 120, 120})));
        return textView;
    }

}
