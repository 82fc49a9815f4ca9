/*
 * Lays out a centered horizontal row of three single-line labels that share one text color and
 * size. setTexts hides each label whose text is null, then sizes the middle label at 9 dp per
 * character. showSingleText hides the outer labels and lets the middle label wrap its content.
 */
package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;

public class LabelRowView extends LinearLayout {
	private TextView leftText;
	private TextView rightText;
	private TextView middleText;

	public LabelRowView(Context context) {
		this(context, Color.WHITE);
	}

	// 需要外部设置颜色
	public LabelRowView(Context context, int textColor) {
		super(context);
		initViews(context, textColor);
	}

	/**
	 * Outer labels wrap content and ellipsize at the end; the middle label starts at a fixed 16 dp
	 * and is centered.
	 */
	private void initViews(Context context, int textColor) {

		this.setGravity(Gravity.CENTER);
		leftText = new TextView(context);
		leftText.setIncludeFontPadding(false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This margin, and the one on the right label, is in raw pixels, not dp.
		lp.setMargins(0, 0, 5, 0);
		leftText.setLayoutParams(lp);
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		leftText.setTextColor(textColor);
		leftText.setSingleLine();
		leftText.setEllipsize(TextUtils.TruncateAt.END);

		middleText = new TextView(context);
		middleText.setIncludeFontPadding(false);
		lp = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(context, 16),
				LayoutParams.WRAP_CONTENT);

		middleText.setLayoutParams(lp);
		middleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		middleText.setTextColor(textColor);
		middleText.setSingleLine();
		middleText.setGravity(Gravity.CENTER);

		rightText = new TextView(context);
		rightText.setIncludeFontPadding(false);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 0, 0, 0);
		rightText.setLayoutParams(lp);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		rightText.setTextColor(textColor);
		rightText.setSingleLine();
		rightText.setEllipsize(TextUtils.TruncateAt.END);

		addView(leftText);
		addView(middleText);
		addView(rightText);
	}

	public TextView getLeftText() {
		return leftText;
	}

	public void setTextColor(int color) {
		leftText.setTextColor(color);
		middleText.setTextColor(color);
		rightText.setTextColor(color);
	}

	public void setTextSize(int unit, int size) {
		leftText.setTextSize(unit, size);
		middleText.setTextSize(unit, size);
		rightText.setTextSize(unit, size);
	}

	public void setMiddleText(CharSequence text) {
		middleText.setText(text);
	}

	public void setTexts(CharSequence leftText, CharSequence middleText, CharSequence rightText) {

		// Visibility is taken from the arguments before a null middle text is replaced, so a null
		// middle label stays hidden even though its text and width are set below.
		this.leftText.setVisibility(leftText == null ? GONE : VISIBLE);
		this.middleText.setVisibility(middleText == null ? GONE : VISIBLE);
		this.rightText.setVisibility(rightText == null ? GONE : VISIBLE);

		this.leftText.setText(leftText);
		if (middleText == null) {
			middleText = decrypt_string.decrypt(new int[]{0x6120});
		}

		// Width grows with text length: three characters request 27 dp, converted to pixels.
		int widthDp = DensityUtil2.dpToPx(getContext(), middleText.length() * 9);
		ViewGroup.LayoutParams layoutParams = this.middleText.getLayoutParams();
		layoutParams.width = widthDp;
		this.middleText.setLayoutParams(layoutParams);
		this.middleText.setText(middleText);
		this.rightText.setText(rightText);
	}

	public void showSingleText(String text) {
		this.leftText.setVisibility(GONE);
		this.rightText.setVisibility(GONE);
		this.middleText.setText(text);
		// The cast holds because initViews gave this label LinearLayout params; visibility is not
		// touched here, so a middle label hidden by setTexts stays hidden.
		LinearLayout.LayoutParams lp2 = (LayoutParams) middleText.getLayoutParams();
		lp2.width = LayoutParams.WRAP_CONTENT;
		this.middleText.setLayoutParams(lp2);
	}
}
