/*
 * Hosts an in-app browser screen that loads a URL passed in the launching intent and routes link
 * clicks either to other apps or back into the same WebView. onCreate builds the view tree, then
 * configures the WebView, then loads the URL. A WebViewClient shows a progress dialog through
 * BaseFunction while pages load, and an inner JavaScript bridge lets page scripts close the screen
 * or start a payment through a class found by reflection. A static IPayStateByGone slot is shared
 * across instances through its getter and setter.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.phone.PhoneWindowManagerUtils;
import com.valtevio.rhsdk.verify.interfaces.IPayStateByGone;
import com.valtevio.rhsdk.view.ProgressWebView;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity implements View.OnClickListener {
    /**
     * Launch type read from the intent extra: this value loads the URL extra, OPEN_TYPE_OTHERS
     * loads nothing, and any other value, including a missing extra that defaults to 0, shows a
     * tip instead.
     */
    public static final int OPEN_TYPE_MSDK = 10001;
    public static final int OPEN_TYPE_OTHERS = 10002;
    /**
     * Created in initWebView before the WebViewClient is set, so the page start and finish
     * callbacks always find it non-null.
     */
    BaseFunction baseFunction;
    ProgressWebView pWebView;
    /**
     * Static, so one value is shared by every instance of this activity and survives it; set and
     * read only through setGoPay and getGoPay.
     */
    static IPayStateByGone goPay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView. pWebView must exist before
        // setContentViews adds it, and initWebView casts its layout params, which only exist once
        // it is in the layout.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pWebView = new ProgressWebView(this);
        setContentViews();
         initWebView();
        loadForURL();

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Builds a vertical layout: a full-width bar with a right-aligned close button on top, then
     * the WebView below it.
     */
    private void setContentViews() {
        LinearLayout contentLayout = new LinearLayout(getApplicationContext());
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout actionbarLayout = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams actionbarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout closeLayout = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Button closeButton = new Button(getApplicationContext());

        closeButton.setText(decrypt_string.decrypt(new int[]{8907, 194, (int) 109855, 95253, 85235, (int) 82116, 194}));
        closeButton.setTextSize(16);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setOnClickListener(this);
        closeButton.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{25305, 250, 224, 224, 224, 224, 224, 224})));
        // A fixed id on the button lets it be told apart in onClick, which receives clicks through
        // this activity.
        closeButton.setId(38);
        closeLayoutParams.setMargins(5, 5, 5, 5);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayout.setLayoutParams(closeLayoutParams);
        closeLayout.addView(closeButton);

        actionbarLayout.setLayoutParams(actionbarParams);
        actionbarLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{9024, 99, 118, 118, 118, 118, 118, 118})));
        actionbarLayout.addView(closeLayout);

        contentLayout.addView(actionbarLayout);
        // Adding the WebView without explicit params gives it default LinearLayout.LayoutParams,
        // which the height code casts to.
        contentLayout.addView(pWebView);

        contentLayout.setBackgroundColor(Color.WHITE);
        setContentView(contentLayout);
        // Must follow the addView above; before it getLayoutParams returns null and the cast and
        // height write would fail.
        editWebViewHeight();
    }

    /**
     * Sets the WebView to a fixed pixel height equal to the window height reported for the SDK
     * context. initWebView later overwrites this height with the display metrics value, so that
     * later value is the one that stays.
     */
    private void editWebViewHeight() {
        int heightPixels = PhoneWindowManagerUtils.getInstance(YDSDK.getInstance().getContext()).getWindowHeight();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
        linearParams.height = heightPixels;
        pWebView.setLayoutParams(linearParams);
    }


    private void initWebView() {
        // 初始化webview
        pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A fixed 100 percent text zoom keeps page text from scaling with the system font size
        // setting.
        pWebView.getSettings().setTextZoom(100);
        // 提升渲染优先级
        pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        pWebView.getSettings().setBuiltInZoomControls(true);
        pWebView.getSettings().setJavaScriptEnabled(true);
        pWebView.getSettings().setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{55570, (int) 71, 70, 84, 63, 42}));
        // 自适应屏幕
        pWebView.getSettings().setUseWideViewPort(true);
        pWebView.getSettings().setLoadWithOverviewMode(true);
        // 不使用缓存
        pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        pWebView.setVerticalScrollBarEnabled(false);
        // Lets scripts open windows without a user gesture.
        pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 启用 DOM 存储
        pWebView.getSettings().setDomStorageEnabled(true);

        // Downloads are not handled in the WebView; the URL is handed to the system as an intent
        // with the decoded action. A parse failure or a missing handler is swallowed, so the user
        // sees nothing.
        pWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Uri uri;
                try {
                    uri = Uri.parse(url);
                } catch (Exception ex) {
                    return;
                }
                // 交给系统处理下载链接
                Intent intent = null;
                try {
                    intent = new Intent(decrypt_string.decrypt(new int[]{48524, 237, 226, 232, 254, 227, 229, 232, 162, 229, 226, 248, 233, 226, 248, 162, 237, 239, 248, 229, 227, 226, 162, 218, 197, 201, 219}), uri);
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });
        // Page scripts reach back2Game and wechatMiniPay under the decoded object name; JavaScript
        // is enabled above, which this bridge needs.
        pWebView.addJavascriptInterface(new JavascriptInterface(YDSDK.getInstance().getContext()), decrypt_string.decrypt(new int[]{21462, 156, 183, 160, 183, 165, 181, 164, 191, 166, 162}));
        // Replaces the height set by editWebViewHeight with the display height in pixels.
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
        linearParams.height = heightPixels;
        pWebView.setLayoutParams(linearParams);
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{34851, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 77, 70, 84, 3, 97, 66, 80, 70, 101, 86, 77, 64, 87, 74, 76, 77, 11, 10, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14}));
        // Must be assigned before setWebViewClient, since the first page start can already use it.
        baseFunction = new BaseFunction();
        pWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    if (url.startsWith(decrypt_string.decrypt(new int[]{38385, 133, 148, 157, 203}))
                            || url.startsWith(decrypt_string.decrypt(new int[]{49309, 252, 241, 244, 237, 252, 228, 238, 167}))
                            || url.startsWith(decrypt_string.decrypt(new int[]{37597, 168, 173, 170, 175, 173, 231}))
                            || url.startsWith(UConfigs.FLAG)
                            || url.startsWith(decrypt_string.decrypt(new int[]{42139, 236, 254, 242, 227, 242, 245, 161, 180, 180}))) {
                        // 交给外部应用打开
                        try {
                            Intent intent = new Intent(decrypt_string.decrypt(new int[]{2978, 195, 204, 198, 208, 205, 203, 198, 140, 203, 204, 214, 199, 204, 214, 140, 195, 193, 214, 203, 205, 204, 140, 244, 235, 231, 245}));
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            ResourceHelper.showTipStr(WebViewActivity.this, decrypt_string.decrypt(new int[]{23195, 119148, 68563, 65810, 119390, 65849, 80044, 73844, 218, 235, 235, 69269, 68374, 81844, 70723, 107930}));
                        }
                        // True is returned even when no app could open the link, so the WebView
                        // never tries to load that scheme itself.
                        return true;
                    }
                    if (parseScheme(url)) {
                        try {
                            // Clearing the component and selector drops any explicit target
                            // written into the URI, so the system resolves the intent only by its
                            // action, data and the added category.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(decrypt_string.decrypt(new int[]{38762, 11, 4, 14, 24, 5, 3, 14, 68, 3, 4, 30, 15, 4, 30, 68, 9, 11, 30, 15, 13, 5, 24, 19, 68, 40, 56, 37, 61, 57, 43, 40, 38, 47}));
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put(decrypt_string.decrypt(new int[]{52804, 22, 33, 34, 33, 54, 33, 54}), decrypt_string.decrypt(new int[]{28251, 51, 47, 47, 43, 40, 97, 116, 116, 44, 44, 44, 117, 40, 33, 34, 63, 47, 35, 117, 56, 52, 54, 116, 50, 53, 63, 62, 35, 117, 51, 47, 54, 55}));
                    // Reloading with an extra header makes every in-page navigation carry that
                    // header; an exception here returns false and the WebView loads the URL
                    // normally.
                    view.loadUrl(url, extraHeaders);
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
            @Deprecated
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(Build.VERSION.SDK_INT> Build.VERSION_CODES.M){
                        return false;
                    }
                try {

                    if (url.startsWith(decrypt_string.decrypt(new int[]{24088, 108, 125, 116, 34}))
                            || url.startsWith(decrypt_string.decrypt(new int[]{41776, 81, 92, 89, 64, 81, 73, 67, 10}))
                            || url.startsWith(decrypt_string.decrypt(new int[]{52268, 89, 92, 91, 94, 92, 22}))
                            || url.startsWith(UConfigs.FLAG)
                            || url.startsWith(decrypt_string.decrypt(new int[]{32341, 34, 48, 60, 45, 60, 59, 111, 122, 122}))) {
                        // 交给外部应用打开
                        try {
                            Intent intent = new Intent(decrypt_string.decrypt(new int[]{24768, 161, 174, 164, 178, 175, 169, 164, 238, 169, 174, 180, 165, 174, 180, 238, 161, 163, 180, 169, 175, 174, 238, 150, 137, 133, 151}));
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            ResourceHelper.showTipStr(WebViewActivity.this, decrypt_string.decrypt(new int[]{35248, 66119, 121080, 119353, 65909, 119314, 125831, 127839, 241, 192, 192, 122302, 120893, 126111, 116584, 95921}));
                        }
                        return true;
                    }
                    if (parseScheme(url)) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(decrypt_string.decrypt(new int[]{28443, 122, 117, 127, 105, 116, 114, 127, 53, 114, 117, 111, 126, 117, 111, 53, 120, 122, 111, 126, 124, 116, 105, 98, 53, 89, 73, 84, 76, 72, 90, 89, 87, 94}));
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put(decrypt_string.decrypt(new int[]{15646, 76, 123, 120, 123, 108, 123, 108}), decrypt_string.decrypt(new int[]{30018, 42, 54, 54, 50, 49, 120, 109, 109, 53, 53, 53, 108, 49, 56, 59, 38, 54, 58, 108, 33, 45, 47, 109, 43, 44, 38, 39, 58, 108, 42, 54, 47, 46}));
                    view.loadUrl(url, extraHeaders);
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
             }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{49159, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42, 104, 105, 87, 102, 96, 98, 65, 110, 105, 110, 116, 111, 98, 99, 47, 46, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42, 42}) + baseFunction);
                    baseFunction.hideProgressDialog(WebViewActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{54850, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 45, 44, 18, 35, 37, 39, 17, 54, 35, 48, 54, 39, 38, 106, 107, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111}) + baseFunction);
                    baseFunction.showProgressDialog(WebViewActivity.this, decrypt_string.decrypt(new int[]{3392, 90090, 90075, 90080, 98877, 82797, 77158}));
                    // 超时后自动关闭进度框
                    ThreadServiceUtil.get().mainThread().postDelayed(() -> {
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{42296, 90, 89, 75, 93, 126, 77, 86, 91, 76, 81, 87, 86, 76515, 129950, 118142, 127504, 130722, 114894, 127824, 125540, 118800, 125747, 76515, 77172, 78760, 73975}));
                        baseFunction.hideProgressDialog(WebViewActivity.this);
                    }, 6000);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        pWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    /**
     * Parse whether the schema accords with the specification
     */
    public boolean parseScheme(String url) {
        if (url.contains(decrypt_string.decrypt(new int[]{38021, 245, 233, 228, 241, 227, 234, 247, 232, 228, 245, 236, 170, 246, 241, 228, 247, 241, 228, 245, 245}))) {
            return true;
        } else if (Build.VERSION.SDK_INT > 8 && url.contains(decrypt_string.decrypt(new int[]{32464, 160, 188, 177, 164, 182, 191, 162, 189, 177, 160, 185})) && url.contains(decrypt_string.decrypt(new int[]{27399, 116, 115, 102, 117, 115, 102, 119, 119}))) {
            return true;
        }
        return false;
    }


    /**
     * Reads the type extra once per branch. Type 10001 loads the trimmed URL extra, which must
     * then be present or trim throws. Type 10002 leaves the page blank. Any other type shows a tip
     * and loads nothing.
     */
    private void loadForURL() {
        if (getIntentTYPEData() == OPEN_TYPE_MSDK) {
            pWebView.loadUrl(getIntentURLData().trim());
        } else if (getIntentTYPEData() != OPEN_TYPE_OTHERS) {
            ResourceHelper.showTipStr(getApplicationContext(), decrypt_string.decrypt(new int[]{4815, 94495, 93173, 126421, 96224, 89111, 82741, 100310, 227, 104760, 82181, 96057, 103067, 93748, 91191, 82876, 84333, 95682, 89205, 83607}));
        }
    }

    private String getIntentURLData() {
        return getIntent().getStringExtra(decrypt_string.decrypt(new int[]{16514, 247, 240, 238, 207, 209, 198, 201}));
    }

    private Integer getIntentTYPEData() {
        // Defaults to 0 when the extra is absent, which matches neither open type.
        return getIntent().getIntExtra(decrypt_string.decrypt(new int[]{6168, (int) 108, 97, 104, (int) 125}), 0);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        YDLogger.DEBUG_MODES = true;
        // Back first walks the WebView history; only when there is no page to return to does the
        // key reach the activity, which by default finishes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && pWebView.canGoBack()) {
            pWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This is where the result is returned
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data carries no extras to read, so it is ignored.
        if (data == null) {
            return;
        }
        // Read the result from the callback extras
        String result = data.getStringExtra(decrypt_string.decrypt(new int[]{20349, 15, 24, 14, 8, 17, 9, 62, 18, 25, 24}));
        if (!TextUtils.isEmpty(result)) {
            result.equalsIgnoreCase(decrypt_string.decrypt(new int[]{313, 74, 76, 90, 90, 92, 74, 74}));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Bridge object exposed to page JavaScript; only methods carrying the annotation are callable
     * from scripts.
     */
    public class JavascriptInterface {
        private Activity context;

        /**
         * Keeps the given Activity only to reach runOnUiThread and for the null checks below.
         */
        public JavascriptInterface(final Activity context) {
            this.context = context;
        }


        @android.webkit.JavascriptInterface
        public void back2Game() {
            // JavaScript bridge calls arrive on a WebView background thread, so finishing is
            // posted to the UI thread; with a null context nothing happens.
            if (this.context == null) {
                return;
            } else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Finishes the outer activity, not the context passed to this bridge.
                        WebViewActivity.this.finish();
                    }
                });
            }
        }


        @android.webkit.JavascriptInterface
        public void wechatMiniPay(String appid, String mini_id, String path, String userName) {
            if (this.context == null) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{61055, 28, 16, 17, 11, 26, 7, 11, 66, 17, 10, 19, 19, 69}));
                return;
            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{54772, 128, 155, 159, 145, 154, 189, 144, 201, 173, 173, 206}));
            }
            Map map = new HashMap();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{19343, 251, 224, 228, 234, 225, 198, 235, 181}) + appid);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{10500, 101, 116, 116, 77, 96, 62}) + mini_id);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{40191, 146, 150, 145, 150, 175, 141, 144, 152, 141, 158, 146, 182, 155, 197}) + path);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{60564, 249, 253, 250, 253, 196, 230, 251, 243, 230, 245, 249, 192, 237, 228, 241, 174}) + userName);

            map.put(decrypt_string.decrypt(new int[]{14334, 138, 145, 149, 155, 144, 161, 151, 154}), appid);
            map.put(decrypt_string.decrypt(new int[]{52694, 183, 166, 166, 159, 178}), mini_id);
            map.put(decrypt_string.decrypt(new int[]{44373, 56, 60, 59, 60, 5, 39, 58, 50, 39, 52, 56, 28, 49}), path);
            map.put(decrypt_string.decrypt(new int[]{4897, 76, 72, 79, 72, 113, 83, 78, 70, 83, 64, 76, 117, 88, 81, 68}), userName);

            // 通过反射调用支付实现
            Class<?> forName = null;
            Method m1 = null;
            try {
                forName = Class.forName(decrypt_string.decrypt(new int[]{12061, 126, 114, 112, 51, 113, 114, 122, 116, 115, 51, 110, 121, 118, 51, 84, 74, 120, 126, 117, 124, 105, 80, 116, 115, 116, 77, 124, 100, 110}));
                if (forName == null) {
                    return;
                }
                m1 = forName.getDeclaredMethod(decrypt_string.decrypt(new int[]{15999, 24, 26, 11, 54, 50, 22, 17, 22, 47, 30, 6, 12}), Activity.class, Map.class);
                // Makes the method callable even when it is not public.
                m1.setAccessible(true);
                // newInstance needs a no-argument constructor; that failure, a missing class or
                // method, or an exception thrown inside the invoked method all land in the catch
                // and show the same tip.
                m1.invoke(forName.newInstance(), WebViewActivity.this, map);
            } catch (Exception e) {
                ResourceHelper.showTipStr(WebViewActivity.this.getApplicationContext(), decrypt_string.decrypt(new int[]{26717, 69053, 66696, 68978, 75397, 104273, 123818, 124937, 70822, 78847, 69456, 75495, 80901}));
                return;
            }
        }
    }

    public static IPayStateByGone getGoPay() {
        // Returns whatever was last stored by setGoPay, or null if nothing was stored.
        return WebViewActivity.goPay;
    }

    public static void setGoPay(IPayStateByGone goPay) {
        // Overwrites the shared static value for every instance of this activity.
        WebViewActivity.goPay = goPay;
    }
}
