/*
 * Builds a dialog page with a bold centred title and a close icon on top, and below them one frame
 * that stacks a web container, an indeterminate progress bar and retryButton. loadPage runs from
 * onDialogStart and from a retryButton click. It shows the spinner and loads url into the web view
 * built by WebViewBuilder, and onPageFinished then reveals the web container unless hasError is
 * set. Errors come from onReceivedError or from a page request routed to the registered
 * BaseActionDispatcher, and both paths end in showError. hasError is set only by showError and
 * cleared only by loadPage when url is not empty.
 */
package com.qq.e.comm.plugin.appdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.AdViewListener;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;
import com.qq.e.comm.plugin.action.handler.BaseActionDispatcher;
import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import org.json.JSONObject;

/**
 * Dialog page that shows a web page with a loading indicator and a retry button.
 */
public class LandingPageView extends BaseDialogView implements AdViewListener {

    private static final String TAG3 = "i";
    /**
     * Kept so that views built after the constructor can still convert dp to pixels and be created
     * with this context.
     */
    private final Context context;
    /**
     * Fixed at construction; a null or empty value sends every loadPage call into the
     * disabled-retryButton branch.
     */
    private final String url;
    /**
     * Built in createWebContainer, with this view set as its listener so load callbacks reach
     * onPageFinished and onReceivedError.
     */
    private PluginContext2 webView;
    /**
     * Holds the web view and the confirm button; it stays GONE until a page finishes with no error
     * recorded.
     */
    private ViewGroup contentLayout;
    private ProgressBar progressBar;
    private Button retryButton;
    /**
     * Stops onPageFinished from replacing the error view when a finish callback follows an error;
     * loadPage clears it before each real load.
     */
    private boolean hasError = false;

    /**
     * initLayout runs here, so progressBar, contentLayout, retryButton and webView are non-null
     * before any other method can run.
     */
    public LandingPageView(Context context, AdPopupDialog dialog, String url) {
        super(context, dialog);
        this.context = context;
        this.url = url;
        initLayout();
    }

    /**
     * Pads the page by 20dp on the left and right, 16dp on top and 15dp at the bottom. The title
     * bar has weight 0 and keeps its wrapped height, while the loading frame has weight 1 and
     * takes the rest of the height, 20dp below the title.
     */
    private void initLayout() {
        int padding = DensityUtil2.dp2px(context, 20);
        setPadding(padding,
                DensityUtil2.dp2px(context, 16),
                padding,
                DensityUtil2.dp2px(context, 15));
        setOrientation(LinearLayout.VERTICAL);

        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.weight = 0f;
        addView(createTitleBar(), layoutParams1);

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 1f;
        layoutParams2.setMargins(0, DensityUtil2.dp2px(context, 20), 0, 0);
        addView(createLoadingLayout(), layoutParams2);
    }


    /**
     * The three children share one FrameLayout, so showing exactly one of them switches the page
     * state; a frame draws later children on top. contentLayout must be assigned here because
     * showError, loadPage and onPageFinished toggle its visibility.
     */
    private FrameLayout createLoadingLayout() {
        FrameLayout frameLayout = new FrameLayout(context);
        contentLayout = createWebContainer();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(contentLayout, layoutParams);
        // Hidden at first so the empty web view is not shown before the first page finishes.
        contentLayout.setVisibility(GONE);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        frameLayout.addView(progressBar, layoutParams1);

        retryButton = new Button(context);
        // Initial label only; showError and the empty-url branch of loadPage set their own text.
        retryButton.setText(decrypt_string.decrypt(new int[]{27898, 130359, 67914, 81498, 123783}));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        // Only showError and the empty-url branch of loadPage make this visible again.
        retryButton.setVisibility(View.GONE);
        frameLayout.addView(retryButton, layoutParams2);


        return frameLayout;
    }

    /**
     * Centres the title text in a RelativeLayout and pins a 15dp square close icon to the end
     * edge, centred vertically.
     */
    private View createTitleBar() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        TextView titleTextView = new TextView(context);
        titleTextView.setText(decrypt_string.decrypt(new int[]{48005, 124177, 118445, 77923, 121664}));
        titleTextView.setTextSize(18f);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(titleTextView, layoutParams);

        // Stored in the closeView field rather than a local, so other methods can refer to the
        // icon.
        closeView = new ImageView(context);
        int width = DensityUtil2.dp2px(context, 15);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, width);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(closeView, layoutParams1);
        // The icon bitmap is decoded from base64 text by ResourceUtil.decodeBase64Bitmap each time
        // the title bar is built.
        closeView.setImageBitmap(
                ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{59190, 95, 96, 116, 121, 100, 65, 6, 125, 113, 81, 89, 119, 119, 119, 119, 120, 101, 99, 94, 115, 99, 81, 119, 119, 119, 116, 93, 119, 119, 119, 119, 108, 117, 119, 111, 119, 119, 119, 114, 115, 0, 111, 96, 92, 119, 119, 119, 119, 119, 110, 120, 101, 100, 6, 127, 119, 68, 69, 2, 85, 0, 103, 119, 119, 119, 115, 100, 90, 97, 115, 90, 91, 98, 99, 6, 119, 125, 81, 119, 119, 119, 119, 81, 119, 119, 111, 82, 70, 119, 119, 103, 119, 119, 119, 119, 116, 119, 119, 119, 119, 113, 81, 119, 119, 119, 119, 119, 119, 119, 0, 119, 116, 119, 119, 123, 119, 119, 119, 119, 116, 119, 119, 115, 119, 119, 125, 119, 117, 119, 119, 103, 119, 119, 119, 119, 116, 119, 119, 119, 119, 113, 87, 119, 114, 119, 119, 103, 119, 119, 119, 119, 116, 119, 119, 119, 119, 113, 103, 119, 119, 119, 119, 116, 111, 14, 3, 82, 83, 119, 119, 119, 116, 95, 93, 90, 115, 103, 96, 100, 127, 114, 87, 4, 97, 65, 97, 4, 114, 123, 116, 101, 113, 69, 108, 66, 98, 116, 6, 119, 123, 93, 115, 102, 5, 0, 119, 7, 111, 89, 121, 4, 66, 95, 68, 124, 121, 1, 7, 126, 112, 68, 83, 89, 117, 65, 125, 6, 84, 123, 115, 119, 121, 113, 103, 116, 7, 94, 6, 114, 25, 5, 1, 124, 100, 103, 92, 116, 29, 94, 112, 89, 95, 114, 29, 122, 25, 80, 78, 15, 29, 4, 113, 114, 96, 120, 123, 7, 92, 4, 1, 108, 1, 70, 82, 100, 64, 91, 71, 84, 80, 95, 126, 4, 6, 69, 64, 96, 15, 68, 29, 71, 0, 80, 93, 113, 123, 93, 79, 103, 3, 84, 119, 92, 119, 78, 103, 83, 121, 71, 125, 71, 71, 108, 14, 98, 82, 113, 94, 114, 14, 117, 88, 93, 29, 115, 82, 15, 3, 68, 14, 81, 80, 87, 111, 1, 119, 5, 98, 81, 1, 68, 115, 117, 3, 25, 3, 84, 115, 123, 111, 116, 83, 3, 66, 83, 4, 100, 127, 96, 122, 82, 95, 25, 127, 119, 79, 94, 123, 80, 95, 84, 5, 117, 84, 127, 69, 115, 3, 99, 67, 3, 116, 25, 125, 115, 94, 125, 0, 93, 111, 0, 92, 78, 114, 82, 119, 1, 94, 91, 100, 116, 123, 117, 14, 96, 3, 119, 90, 127, 117, 90, 81, 115, 95, 127, 116, 122, 103, 112, 2, 127, 103, 126, 103, 126, 66, 102, 14, 119, 124, 116, 108, 116, 79, 87, 124, 99, 69, 110, 85, 124, 122, 93, 70, 112, 6, 4, 67, 98, 82, 6, 78, 29, 93, 2, 2, 66, 93, 0, 114, 82, 98, 119, 122, 89, 113, 2, 97, 103, 89, 115, 126, 78, 117, 2, 67, 66, 117, 114, 119, 0, 127, 65, 0, 14, 119, 102, 103, 103, 7, 91, 97, 100, 14, 95, 113, 115, 83, 114, 14, 90, 121, 80, 3, 115, 6, 114, 88, 81, 114, 5, 101, 127, 111, 115, 82, 79, 97, 115, 115, 89, 113, 7, 68, 88, 6, 4, 65, 113, 68, 123, 103, 98, 0, 88, 2, 98, 115, 78, 114, 64, 29, 94, 82, 3, 2, 96, 123, 119, 80, 81, 123, 84, 127, 93, 97, 64, 83, 69, 91, 127, 98, 0, 119, 88, 87, 108, 88, 113, 14, 97, 81, 91, 5, 89, 113, 119, 123, 123, 126, 98, 87, 70, 92, 110, 87, 14, 81, 101, 2, 65, 6, 101, 25, 99, 114, 100, 113, 70, 81, 14, 69, 69, 91, 14, 100, 91, 127, 100, 126, 95, 108, 83, 126, 65, 83, 14, 71, 67, 103, 111, 124, 76, 103, 82, 76, 4, 84, 116, 65, 64, 71, 66, 83, 67, 0, 122, 4, 83, 97, 64, 95, 71, 85, 25, 92, 124, 121, 81, 84, 98, 97, 84, 78, 89, 82, 69, 100, 121, 67, 119, 98, 119, 126, 25, 102, 5, 115, 15, 127, 2, 5, 5, 116, 82, 78, 4, 65, 122, 116, 64, 29, 79, 1, 117, 115, 122, 84, 111, 82, 25, 7, 65, 65, 115, 65, 25, 78, 25, 115, 125, 64, 90, 99, 78, 95, 126, 114, 15, 103, 119, 119, 119, 119, 116, 124, 100, 99, 3, 115, 68, 93, 124, 81, 81, 81, 11, 11})));
        return relativeLayout;
    }

    /**
     * Builds the web view, makes this view its listener and registers a dispatcher on its action
     * handler. It then stacks the web view (weight 1, 12dp bottom margin) above a 44dp confirm
     * button (weight 0), so the button keeps its height and the page fills the rest.
     */
    private ViewGroup createWebContainer() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        webView = new WebViewBuilder(context).build();
        webView.setListener(this);
        ActionHandler actionHandler = webView.getActionHandler();
        // Handles page requests routed through the action handler. A missing view or null params
        // gives a Result2 holding null. One specific action shows the error view and returns a
        // fixed text. Any other action is logged and also gives null.
        BaseActionDispatcher dispatcher = new BaseActionDispatcher() {
            @Override
            public Result2<String> handle(PluginContext2 pluginContext, RouteRequest request) {
                JSONObject data = request.getParams();
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{13259, 175, 164, 136, 164, 165, 173, 162, 185, 166, 156, 162, 191, 163, 130, 165, 173, 164, 235, 163, 170, 165, 175, 167, 174, 138, 168, 191, 162, 164, 165, 235, 187, 170, 185, 170, 166, 184, 132, 169, 161, 241}) + data,
                        new Object[0]);
                if (pluginContext.getView() == null || data == null) {
                    return new Result2<>(null);
                }
                String action = request.getAction();
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{28692, 112, 123, 87, 123, 122, 114, 125, 102, 121, 67, 125, 96, 124, 93, 122, 114, 123, 52, 124, 117, 122, 112, 120, 113, 85, 119, 96, 125, 123, 122, 52, 117, 119, 96, 125, 123, 122, 46}) + action,
                        new Object[0]);
                // The constant is the receiver of equals, so a null action simply fails the match
                // instead of throwing.
                if (decrypt_string.decrypt(new int[]{47662, 74, 65, 89, 64, 66, 65, 79, 74, 113, 77, 65, 64, 72, 71, 92, 67, 113, 79, 77, 90, 71, 65, 64}).equals(action)) {
                    showError();
                    return new Result2<>(decrypt_string.decrypt(new int[]{45911}));
                }
                Logger2.debug(decrypt_string.decrypt(new int[]{1880, 28, 55, 47, 54, 52, 55, 57, 60, 25, 40, 51, 27, 55, 54, 62, 49, 42, 53, 28, 49, 57, 52, 55, 63, 120, 13, 54, 43, 45, 40, 40, 55, 42, 44, 61, 60, 120, 57, 59, 44, 49, 55, 54}));
                return new Result2<>(null);
            }
        };
        // This dispatcher is registered under one key only, right after the web view is built and
        // before its view is added to the layout.
        actionHandler.register(decrypt_string.decrypt(new int[]{28560, 244, 255, 231, 254, 252, 255, 241, 244, 207, 243, 255, 254, 246, 249, 226, 253, 207, 227, 245, 226, 230, 249, 243, 245}), dispatcher);
        View view = webView.getView();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, DensityUtil2.dp2px(context, 12));
        layoutParams.weight = 1f;
        linearLayout.addView(view, layoutParams);


        int height = DensityUtil2.dp2px(context, 44);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        buttonParams.weight = 0f;
        // createButton must run before addView because it assigns confirmButton, which the next
        // line reads.
        createButton(height);
        linearLayout.addView(confirmButton, buttonParams);
        return linearLayout;
    }

    /**
     * Styles confirmButton as a borderless, white-text, filled pill; its text and click handling
     * are not set in this method.
     */
    private void createButton(int height) {
        confirmButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        confirmButton.setTextSize(16f);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        // Half the height gives fully round ends; for example, at a density of 2 the 44dp height
        // is 88px, so the radius is 44px.
        int radius = height / 2;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        // The 0xff alpha byte makes the fill fully opaque.
        gradientDrawable.setColor(0xff3185fc);
        confirmButton.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Hides the spinner and the web content and shows an enabled retryButton with an error label.
     * hasError keeps a later onPageFinished from undoing this.
     */
    private void showError() {
        hasError = true;
        progressBar.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setText(decrypt_string.decrypt(new int[]{26352, 128829, 66368, 78928, 125325}));
        // Re-enabled because the empty-url branch of loadPage disables the same button.
        retryButton.setEnabled(true);
    }

    /**
     * Window-close callbacks need no handling on this page, so the method is empty.
     */
    @Override
    public void onWindowClose() {

    }

    /**
     * Load progress is not shown as a number; the indeterminate progressBar covers loading
     * instead.
     */
    @Override
    public void onProgressChanged(int progress) {

    }

    /**
     * Every load error goes to showError whatever its code; the description and the failing URL
     * are only logged.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{34488, 220, 215, 251, 215, 214, 222, 209, 202, 213, 239, 209, 204, 208, 241, 214, 222, 215, 152, 215, 214, 234, 221, 219, 221, 209, 206, 221, 220, 253, 202, 202, 215, 202, 130}) + description + decrypt_string.decrypt(new int[]{39179, 43}) + failingUrl, new Object[0]);
        showError();
    }

    /**
     * Returns false and never calls filePathCallback.
     */
    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams) {
        return false;
    }

    /**
     * Leaves filePathCallback uncalled, matching onShowFileChooser.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, Intent intent) {

    }

    /**
     * URL changes need no handling; loadPage always reloads the url given at construction.
     */
    @Override
    public void onUrlChanged(String url) {

    }

    /**
     * Single-resource loads leave the loading state as it is.
     */
    @Override
    public void onLoadResource(String url) {

    }

    /**
     * Page start needs no handling because loadPage has already shown the spinner.
     */
    @Override
    public void onPageStarted(String url, Bitmap icon) {

    }

    /**
     * Logs, then reveals the content only if no error has been recorded since the last loadPage;
     * otherwise the error view stays as it is.
     */
    @Override
    public void onPageFinished(String url) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{27525, 225, 234, 198, 234, 235, 227, 236, 247, 232, 210, 236, 241, 237, 204, 235, 227, 234, 165, 242, 224, 231, 165, 234, 235, 213, 228, 226, 224, 195, 236, 235, 236, 246, 237, 224, 225}), new Object[0]);
        if (!hasError) {
            progressBar.setVisibility(GONE);
            retryButton.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
        }
    }


    /**
     * retryButton gets the same listener passed to the base class, so its clicks are delivered
     * alongside the base class's own clickable views.
     */
    @Override
    void setClickListeners(OnClickListener listener) {
        super.setClickListeners(listener);
        retryButton.setOnClickListener(listener);
    }

    /**
     * Only retryButton is handled in this override; clicks on any other view do nothing here.
     */
    @Override
    void onChildClick(View v) {
        if (v == retryButton) {
            Logger2.debugMessage(TAG3, decrypt_string.decrypt(new int[]{45018, 123214, 75355, 119546, 127203, 120141, 250, 141, 191, 184, 140, 179, 191, 173, 250, 136, 191, 182, 181, 187, 190}));
            loadPage();
        }
    }

    /**
     * The first load happens when the dialog starts rather than in the constructor.
     */
    @Override
    void onDialogStart() {
        loadPage();
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty url. In that case the method shows a
     * disabled retryButton with its own label and returns without touching hasError or webView, so
     * a retry cannot recover. Otherwise it clears the error flag, shows the spinner and starts the
     * load. contentLayout is left as it is: GONE before the first finish and after any error.
     */
    void loadPage() {
        if (TextUtils.isEmpty(url)) {
            progressBar.setVisibility(GONE);
            contentLayout.setVisibility(GONE);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText(decrypt_string.decrypt(new int[]{22473, 79224, 81024, 108741, 67933, 74465, 71720, 79782, 119934, 66591, 69368, 121580}));
            retryButton.setEnabled(false);
            return;
        }
        // Cleared before loading so that a clean finish after a retry shows the content instead of
        // keeping the error view.
        hasError = false;
        progressBar.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        webView.loadUrl(url);
    }


}
