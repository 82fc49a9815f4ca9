/*
 * Shows an ad's app details as a bottom sheet in portrait or a right-hand panel in landscape, with
 * three tabs: a web page loaded from the app detail's privacy URL, a permission list, and a
 * description text. The constructor sizes and places the window, builds the whole view tree once
 * through createContentView, and registers the dialog as its own show and dismiss listener.
 * Callers set a DialogCallback and then call showWithTab, which picks a tab through switchTab
 * before the window appears. switchTab changes which of the three content views is visible and
 * recolors the tab labels and their underline indicators. Show and dismiss events go to the
 * callback and are reported through ReportUtil with the ad data and position id.
 */
package com.vivo.ad.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ad.permission.PermissionAdapter;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.ic.webview.WebViewScrollView;
import com.vivo.mobilead.util.ActivityChecker;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowCallback;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.web.AdWebViewClient;

/**
 * Acts as its own show and dismiss listener, so the callback and the report run however the dialog
 * closes, including back-press and touch-outside cancels, which Dialog routes through dismiss.
 */
public class PrivacyPolicyDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
  private TextView tabFirst;
  private TextView tabSecond;
  /**
   * Holds the ListView from createListView; only its visibility is changed afterwards, so the View
   * type is enough.
   */
  private View listView;
  private TextView tabThird;
  /**
   * May stay null; onShow and onDismiss check it before calling.
   */
  private DialogCallback listener;
  private ScrollView scrollView;
  /**
   * Field initializers run after super() in the private constructor, so getContext() is usable
   * here, and before that constructor's body, so the value is ready when cornerRadii is built.
   */
  private float cornerRadius = DensityUtils.dp2px(getContext(), 20);
  /**
   * Eight radii set by the constructor for the current orientation and shared by the window
   * background and the root layout background, so both keep the same rounded shape.
   */
  private float[] cornerRadii;
  /**
   * Outer scroller for the first tab, holding the app info block and the web view; the web view
   * and the scroll listener pass it state flags.
   */
  private WebViewScrollView webScrollView;
  private NestedScrollWebView webView;
  private AdData adInfo;
  /**
   * Kept in a field so the first tab's scroll listener can test whether this block is still on
   * screen.
   */
  private LinearLayout recLayout;
  private String positionId;
  private View indicatorFirst;
  private View indicatorSecond;
  private View indicatorThird;
  private TextView descriptionView;
  /**
   * Stored for view creation and for ActivityChecker in showWithTab.
   */
  private Context context;

  /**
   * Theme id 0 makes Dialog fall back to the context's default dialog theme.
   */
  public PrivacyPolicyDialog(Context context, AdData adData, String positionId) {
    this(context, 0, adData, positionId);
  }

  /**
   * Wide viewport plus overview mode let the page fit the panel width, with zoom controls on. The
   * runnable and the overscroll listener read the webScrollView field when they run, so it must be
   * assigned before either fires.
   */
  private NestedScrollWebView createWebView() {
    NestedScrollWebView webView = new NestedScrollWebView(getContext());
    WebSettings settings = webView.getSettings();
    if (settings != null) {
      settings.setUseWideViewPort(true);
      settings.setBuiltInZoomControls(true);
      settings.setLoadWithOverviewMode(true);
    }

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    webView.setLayoutParams(layoutParams);
    webView.setWebViewClient(new AdWebViewClient(getContext(), webView, webView, false, false, adInfo));
    // Runs after the view is queued to the UI thread: it fixes the web view height at 800 dp
    // (through dp2px) and then scrolls the outer scroller to y 800 and back to 0.
    webView.post(new Runnable() {
      @Override
      public void run() {
        if (webView != null) {
          ViewGroup.LayoutParams webViewLps = webView.getLayoutParams();
          int dp2px = DensityUtils.dp2px(getContext(), 800);
          webViewLps.height = dp2px;
          webView.setLayoutParams(webViewLps);
          webScrollView.smoothScrollTo(0, 800);
          webScrollView.smoothScrollTo(0, 0);
        }
      }
    });
    // Passes the page's top-overscroll flag to the outer scroller so it knows whether the web page
    // is at its top.
    webView.setOnOverScrollListener(new NestedScrollWebView.OnOverScrollListener() {
      @Override
      public void onOverScrolled(NestedScrollWebView webView, boolean isTopOverScrolled) {
        webScrollView.setIsWebViewOnTop(isTopOverScrolled);
      }
    });
    // Without ad data or an app detail no URL is loaded and the web view stays blank.
    if (adInfo != null && adInfo.getAppDetail() != null) {
      webView.loadUrl(adInfo.getAppDetail().getPrivacyUrl());
    }
    return webView;
  }

  /**
   * Builds the tree top to bottom: a title row with three tabs and a close button, a divider with
   * three indicators, then three stacked content views whose visibility switchTab controls.
   */
  private View createContentView() {
    LinearLayout rootLayout = new LinearLayout(getContext());
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    rootLayout.setLayoutParams(params);
    // Same cornerRadii as the transparent window background, so the filled area follows the
    // window's rounded corners.
    rootLayout.setBackgroundDrawable(createBackground(Color.parseColor(decrypt_string.decrypt(new int[]{50318, 173, 232, 232, 232, 232, 232, 232})), cornerRadii));
    RelativeLayout tabLayout = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams tabLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int paddingLeft = DensityUtils.dp2px(getContext(), 20);
    int paddingTop = DensityUtils.dp2px(getContext(), 23.33f);
    int paddingRight = DensityUtils.dp2px(getContext(), 26);
    int paddingBottom = DensityUtils.dp2px(getContext(), 23.33f);
    tabFirst = new TextView(getContext());
    tabFirst.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    tabFirst.setText(decrypt_string.decrypt(new int[]{25448, 128504, 72361, 67159, 71742}));
    // The ids are needed because the RIGHT_OF rules of the second and third tabs refer to tabFirst
    // and tabSecond.
    tabFirst.setId(View.generateViewId());
    tabFirst.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{60997, 102, 112, 6, 125, 116, 3, 3})));
    RelativeLayout.LayoutParams firstTabParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    firstTabParams.leftMargin = paddingLeft;
    firstTabParams.topMargin = paddingTop;
    firstTabParams.bottomMargin = paddingBottom;
    firstTabParams.addRule(RelativeLayout.ALIGN_PARENT_START);
    tabLayout.addView(tabFirst, firstTabParams);
    tabSecond = new TextView(getContext());
    tabSecond.setText(decrypt_string.decrypt(new int[]{1197, 91118, 103165, 87738, 101573}));
    tabSecond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    tabSecond.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38835, 144, 131, 131, 131, 131, 131, 131})));
    tabSecond.setId(BackgroundUtils.generateViewId());
    RelativeLayout.LayoutParams secondTabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    secondTabParams.leftMargin = paddingLeft;
    secondTabParams.topMargin = paddingTop;
    secondTabParams.bottomMargin = paddingBottom;
    // Chains the tabs left to right; each keeps the same 20 dp left margin from the one before.
    secondTabParams.addRule(RelativeLayout.RIGHT_OF, tabFirst.getId());
    tabLayout.addView(tabSecond, secondTabParams);
    tabThird = new TextView(getContext());
    tabThird.setText(decrypt_string.decrypt(new int[]{6233, 84678, 104612, 87698, 91796}));
    tabThird.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    tabThird.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38835, 144, 131, 131, 131, 131, 131, 131})));
    tabThird.setId(BackgroundUtils.generateViewId());
    RelativeLayout.LayoutParams thirdTabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    thirdTabParams.leftMargin = paddingLeft;
    thirdTabParams.topMargin = paddingTop;
    thirdTabParams.bottomMargin = paddingBottom;
    thirdTabParams.addRule(RelativeLayout.RIGHT_OF, tabSecond.getId());
    tabLayout.addView(tabThird, thirdTabParams);
    ImageView close = new ImageView(getContext());
    // The close icon is loaded from a named asset through DrawableUtils and sized 25 dp square,
    // pinned to the right and centered vertically.
    close.setBackground(DrawableUtils.loadDrawable(getContext(),
            decrypt_string.decrypt(new int[]{57699, 21, 10, 21, 12, 60, 14, 12, 7, 22, 15, 6, 60, 1, 10, 25, 60, 20, 6, 1, 21, 10, 6, 20, 60, 0, 15, 12, 16, 6, 1, 23, 77, 19, 13, 4})));
    RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 25), DensityUtils.dip2px(getContext(), 25));
    closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeParam.addRule(RelativeLayout.CENTER_VERTICAL);
    closeParam.rightMargin = paddingRight;
    tabLayout.addView(close, closeParam);
    // The BELOW rules of the divider and the three indicators refer to this id, so it is set
    // before they are added.
    tabLayout.setId(BackgroundUtils.generateViewId());
    RelativeLayout titleLayout = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams tabHolderParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleLayout.addView(tabLayout, tabLayoutParam);
    // The divider and the indicators share the BELOW rule and a 1 dp height; the indicators are
    // added later, so they draw over the divider line.
    View divider = new View(getContext());
    divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{48310, 149, 211, 211, 211, 211, 211, 211})));
    RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 1));
    dividerParams.addRule(RelativeLayout.BELOW, tabLayout.getId());
    titleLayout.addView(divider, dividerParams);
    indicatorFirst = new View(getContext());
    // Starts with the same color string as tabFirst's text, matching the first tab as selected;
    // switchTab recolors and hides indicators later.
    indicatorFirst.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{60997, 102, 112, 6, 125, 116, 3, 3})));
    // Each indicator is 55 dp wide, offset by 20, 108 and 190 dp from the left for the first,
    // second and third tab.
    RelativeLayout.LayoutParams firstIndicatorParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
    firstIndicatorParams.addRule(RelativeLayout.BELOW, tabLayout.getId());
    firstIndicatorParams.leftMargin = DensityUtils.dp2px(getContext(), 20);
    titleLayout.addView(indicatorFirst, firstIndicatorParams);
    indicatorSecond = new View(getContext());
    indicatorSecond.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{48310, 149, 211, 211, 211, 211, 211, 211})));
    RelativeLayout.LayoutParams secondIndicatorParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
    secondIndicatorParams.addRule(RelativeLayout.BELOW, tabLayout.getId());
    secondIndicatorParams.leftMargin = DensityUtils.dp2px(getContext(), 108);
    titleLayout.addView(indicatorSecond, secondIndicatorParams);
    indicatorThird = new View(getContext());
    indicatorThird.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{48310, 149, 211, 211, 211, 211, 211, 211})));
    RelativeLayout.LayoutParams thirdIndicatorParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
    thirdIndicatorParams.addRule(RelativeLayout.BELOW, tabLayout.getId());
    thirdIndicatorParams.leftMargin = DensityUtils.dp2px(getContext(), 190);
    titleLayout.addView(indicatorThird, thirdIndicatorParams);
    rootLayout.addView(titleLayout, tabHolderParam);
    // Assigned before createWebView runs, which sets callbacks that use it.
    webScrollView = new WebViewScrollView(getContext());
    LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    scrollViewParams.setMargins(DensityUtils.dp2px(getContext(), 20), 0, DensityUtils.dp2px(getContext(), 8), 0);
    webView = createWebView();
    listView = createListView();
    // Stacks the app info block above the web view in one column so both scroll together inside
    // webScrollView.
    LinearLayout webScrollLayout = new LinearLayout(context);
    webScrollLayout.setFocusableInTouchMode(true);
    webScrollLayout.setFocusable(true);
    LinearLayout.LayoutParams scrollLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    webScrollLayout.setOrientation(LinearLayout.VERTICAL);
    webScrollLayout.addView(createRecLayout());
    webScrollLayout.addView(webView);
    webScrollView.addView(webScrollLayout, scrollLps);
    rootLayout.addView(webScrollView, scrollViewParams);
    // All three content views are visible until switchTab runs, which showWithTab does before
    // showing.
    rootLayout.addView(listView);
    // Third tab: a fresh header view followed by the description text, scrolled together.
    scrollView = new ScrollView(context);
    LinearLayout scrollHolder = new LinearLayout(context);
    scrollHolder.setOrientation(LinearLayout.VERTICAL);
    scrollHolder.addView(createHeaderView());
    descriptionView = new TextView(context);
    descriptionView.setTextColor(ColorUtils2.getColor(decrypt_string.decrypt(new int[]{55532, 207, 223, 223, 223, 223, 223, 223})));
    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    AppAdInfo appAdInfo = adInfo.getAppDetail();
    // Without an app detail the description view stays empty.
    if (appAdInfo != null) {
      String desc = appAdInfo.getDescription();
      descriptionView.setText(desc);
    }
    LinearLayout.LayoutParams descrLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    scrollView.setPadding(0,0, DensityUtils.dip2px(context, 20),0);
    LinearLayout.LayoutParams descrHolderLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    descrHolderLps.leftMargin = DensityUtils.dp2px(getContext(), 20);
    scrollHolder.addView(descriptionView, descrHolderLps);
    scrollView.addView(scrollHolder);
    rootLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // Tab clicks map to indices 0, 1 and 2 of switchTab.
    tabFirst.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switchTab(0);
      }
    });
    tabSecond.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switchTab(1);
      }
    });

    tabThird.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switchTab(2);
      }
    });

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PrivacyPolicyDialog.this.dismiss();
      }
    });
    return rootLayout;
  }

  /**
   * Runs after every dismissal, including cancels; the callback is told first, then the close
   * report is sent.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    if (listener != null) {
      listener.dismiss();
    }
    ReportUtil.reportPrivacyPolicyDialogClose(adInfo, positionId);
  }

  /**
   * Runs once the window is shown; the callback is told before the show report is sent.
   */
  @Override
  public void onShow(DialogInterface dialog) {
    if (listener != null) {
      listener.onShow();
    }
    ReportUtil.reportPrivacyPolicyDialogShow(adInfo, positionId);
  }

  /**
   * dismiss here is a notification sent from onDismiss, not a request to close the dialog.
   */
  public interface DialogCallback {
    void onShow();

    void dismiss();
  }

  /**
   * requestWindowFeature must come before setContentView, or Android throws when the feature is
   * requested after content is added.
   */
  private PrivacyPolicyDialog(Context context, int themeResId, AdData pvInfo, String id) {
    super(context, themeResId);
    this.context = context;
    adInfo = pvInfo;
    positionId = id;
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window wh = getWindow();
    wh.getDecorView().setPadding(0, 0, 0, 0);
    wh.getDecorView().setFitsSystemWindows(true);
    WindowManager.LayoutParams attr = wh.getAttributes();
    wh.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    wh.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    attr.gravity = Gravity.BOTTOM;
    // In the radii array each corner takes an x,y pair in order top-left, top-right, bottom-right,
    // bottom-left. Portrait gives a full-width 360 dp sheet at the bottom with both top corners
    // rounded.
    if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
      attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
      attr.height = DensityUtils.dp2px(context, 360);
      cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
    } else {
      attr.gravity = Gravity.RIGHT;
      attr.width = DensityUtils.dip2px(getContext(), 360);
      attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
      cornerRadii = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
      wh.getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      );
    }
    // The transparent window background keeps the area outside the root's rounded fill
    // see-through.
    wh.setBackgroundDrawable(createBackground(Color.TRANSPARENT, cornerRadii));
    setContentView(createContentView());
    // Attributes edited above, such as gravity, width and height, take effect only when written
    // back here.
    wh.setAttributes(attr);
    setOnDismissListener(this);
    setOnShowListener(this);
    // Touching outside or pressing back cancels the dialog, which ends in onDismiss.
    setCanceledOnTouchOutside(true);
    setCancelable(true);
  }

  // App info block shown above the web page
  private View createRecLayout() {

    // The height is fixed at 50 dp and the children are centered vertically within it.
    recLayout = new LinearLayout(getContext());

    LinearLayout.LayoutParams recLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 50));
    recLayout.setLayoutParams(recLps);
    recLayout.setGravity(Gravity.CENTER_VERTICAL);

    LinearLayout recInfo = new LinearLayout(getContext());
    LinearLayout.LayoutParams infoLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    infoLps.setMargins(0, DensityUtils.dp2px(getContext(), 8), 0, 0);

    recInfo.setLayoutParams(infoLps);
    recInfo.setOrientation(LinearLayout.VERTICAL);

    TextView appSize = new TextView(getContext());
    TextView appAuth = new TextView(getContext());

    styleTitle(appSize);
    styleTitle(appAuth);
    if (adInfo != null && adInfo.getAppDetail() != null) {
      AppAdInfo appAdInfo = adInfo.getAppDetail();
      // Joins app name, version and getTime() divided by 1024 with fixed separators; the long
      // division truncates, so 5120 gives 5 and 1023 gives 0.
      appSize.setText(appAdInfo.getAppName() + decrypt_string.decrypt(new int[]{34837, 53, 67}) + appAdInfo.getVersionName() + decrypt_string.decrypt(new int[]{45790, 254}) + appAdInfo.getTime()/1024L + decrypt_string.decrypt(new int[]{38431, 82, 93}));
      appAuth.setText(appAdInfo.getDeveloper());
    }
    recInfo.addView(appSize);
    recInfo.addView(appAuth);
    recLayout.addView(recInfo);
    return recLayout;
  }

  /**
   * Builds the second tab: a header view above one row per permission from PermissionAdapter, with
   * no dividers and a transparent selector.
   */
  private View createListView() {
    ListView listView = new ListView(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(0,0, DensityUtils.dp2px(getContext(), 20), DensityUtils.dp2px(getContext(), 10));
    // The header is added before setAdapter, which older ListView versions require.
    listView.addHeaderView(createHeaderView());
    PermissionAdapter adapter = new PermissionAdapter(adInfo.getAppDetail().getPermissions(), getContext());
    listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    listView.setDividerHeight(0);
    listView.setSelector(android.R.color.transparent);
    listView.setAdapter(adapter);
    // This call replaces the AbsListView params set earlier; the LinearLayout params with a 20 dp
    // right and 10 dp bottom margin are the ones rootLayout uses.
    listView.setLayoutParams(params);
    return listView;
  }

  /**
   * GradientDrawable reads the array as four x,y radius pairs, so callers must pass eight values.
   */
  public Drawable createBackground(int color, float[] cornerRadii) {
    GradientDrawable background = new GradientDrawable();
    background.setColor(color);
    background.setCornerRadii(cornerRadii);
    return background;
  }

  /**
   * Each call returns new views because the list header and the description scroller each need
   * their own copy; a view can have only one parent.
   */
  private View createHeaderView() {
    int paddingHorizontal = DensityUtils.dp2px(getContext(), 20);
    int paddingVertical = DensityUtils.dp2px(getContext(), 8);
    final LinearLayout holder = new LinearLayout(getContext());
    holder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
    LinearLayout leftView = new LinearLayout(getContext());
    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // 20 dp margin on the left, top and right, 8 dp below.
    leftParams.setMargins(paddingHorizontal, paddingHorizontal, paddingHorizontal, paddingVertical);
    leftView.setLayoutParams(leftParams);
    leftView.setOrientation(LinearLayout.VERTICAL);
    TextView appSize = new TextView(getContext());
    TextView appAuth = new TextView(getContext());
    styleTitle(appSize);
    styleTitle(appAuth);
    if (adInfo != null && adInfo.getAppDetail() != null) {
      AppAdInfo appAdInfo = adInfo.getAppDetail();
      appSize.setText(appAdInfo.getAppName() + decrypt_string.decrypt(new int[]{27771, 91, 45}) + appAdInfo.getVersionName() + decrypt_string.decrypt(new int[]{13569, 33}) + appAdInfo.getTime()/1024L + decrypt_string.decrypt(new int[]{38875, 150, 153}));
      appAuth.setText(appAdInfo.getDeveloper());
    }
    leftView.addView(appSize);
    leftView.addView(appAuth);
    holder.addView(leftView);
    return holder;
  }

  /**
   * Index 1 shows the permission list and index 2 the description; any other value, including
   * negative ones, falls to the web tab. The chosen tab and its indicator get the tint color, the
   * other labels the normal color, and the other indicators become INVISIBLE, which keeps their
   * space.
   */
  private void switchTab(int tabIndex) {
    String checkNormalColor = decrypt_string.decrypt(new int[]{54160, 179, 160, 160, 160, 160, 160, 160});
    String tintColor = decrypt_string.decrypt(new int[]{399, 172, 186, 204, 183, 190, 201, 201});
    if (tabIndex == 1) {
      tabSecond.setTextColor(Color.parseColor(tintColor));
      tabFirst.setTextColor(Color.parseColor(checkNormalColor));
      tabThird.setTextColor(Color.parseColor(checkNormalColor));
      listView.setVisibility(View.VISIBLE);
      webScrollView.setVisibility(View.GONE);
      scrollView.setVisibility(View.GONE);
      indicatorSecond.setVisibility(View.VISIBLE);
      indicatorSecond.setBackgroundColor(Color.parseColor(tintColor));
      indicatorFirst.setVisibility(View.INVISIBLE);
      indicatorThird.setVisibility(View.INVISIBLE);
    } else if (tabIndex == 2) {
      tabThird.setTextColor(Color.parseColor(tintColor));
      tabFirst.setTextColor(Color.parseColor(checkNormalColor));
      tabSecond.setTextColor(Color.parseColor(checkNormalColor));
      scrollView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
      webScrollView.setVisibility(View.GONE);
      indicatorThird.setVisibility(View.VISIBLE);
      indicatorThird.setBackgroundColor(Color.parseColor(tintColor));
      indicatorFirst.setVisibility(View.INVISIBLE);
      indicatorSecond.setVisibility(View.INVISIBLE);
    } else {
      tabFirst.setTextColor(Color.parseColor(tintColor));
      tabSecond.setTextColor(Color.parseColor(checkNormalColor));
      tabThird.setTextColor(Color.parseColor(checkNormalColor));
      listView.setVisibility(View.GONE);
      scrollView.setVisibility(View.GONE);
      webScrollView.setVisibility(View.VISIBLE);
      indicatorFirst.setVisibility(View.VISIBLE);
      indicatorFirst.setBackgroundColor(Color.parseColor(tintColor));
      indicatorSecond.setVisibility(View.INVISIBLE);
      indicatorThird.setVisibility(View.INVISIBLE);
      // A new listener is set each time the web tab is chosen, replacing the one set before.
      webScrollView.setOnScrollChangeListener(new WebViewScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          Rect rect = new Rect();
          webScrollView.getHitRect(rect);
          // getLocalVisibleRect fills rect with the block's visible part and returns true only
          // while some of it is on screen; the result is passed to the scroller as its flag.
          webScrollView.setIsRecLayoutShow(recLayout.getLocalVisibleRect(rect));
        }
      });
    }
  }

  /**
   * Used for the small info lines in the app info block and the header: 11 dp text in one fixed
   * color.
   */
  private void styleTitle(TextView view) {
    view.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{3741, 190, 164, 164, 164, 164, 164, 164})));
    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
  }

  /**
   * Should be set before showing, or the onShow notification for that show is missed.
   */
  public void setListener(DialogCallback listener) {
    this.listener = listener;
  }

  /**
   * Does nothing while the dialog is already showing. Dialog.show is reached only through
   * ActivityChecker.runIfActive with the stored context, and any throwable is logged through
   * VADLog instead of reaching the caller.
   */
  public void showWithTab(final int index) {
    try {
      if (!isShowing()) {
        // Resets the scroller's flag to true before every new show.
        webScrollView.setIsRecLayoutShow(true);
        switchTab(index);
        ActivityChecker.runIfActive(new ShowCallback() {
          @Override
          public void show() {
            PrivacyPolicyDialog.super.show();
          }
        }, context);
      }
    } catch (Throwable t) {
      VADLog.print(t);
    }
  }
}
