/*
 * Shows a web page in a dialog sized from the screen. A white vertical container holds a square
 * close area at the top right and a web view below it. showUrl runs a fixed sequence: compute
 * sizes, build views, apply the cancel flags, load the URL, then show and size the window. Each
 * showUrl call builds a new container and web view. Tapping the close area cancels the dialog.
 */
package com.qq.e.comm.plugin.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceStateUtil;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;

public class PopupDialog extends Dialog {


	private LinearLayout container;
	private PluginContext2 webView;

	/**
	 * The dialog's width is this share of the shorter screen side, and its height is that width
	 * times heightRatio, so a ratio of 1 makes it square.
	 */
	private double widthRatio  = 0.8;
	private double heightRatio = 1;

	/**
	 * The close area's side is this share of the dialog width.
	 */
	private double closeAreaRatio    = 0.095;
	private double iconRatio         = 0.8; // 占关闭区比例
	/**
	 * By default a touch outside does not dismiss the dialog, while cancelable lets the back key
	 * cancel it.
	 */
	private boolean canceledOnTouchOutside = false;
	private boolean cancelable = true;

	private int dialogWidth;
	private int dialogHeight;

	private int closeAreaSize;
	private int iconSize;

	/**
	 * Used to construct every child view in buildContent.
	 */
	Context context;

	public PopupDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * computeSize must run before buildContent, because the close area and icon layout params read
	 * closeAreaSize and iconSize.
	 */
	private void setupDialog() {
		computeSize();
		buildContent();
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		setCancelable(cancelable);
	}

	private void loadUrl(String url) {
		this.webView.loadUrl(url);
	}

	/**
	 * 计算弹窗的宽高和关闭区的宽高、关闭图标的宽高
	 */
	private void computeSize() {

		// A 1080x1920 screen gives a shorter side of 1080, a dialog of 864x864, a close area of 82
		// px (864*0.095=82.08 truncated) and an icon of 65 px (82*0.8=65.6 truncated).
		Pair<Integer, Integer> pair = DeviceStateUtil.getScreenSize();
		double minLength = Math.min(pair.first, pair.second);
		dialogWidth = (int)(minLength * widthRatio);
		dialogHeight = (int)(dialogWidth * heightRatio);

		closeAreaSize = (int)(dialogWidth * closeAreaRatio);
		iconSize = (int)(closeAreaSize * iconRatio);

	}

	/**
	 * Builds the view tree: a container set as content view, then a close area placed above a web
	 * view that takes the remaining space.
	 */
	private void buildContent() {

		// 构建内容区
		container = new LinearLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.WHITE);
		this.setContentView(container);

		// 构建内容区
		webView = new WebViewBuilder(context).build();
		// The web view's own view gets a software layer, like the custom views in this package.
		webView.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Both sides MATCH_PARENT; the container converts these params to its own type when the
		// web view is added below.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// 构建关闭区
		ImageView closeIcon = new ImageView(context);
		// The close icon's bitmap is decoded from an embedded Base64 string.
		closeIcon.setImageBitmap(ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{65177, 240, 207, 219, 214, 203, 238, 169, 210, 222,
				254, 246, 216, 216, 216, 216, 215, 202, 204, 241, 220, 204, 254, 216, 216, 216, 220, 216, 216, 216, 216,
				219, 216, 218, 216, 212, 216, 216, 216, 218, 253, 237, 173, 209, 234, 216, 216, 216, 216, 251, 223, 219,
				212, 207, 220, 204, 216, 216, 216, 216, 216, 216, 216, 221, 182, 182, 182, 182, 233, 175, 252, 242, 247,
				211, 224, 255, 182, 147, 182, 182, 161, 212, 221, 216, 227, 182, 182, 182, 182, 182, 182, 182, 161, 203,
				220, 203, 220, 251, 222, 225, 234, 160, 201, 205, 168, 168, 253, 193, 206, 245, 233, 248, 193, 170, 160,
				182, 255, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 160, 232, 248, 244,
				246, 195, 222, 203, 242, 234, 213, 218, 225, 200, 204, 223, 219, 242, 195, 222, 202, 213, 147, 240, 173,
				236, 182, 239, 174, 182, 195, 171, 253, 247, 224, 161, 239, 213, 182, 182, 182, 182, 182, 182, 182, 182,
				182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182,
				182, 182, 161, 253, 160, 248, 233, 204, 216, 216, 216, 216, 208, 170, 203, 202, 205, 245, 214, 216, 216,
				220, 170, 232, 240, 242, 253, 175, 211, 200, 207, 170, 147, 250, 171, 241, 251, 207, 220, 172, 216, 210,
				225, 173, 203, 246, 192, 195, 237, 192, 168, 172, 192, 204, 207, 219, 214, 203, 221, 173, 161, 212, 241,
				246, 210, 215, 233, 195, 244, 233, 247, 173, 216, 216, 216, 209, 241, 202, 204, 203, 219, 207, 223, 243,
				221, 233, 195, 255, 251, 245, 246, 208, 238, 221, 220, 193, 201, 207, 223, 234, 246, 223, 238, 206, 161,
				170, 169, 209, 182, 147, 182, 225, 178, 209, 203, 212, 192, 203, 208, 200, 208, 235, 172, 173, 220, 209,
				245, 171, 252, 205, 215, 240, 207, 215, 161, 218, 212, 246, 213, 208, 201, 251, 172, 206, 224, 215, 234,
				252, 255, 213, 213, 202, 241, 221, 175, 193, 182, 160, 254, 218, 211, 251, 244, 254, 161, 237, 234, 171,
				208, 234, 208, 216, 238, 248, 253, 173, 250, 203, 241, 208, 212, 216, 234, 245, 234, 243, 147, 224, 241,
				213, 240, 214, 224, 219, 182, 171, 200, 182, 211, 253, 236, 212, 253, 173, 201, 225, 244, 244, 225, 225,
				252, 240, 201, 238, 235, 246, 213, 246, 248, 168, 240, 210, 215, 209, 207, 233, 224, 250, 251, 246, 238,
				235, 222, 234, 245, 216, 238, 235, 174, 237, 218, 250, 214, 201, 193, 213, 211, 220, 171, 220, 213, 218,
				195, 216, 251, 168, 237, 172, 221, 242, 215, 161, 251, 147, 207, 237, 173, 201, 224, 216, 238, 233, 243,
				255, 219, 223, 204, 206, 233, 208, 206, 203, 182, 254, 251, 242, 254, 174, 221, 222, 241, 247, 202, 201,
				250, 236, 254, 215, 160, 182, 240, 243, 222, 246, 178, 215, 202, 210, 216, 252, 182, 235, 201, 169, 192,
				192, 246, 252, 243, 208, 178, 160, 216, 222, 223, 214, 227, 170, 222, 218, 193, 201, 241, 214, 208, 253,
				204, 223, 244, 210, 147, 201, 161, 211, 208, 203, 251, 200, 210, 206, 174, 169, 219, 178, 201, 227, 220,
				222, 210, 171, 192, 205, 160, 200, 182, 208, 219, 255, 171, 255, 224, 216, 193, 178, 203, 161, 254, 237,
				211, 203, 182, 205, 223, 211, 210, 240, 238, 254, 251, 200, 220, 218, 173, 218, 211, 212, 204, 242, 202,
				250, 254, 200, 219, 201, 216, 209, 241, 214, 168, 251, 169, 213, 216, 212, 173, 218, 223, 147, 225, 169,
				205, 172, 219, 192, 193, 216, 216, 210, 246, 182, 218, 207, 233, 248, 235, 253, 209, 203, 252, 246, 206,
				206, 220, 232, 233, 203, 219, 218, 254, 246, 216, 215, 255, 171, 201, 171, 195, 227, 255, 222, 254, 178,
				252, 174, 200, 211, 243, 242, 208, 246, 248, 242, 221, 206, 205, 250, 223, 175, 203, 246, 203, 201, 182,
				171, 227, 253, 205, 204, 203, 206, 216, 172, 192, 160, 147, 195, 171, 241, 214, 219, 201, 222, 209, 203,
				243, 222, 239, 216, 202, 209, 245, 238, 169, 220, 240, 224, 209, 173, 173, 250, 246, 192, 246, 232, 193,
				173, 218, 220, 242, 209, 171, 216, 168, 203, 233, 202, 238, 202, 250, 216, 172, 242, 254, 178, 227, 242,
				201, 216, 206, 174, 168, 250, 238, 236, 195, 208, 201, 236, 225, 235, 248, 169, 170, 193, 214, 235, 247,
				219, 243, 211, 219, 147, 160, 244, 215, 205, 206, 224, 161, 173, 168, 169, 161, 201, 244, 202, 221, 174,
				173, 206, 239, 235, 222, 195, 248, 205, 208, 219, 215, 242, 201, 175, 255, 219, 254, 247, 208, 219, 224,
				216, 205, 195, 221, 182, 248, 232, 216, 252, 246, 245, 232, 221, 253, 203, 247, 204, 251, 168, 200, 207,
				208, 255, 195, 255, 193, 209, 233, 201, 175, 250, 237, 200, 207, 223, 193, 253, 213, 204, 147, 203, 207,
				207, 251, 168, 237, 204, 193, 240, 182, 233, 232, 169, 168, 175, 236, 175, 236, 237, 253, 171, 171, 219,
				246, 206, 225, 225, 168, 242, 175, 207, 237, 161, 174, 202, 215, 233, 235, 251, 207, 207, 205, 255, 251,
				178, 247, 195, 255, 201, 170, 221, 246, 203, 225, 174, 160, 169, 210, 204, 255, 178, 182, 202, 221, 233,
				170, 174, 169, 168, 200, 182, 255, 175, 239, 209, 182, 147, 223, 227, 214, 201, 211, 173, 204, 213, 238,
				169, 227, 225, 216, 216, 216, 216, 216, 220, 245, 223, 205, 242, 202, 236, 200, 244, 218, 218, 147})));
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(iconSize, iconSize);
		// The icon sits at the bottom-left of its frame, so the frame's spare space lies above it
		// and to its right.
		flp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		closeIcon.setLayoutParams(flp);
		FrameLayout cArea = new FrameLayout(context);
		LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams(closeAreaSize, closeAreaSize);
		// Right gravity puts the close area at the container's right edge in the vertical stack.
		frameLp.gravity = Gravity.RIGHT;
		cArea.setLayoutParams(frameLp);
		cArea.setBackgroundColor(Color.WHITE);
		cArea.addView(closeIcon);

		// 组织内容区和关闭区
		container.addView(cArea);
		container.addView(webView.getView(), lp);

		// The whole close area is the tap target, not just the icon; cancel() closes the dialog
		// through its cancel path.
		cArea.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				cancel();
			}
		});
	}

	/**
	 * The window is sized after show(); any exception from showing or sizing is caught and
	 * dropped, leaving no dialog and reporting nothing.
	 */
	private void showDialog() {
		try {
			this.show();
			Window window = this.getWindow();
			if (window != null) {
				window.setLayout(dialogWidth, dialogHeight);
			}
		} catch (Exception e2) {
		}
	}

	/**
	 * Order matters: the web view exists only after setupDialog, so loadUrl has something to load
	 * into.
	 */
	public void showUrl(String targetUrl) {

		setupDialog();
		loadUrl(targetUrl);
		showDialog();
	}
}
