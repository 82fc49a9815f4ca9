/*
 * Builds an exit-confirmation popup entirely in code. The constructor sizes it from the screen
 * metrics and orientation, creates and shows an AlertDialog, and replaces that window's content
 * with the view tree from createContentViews. The visible window is this inner AlertDialog, so
 * dismiss is overridden to close it. The buttons and text views exist only once the constructor
 * has finished, and the listener and text setters work on those fields. Touch listeners swap
 * button background colors on press and release to give press feedback.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;

public class GameExitDialog extends Dialog{
	private Activity context;
	/**
	 * Popup width in pixels, also used for the button row and as each button's requested width.
	 */
	private int widthpx;
	private int heightpx;
	private TextView mTitle;
	private TextView mMessage;
	/**
	 * The window actually shown to the user.
	 */
	private AlertDialog mGameExitDialog;
	private Button btn_sure;
	private Button btn_cancel;

	// 初始化，设置消息内容
	public GameExitDialog(Activity context) {
		super(context);
		this.context = context;
		//判断横竖屏以便设置弹窗大小
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			widthpx=(int) (getScreenWidth_px(this.context)*0.5+0.5);
			heightpx=(int) (getScreenHeight_px(this.context)*0.5+0.5);
		} else {
			widthpx=(int) (getScreenWidth_px(this.context)*0.8+0.5);
			heightpx=(int) (getScreenHeight_px(this.context)*0.4+0.5);
		}
		
		mGameExitDialog = new AlertDialog.Builder(context).create();
		// show() must come before setContentView. AlertDialog installs its own layout when first
		// created, so content set earlier would be replaced.
		mGameExitDialog.show();
		mGameExitDialog.getWindow().setContentView(createContentViews(this.context));
	}
	
	/**
	 * Returns a full-screen RelativeLayout holding a box of widthpx by heightpx centred in it. As
	 * a side effect it assigns mTitle, mMessage, btn_sure and btn_cancel.
	 */
	public View createContentViews(Activity context) {
		//创建最底层整个弹窗页面布局
		RelativeLayout backgrond = new RelativeLayout(context);
		RelativeLayout.LayoutParams backgrond_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgrond.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{1613, 110, 11, 11, 11, 12, 11, 12})));
		backgrond.setLayoutParams(backgrond_params); 
		
		//创建最上层布局用于设置弹窗背景
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthpx, heightpx);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);//使弹窗水平居中
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);//使弹窗垂直居中
		layout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{1613, 110, 11, 11, 11, 12, 11, 12})));
		layout.setLayoutParams(params); 
		
		//创建弹窗标题标签布局，设置弹窗标题小窗口
		RelativeLayout.LayoutParams params_title = new RelativeLayout.LayoutParams((LayoutParams.WRAP_CONTENT),(LayoutParams.WRAP_CONTENT));
		params_title.topMargin = 20;
		params_title.leftMargin = 20;
		mTitle = new TextView(context);
		// The fixed id lets the divider below use a BELOW rule on 489; these ids only need to be
		// unique within this view tree.
		mTitle.setId(489);
		mTitle.setText(decrypt_string.decrypt(new int[]{23311, 117519, 68341, 79159, 80128}));
		mTitle.setTextSize(21);
		mTitle.setTextColor(Color.GRAY);
		mTitle.setLayoutParams(params_title);
		
		//创建弹窗标题分割线，参照标题设置样式，位置
		RelativeLayout.LayoutParams params_title_line = new RelativeLayout.LayoutParams((LayoutParams.WRAP_CONTENT),1);
        params_title_line.topMargin = 20;
        params_title_line.addRule(RelativeLayout.BELOW,489);
		View title_line = new View(context);
		title_line.setId(189);
		title_line.setBackgroundColor(Color.GRAY);
		title_line.setLayoutParams(params_title_line);
		
		//创建弹窗内容部分，设置样式内容等
		RelativeLayout.LayoutParams params_mess = new RelativeLayout.LayoutParams((LayoutParams.WRAP_CONTENT),(LayoutParams.WRAP_CONTENT));
		params_mess.topMargin = 35;
		params_mess.bottomMargin = 30;
        // The message is centred in the box, independent of the title and the button row.
        params_mess.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		mMessage = new TextView(context);
		mMessage.setId(589);
		mMessage.setText(decrypt_string.decrypt(new int[]{61702, 114612, 99127, 100226, 114493, 114620, 69130, 102830, 100712, 109212, 96391, 90374, 106748, 108317, 120}));
		mMessage.setTextSize(18);
		mMessage.setTextColor(Color.GRAY);
		mMessage.setLayoutParams(params_mess);
		
		//创建弹窗按钮父布局，并设置内部按钮布局
		LinearLayout mBtnParent = new LinearLayout(context);
        // The button row is as wide as the box and pinned to its bottom; -1 equals
        // RelativeLayout.TRUE.
        RelativeLayout.LayoutParams params_btn = new RelativeLayout.LayoutParams(widthpx, (LayoutParams.WRAP_CONTENT));
        params_btn.topMargin = 10;
        params_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		mBtnParent.setLayoutParams(params_btn);
		mBtnParent.setOrientation(LinearLayout.HORIZONTAL);
		
		// Both buttons share these params and each asks for the full box width with weight 1.
		// LinearLayout then splits the negative leftover equally. Example: widthpx 864 with 40px
		// margins each requests 1808 in total; the excess of -944 is halved, so each button gets
		// 392 wide plus 40 of margin, or 432.
		LinearLayout.LayoutParams params_btn_child = new LinearLayout.LayoutParams(widthpx,(LayoutParams.WRAP_CONTENT));
		params_btn_child.weight = 1;
		params_btn_child.setMargins(20, 0, 20, 30);
		btn_sure = new Button(context);
		btn_sure.setId(920722);
		btn_sure.setText(decrypt_string.decrypt(new int[]{23733, 74971, 120593}));
		btn_sure.setTextSize(18);
		btn_sure.setTextColor(Color.WHITE);
		btn_sure.setGravity(Gravity.CENTER);
		btn_sure.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{7031, 84, 65, 53, 54, 53, 49, 64})));
		btn_sure.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{30059, 72, 94, 46, 82, 42, 46, 89})));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{23282, 209, 196, 176, 179, 176, 180, 197})));
				}
				// Returning false leaves the event unconsumed, so a click listener set later still
				// fires.
				return false;
			}
		});
		btn_sure.setLayoutParams(params_btn_child);
		
		btn_cancel = new Button(context);
		btn_cancel.setId(920723);
		btn_cancel.setText(decrypt_string.decrypt(new int[]{9827, 95669, 84971}));
		btn_cancel.setTextSize(18);
		btn_cancel.setTextColor(Color.WHITE);
		btn_cancel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{33174, 181, 213, 213, 213, 213, 213, 213})));
		btn_cancel.setGravity(Gravity.CENTER);
		btn_cancel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59747, 64, 33, 86, 33, 86, 33, 86})));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{36014, 141, 237, 237, 237, 237, 237, 237})));
				}
				return false;
			}
		});
		btn_cancel.setLayoutParams(params_btn_child);
		
		//将两个按钮布局添加到按钮父布局
		mBtnParent.addView(btn_sure);
		mBtnParent.addView(btn_cancel);
		
		//将其他标签布局添加到弹窗主布局
		layout.addView(mTitle);
		layout.addView(title_line);
		layout.addView(mMessage);
		layout.addView(mBtnParent);
		
		backgrond.addView(layout);
	    return backgrond;
	}

	/**
	 * Attaches the listener only if the constructor built the dialog and button; otherwise the
	 * call is ignored. The listener has to call dismiss itself to close the popup.
	 */
	public void setPositiveOnClickListener(View.OnClickListener surelistener) {
		if (mGameExitDialog != null && btn_sure != null) {
			btn_sure.setOnClickListener(surelistener);
		}
	}
	
	/**
	 * Same guard as the positive setter, applied to the cancel button.
	 */
	public void setNegativeOnClickListener(View.OnClickListener cancellistener) {
		if (mGameExitDialog != null && btn_cancel != null) {
			btn_cancel.setOnClickListener(cancellistener);
		}
	}

	/**
	 * Closes only the inner AlertDialog and does not call super.dismiss().
	 */
	@Override
	public void dismiss() {
		if (mGameExitDialog != null) {
			mGameExitDialog.dismiss();
		}
	}
	
	/**
	 * 获取屏幕宽度（px)
	 */
	public int getScreenWidth_px(Activity context) {
		// Reads the current pixel metrics of the Activity's default display; width and height
		// follow the current orientation.
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	/**
	 * 获取屏幕高度（px)
	 */
	public int getScreenHeight_px(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Replaces the constructor's default texts; it relies on createContentViews having already
	 * assigned both views, which the constructor ensures.
	 */
	public Dialog setText (String title, String message) {
		mTitle.setText(title);
		mMessage.setText(message);
		return this;
	}

	/**
	 * Takes color ints, such as Color.GRAY, not color strings.
	 */
	public Dialog setTextColor (int titleColor, int messageColor) {
		mTitle.setTextColor(titleColor);
		mMessage.setTextColor(messageColor);
		return this;
	}

}
