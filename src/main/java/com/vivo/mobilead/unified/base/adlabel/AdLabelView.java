/*
 * Builds a horizontal ad badge made of a fixed-size icon image and a framed text label. It fills
 * the label from ad data and passes taps on to a listener. Construction always goes through the
 * three-argument constructor first, which installs the click handler. The two-argument constructor
 * then creates the icon, the container and the centred title. bindAd must run after construction;
 * it picks either a default text or the ad's button text, and hides the label part when there is
 * nothing to show.
 */
package com.vivo.mobilead.unified.base.adlabel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.config.AdBaseView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class AdLabelView extends AdBaseView implements S4View {
    /**
     * Read on every click, so it can be set at any time; while it is null, taps on this view do
     * nothing.
     */
    private AdWidgetClickListener downloadListener;
    private ImageView iconView;
    private ViewGroup container;
    private TextView titleView;
    private String cipherTextOne = decrypt_string.decrypt(new int[]{10302, 15} );
    private String cipherTextTwo = decrypt_string.decrypt(new int[]{11163, 169});
    private String cipherTextThree = decrypt_string.decrypt(new int[]{51589, 182});


    public AdLabelView(Context context) {
        this(context,null);
    }
    public void setDownloadListener(AdWidgetClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Changes only the badge icon, not the label container or its text.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }

    public AdLabelView(Context context, AttributeSet attrs) {
        // Delegating first means the click handler already exists before the children are built;
        // the icon is added before the container, so it sits on the left.
        this(context, attrs,0);
        setOrientation(HORIZONTAL);//水平放置View
        //广告标识符
        iconView = new ImageView(context);
        //设置标签
        iconView.setBackground(new BitmapDrawable(context.getResources(),
                DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{10919,209,206,209,200,248,202,200,195,210,203,194,248,208,194,197,248,195,200,208,201,203,200,198,195,137,215,201,192}))));
        // The icon is 52 by 60 dp, the same 60 dp height as the container, so both parts of the
        // badge line up.
        LayoutParams iconParams = new LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60));
        addView(iconView, iconParams);


        //最外侧的承载者
        container = new FrameLayout(context);
        // The 6 dp right padding keeps the text off the right edge of the container background.
        container.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);

        container.setBackground(new BitmapDrawable(context.getResources(),
                DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{56433,7,24,7,30,46,28,30,21,4,29,20,46,6,20,19,46,21,30,6,31,29,30,16,21,46,3,24,22,25,5,46,19,22,95,1,31,22}))));
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60));
        addView(container, containerParams);
        //TitleView
        titleView = new TextView(context);
        titleView.setTextColor(ColorUtils2.parseColor(decrypt_string.decrypt(new int[]{34248,235,253,139,240,249,142,142})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // With a 36 dp maximum width and exactly two lines, longer text wraps onto the second line
        // instead of widening the badge.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 36));
        titleView.setLines(2);
        FrameLayout.LayoutParams titleParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParam.gravity = Gravity.CENTER;
        container.addView(titleView, titleParam);
    }
    /**
     * 广告填充到本视图
     *
     */
    public void bindAd(AdData adData, Context context) {
        // On other devices only the icon stays visible; the label is hidden and the ad data is
        // never read.
        if(!SystemUtils.isVivoPhone()) {
            container.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }
        if (adData != null) {
            //判断应用是否已安装
            boolean isInstall = false;
            boolean isH5Ad = adData.isH5Ad();
            //获取缺省文案
            String titleStr = decrypt_string.decrypt(new int[]{15249});
            // The install check runs only for app ads; when the app detail is missing, the default
            // text is passed as the package name.
            if (!isH5Ad && !adData.isRpkAd()) {
                AppAdInfo adInfo = adData.getAppDetail();
                isInstall = AppUtils.isAppInstalled(context, adInfo == null ? titleStr : adInfo.getPackageName());
            }

            // For example, an app ad that is not installed and has an interactive config shows the
            // config's button text; if the app is installed, the default text stays.
            if (!isInstall && !adData.isH5Ad() && !adData.isRpkAd() && !adData.isAppointmentAd()) {
                AdConfig adConfig = adData.getAdConfig();
                boolean isInteractive = AdDataUtil.isInteractive(adConfig);
                if (isInteractive && adConfig != null) {
                    //获取按钮文案
                    titleStr = adConfig.getButtonText();
                }
            }
            // Empty text hides the container, so the badge shrinks to just the icon.
            if(!TextUtils.isEmpty(titleStr)) {
                //titleView设置文案
                titleView.setText(titleStr);
            }else{
                container.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            }
        } else {
            // A null ad is handled like empty text: only the icon remains.
            container.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    public AdLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloadListener != null) {
                    // Packs the recorded press and release coordinates and the clicked view into
                    // one click record, then hands it to the listener.
                    AdClickInfo clickInfo = AdClickInfo.create(downX, downY, upX, upY, true,
                            ((ClickSource) null).source).setView(view);
                    downloadListener.onWidgetClick(view, clickInfo);
                }
            }
        });
    }
}
