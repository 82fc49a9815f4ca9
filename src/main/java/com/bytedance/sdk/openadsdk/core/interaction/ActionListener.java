/*
 * Turns a tap on an ad view into one recorded ad click. The constructor stores the ad model, slot
 * id and action type, then initHandlers builds a ClickController and pushes those values into
 * handlers fetched from the EventDispatcher base. Touch details gathered through the setters land
 * in the stored ClickInfo. onClick skips the dislike view and ads already recorded, copies render
 * extra info into the ad and deep-link handlers, passes the view and click info to the controller,
 * runs handleClick and then marks the ad recorded.
 */
package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.interaction.click.ClickController;
import com.bytedance.sdk.openadsdk.core.interaction.click.handler.ActionTypeHandler;
import com.bytedance.sdk.openadsdk.core.click2.ClickHandler;
import com.bytedance.sdk.openadsdk.core.click2.DeepLinkHandler;
import com.bytedance.sdk.openadsdk.core.interaction.click.handler.SlotHandler;
import com.bytedance.sdk.openadsdk.core.interaction.click.handler.SlotInfoHandler;
import com.bytedance.sdk.openadsdk.core.playable.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.info.RenderInfoHandler;
import com.common.decrypt_string;

public class ActionListener extends EventDispatcher {
	protected final AdModel adModel;
	protected final String slotId;
	protected final int actionType;
	/**
	 * Built once in initHandlers; onClick sets its view and click info again before each
	 * handleClick.
	 */
	protected ClickController controller;
	/** The ad's dislike button: clicks on it are not clicks on the ad. */
	protected View dislikeView;

	public ActionListener(Context context, AdModel adModel, String slotId, int actionType) {
		super(context);
		this.adModel = adModel;
		this.slotId = slotId;
		this.actionType = actionType;
		// Must run after the fields are assigned because it reads them. It also calls the
		// overridable isPlayableAd before any subclass constructor body runs, so an override must
		// not rely on subclass fields.
		this.initHandlers();
	}

	private void initHandlers() {
		this.controller = ControllerFactory.create(this.adModel, this.eventContext, this, this.isPlayableAd());
		this.controller.setClickInfo(this.clickInfo);
		this.getHandler(RenderInfoHandler.class).setType(this.slotId);
		this.getHandler(BaseAdHandler.class).setJson(this.slotId);
		this.getHandler(BaseAdHandler.class).setStatus(this.actionType);
		this.getHandler(ActionTypeHandler.class).setSlotId(this.slotId);
		this.getHandler(ActionTypeHandler.class).setActionType(this.actionType);
		this.getHandler(SlotHandler.class).setSlotId(this.slotId);
		this.getHandler(SlotInfoHandler.class).setSlotId(this.slotId);
		this.getHandler(DeepLinkHandler.class).setLogTag(this.slotId);
		this.getHandler(DeepLinkHandler.class).setX(this.actionType);
		// For playable ads, two handlers are also flagged and this listener is registered on the
		// ClickHandler.
		if(this.isPlayableAd()) {
			this.getHandler(BaseAdHandler.class).setEnd(true);
			this.getHandler(ActionTypeHandler.class).setPlayable(true);
			this.getHandler(ClickHandler.class).setListener(this);
		}

	}

	/**
	 * Replaces only the listener's own ClickInfo. The controller keeps the one given in
	 * initHandlers until onClick passes it another.
	 */
	public void setClickInfo(ClickInfo clickInfo) {
		this.clickInfo = clickInfo;
	}

	public void setDislikeView(View dislikeView) {
		this.dislikeView = dislikeView;
	}

	public ClickInfo getClickInfo() {
		return this.clickInfo;
	}

	/**
	 * This setter and the next three write into whichever ClickInfo is currently stored, so call
	 * them after any setClickInfo.
	 */
	public void setDownView(View downView) {
		this.clickInfo.setDownView(downView);
	}

	public void setUpView(View upView) {
		this.clickInfo.setUpView(upView);
	}

	public void setPressedCode(int pressedCode) {
		this.clickInfo.setPressedCode(pressedCode);
	}

	public void setReleasedCode(int releasedCode) {
		this.clickInfo.setReleasedCode(releasedCode);
	}

	public void setMoveCode(int moveCode) {
		this.clickInfo.setMoveCode(moveCode);
	}

	@Override
	public void onClick(View clickView, ClickInfo click) {
		Log.d(decrypt_string.decrypt(new int[]{11943, 228, 203, 206, 196, 204, 235, 206, 212, 211, 194, 201, 194, 213}), decrypt_string.decrypt(new int[]{16397, 98, 99, 78, 97, 100, 110, 102, 33, 45, 126, 121, 108, 127, 121, 45, 105, 98, 69, 108, 99, 105, 97, 104}));
		// The null check stops a null clickView from matching when no dislike view was set.
		if (clickView != null && clickView == this.dislikeView) {
			return;
		}
		// Marking happens only after handleClick returns, so an exception from it leaves the ad
		// unmarked and a later click is processed again.
		if(!AdModel.isRecentlyRecorded(this.adModel)) {
			// Extra info is read on each click, so both handlers get the render state as it is at
			// click time.
			this.getHandler(BaseAdHandler.class).setTrackMap(this.getHandler(RenderInfoHandler.class).getExtraInfo());
			this.getHandler(DeepLinkHandler.class).setExtras(this.getHandler(RenderInfoHandler.class).getExtraInfo());
			this.controller.setClickView(clickView);
			// The controller always receives a non-null ClickInfo, and it is this parameter, not
			// the stored clickInfo, that it gets.
			if(click == null) {
				click = new ClickInfo();
			}

			this.controller.setClickInfo(click);
			this.controller.handleClick();
			AdModel.markRecorded(this.adModel);
		}
	}

	/**
	 * Subclasses return true to enable the playable setup; this is consulted during construction.
	 */
	protected boolean isPlayableAd() {
		return false;
	}
}
