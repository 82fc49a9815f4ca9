/*
 * Builds one group node of an ad scene from XML and keeps its layout values as live expressions
 * that combine with those of its parent group. parseAttributes reads the attributes into
 * Expression objects, then walks child tags; each start tag is looked up in tagHandlers, built by
 * the constructor, and routed to a parse method. That method builds a child element, animation,
 * command or unlock item, registers it with the shared AdScreenController and links it to this
 * group. At the matching end tag the group subscribes to its expressions so their changes reach
 * dispatchEvent. Setters push named events to every listener, and the getters walk up parentView
 * to add or multiply the values of the parents.
 */
package com.zk.adengine.lk_view;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AlphaAnimation2;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.TranslateAnimation2;
import com.zk.adengine.lk_command.ViewCommand;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.interfaces.AnimatedView;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.CommandReceiver;
import com.zk.adengine.lk_unlock.UnlockItem;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ElementGroup implements Expression.ExpressionListener, AnimatedView, CommandReceiver {
	protected com.zk.adengine.lk_sdk.AdScreenController engineUtil;
	/**
	 * Receives forwarded events. Nested groups join it through setParentView; other views join
	 * through addListener.
	 */
	protected ArrayList<AnimatedView> listeners;
	/**
	 * Stays null for a top-level group; every recursive getter stops there.
	 */
	private ElementGroup parentView;
	/**
	 * Filled only by addCommand; dispatchEvent, setOffset and setBaseOffset call updateBounds on
	 * each entry.
	 */
	private ArrayList<ViewCommand> commands;
	/**
	 * Filled by the three animation parse methods; every entry is also registered with engineUtil.
	 */
	private ArrayList<Animation2> animations;
	private ArrayList<UnlockItem> unlocks;
	protected String name;
	protected Expression xExpr;
	protected Expression yExpr;
	protected Expression scaleExpr;
	protected Expression alphaExpr;
	protected Expression opacityExpr;
	private Expression leftExpr;
	private Expression topExpr;
	private Expression widthExpr;
	private Expression rotationExpr;
	protected Expression visibilityExpr;
	protected Object tag;
	protected Expression maskExpr;
	private float offsetX;
	private float offsetY;
	protected float baseOffsetY;
	private float baseOffsetX;
	/**
	 * A factor in getScale. It is evaluated once from its attribute (default 1) during parsing and
	 * later replaced only by setActive.
	 */
	private float activeScale;
	/**
	 * Starts at 255, so getAlpha returns the opacity unchanged until setExtraAlpha is called.
	 */
	private float extraAlpha;
	private float extraRotation;
	private float extraRotationX;
	private float extraRotationY;
	protected HashMap<String, Callback2<XmlPullParser, Void>> tagHandlers;
	/**
	 * Holds only the text elements that parseText does not link to this group directly.
	 */
	protected ArrayList<ContainerElement> childGroups;

	public ElementGroup(com.zk.adengine.lk_sdk.AdScreenController screenCtrl) {
		this.engineUtil = screenCtrl;
		listeners = new ArrayList<AnimatedView>();
		extraAlpha = 255.0f;
		animations = new ArrayList<Animation2>();
		unlocks = new ArrayList<UnlockItem>();
		commands = new ArrayList<ViewCommand>();
		childGroups = new ArrayList<ContainerElement>();

		// Must run here, because parseAttributes looks up tagHandlers. An override in a subclass
		// runs before that subclass's field initializers.
		initTagHandlers();
	}

	/**
	 * Copies the tag, links the child to this group and makes it findable by name in
	 * engineUtil.namedViews.
	 */
	private void attachChild(ContainerElement leaf) {
		leaf.setTag(this.tag);
		leaf.setParentGroup(this);
		if (leaf.getName() != null) {
			this.engineUtil.namedViews.put(leaf.getName(), leaf);
		}
	}

	/**
	 * The animation targets this group. Only a successful parse registers it with the engine and
	 * the local list, so a failed parse leaves nothing behind.
	 */
	private void parseAnimation(XmlPullParser parser) {
		AlphaAnimation2 anim = new AlphaAnimation2(this);
		if (anim.parse(parser)) {
			engineUtil.addAnimation(anim);
			animations.add(anim);
		}
	}

	private void addLeafChild(ContainerElement child) {
		childGroups.add(child);
	}

	/**
	 * The command goes into the engine's command list, not this group's commands, so updateBounds
	 * calls from this group never reach it.
	 */
	private void parseCommand(XmlPullParser parser) {
		ViewCommand cmd = new ViewCommand(this.engineUtil);
		cmd.setHost(this);
		if (cmd.parseXml(parser, decrypt_string.decrypt(new int[]{52104, 202, 253, 252, 252, 231, 230}))) {
			this.engineUtil.commands.add(cmd);
			if (cmd.getName() != null) {
				this.engineUtil.namedViews.put(cmd.getName(), cmd);
			}
		}
	}

	/**
	 * The AdContainer is linked to this group and registered by name, but no list of this group
	 * keeps it.
	 */
	private void parseChildNode(XmlPullParser parser) {
		AdContainer leaf = new AdContainer(this.engineUtil);
		if (leaf.parseAttributes(parser, decrypt_string.decrypt(new int[]{41223, 65, 117, 102, 106, 98}))) {
			leaf.setTag(this.tag);
			leaf.setParentGroup(this);
			if (leaf.getName() != null) {
				this.engineUtil.namedViews.put(leaf.getName(), leaf);
			}
		}
	}

	/**
	 * The tag is set before parsing, so the nested group's own children copy it through
	 * attachChild. setParentView then makes the nested group a listener of this one.
	 */
	private void parseSprite(XmlPullParser parser) {
		ElementGroup spriteGroup = new ElementGroup(this.engineUtil);
		spriteGroup.setTag(this.tag);
		if (spriteGroup.parseAttributes(parser, decrypt_string.decrypt(new int[]{1554, 85, 96, 125, 103, 98}))) {
			spriteGroup.setParentView(this);
			if (spriteGroup.getName() != null) {
				this.engineUtil.namedViews.put(spriteGroup.getName(), spriteGroup);
			}
		}
	}

	/**
	 * Reads rotationExpr, which parseAttributes assigns before it starts reading child tags.
	 */
	private void parseText(XmlPullParser parser) {
		ContainerElement textView = new ContainerElement(this.engineUtil);
		if (textView.parseAttributes(parser, decrypt_string.decrypt(new int[]{45774, 135, 163, 175, 169, 171}))) {
			// children that need their own transfer mode, or a group whose rotation value isn't 1, are attached individually
			if (rotationExpr.getValue() != 1.0f || !TextUtils.isEmpty(textView.getXfermode())) {
				attachChild(textView);
			} else {
				addLeafChild(textView);
			}
		}
	}

	private void parseNestedView(XmlPullParser parser) {
		DigitView nestedView = new DigitView(this.engineUtil);
		if (nestedView.parseAttributes(parser, decrypt_string.decrypt(new int[]{15313, 152, 188, 176, 182, 180, 159, 164, 188, 179, 180, 163}))) {
			nestedView.setTag(this.tag);
			nestedView.setParentGroup(this);
			if (nestedView.getName() != null) {
				this.engineUtil.namedViews.put(nestedView.getName(), nestedView);
			}
		}
	}

	/**
	 * Builds a TranslateAnimation2 and registers it the same way as parseAnimation.
	 */
	private void parseFadeAnimation(XmlPullParser parser) {
		TranslateAnimation2 fadeAnim = new TranslateAnimation2(this);
		if (fadeAnim.parse(parser)) {
			engineUtil.addAnimation(fadeAnim);
			animations.add(fadeAnim);
		}
	}

	/**
	 * Builds a RotationAnimation and registers it the same way as parseAnimation.
	 */
	private void parseMoveAnimation(XmlPullParser parser) {
		RotationAnimation moveAnim = new RotationAnimation(this);
		if (moveAnim.parse(parser)) {
			engineUtil.addAnimation(moveAnim);
			animations.add(moveAnim);
		}
	}

	/**
	 * Each item is kept both in the engine's command list and in unlocks, so dispatchEvent can
	 * send commands to it later.
	 */
	private void parseUnlock(XmlPullParser parser) {
		UnlockItem unlockItem = new UnlockItem(this.engineUtil);
		if (unlockItem.parseElement(parser, decrypt_string.decrypt(new int[]{58388, 71, 120, 125, 112, 113, 102}))) {
			this.engineUtil.commands.add(unlockItem);
			if (unlockItem.getName() != null) {
				this.engineUtil.namedViews.put(unlockItem.getName(), unlockItem);
			}
			this.unlocks.add(unlockItem);
		}
	}

	private void parseMask(XmlPullParser parser) {
		ButtonView mask = new ButtonView(this.engineUtil);
		if (mask.parseAttributes(parser, decrypt_string.decrypt(new int[]{24678, 50, 3, 30, 18}))) {
			mask.setTag(this.tag);
			mask.setParentGroup(this);
			if (mask.getName() != null) {
				this.engineUtil.namedViews.put(mask.getName(), mask);
			}
		}
	}

	/**
	 * Called for each bound expression whose value changes; the expression name becomes the event
	 * name.
	 */
	@Override
	public void onNumberChanged(String name, float value) {
		dispatchEvent(name, value);
	}

	@Override
	public void onShow() {
		resetAnimations();
	}

	@Override
	public void hideAnimated() {
		pauseAnimations();
	}

	@Override
	public void hide() {
		stopAnimations();
	}

	/**
	 * Base offsets and the offsets from setExtraTranslation are separate fields, and both are
	 * added in getTranslateX and getTranslateY.
	 */
	@Override
	public void applyDrag(float x, float y) {
		setBaseOffset(x, y);
	}

	/**
	 * onLayout is empty in this class, so this call has no effect unless a subclass overrides it.
	 */
	@Override
	public void setExtraScale(float x, float y) {
		onLayout(x, y);
	}

	@Override
	public void setExtraTranslation(float x, float y) {
		setOffset(x, y);
	}

	@Override
	public void applyFlag(String flag) {
		toggleMask(flag);
	}

	@Override
	public void applyCommand(String command) {
		toggleMask(command);
	}

	@Override
	public void onEvent(String event) {
		forwardToFrames(event);
	}

	@Override
	public void onCommand(String command) {
		handleState(command);
	}

	@Override
	public void resetAnimations() {
		for (Animation2 anim : this.animations) {
			anim.reset();
		}
	}

	public void addCommand(ViewCommand cmd) {
		this.commands.add(cmd);
	}

	public void addListener(AnimatedView l) {
		this.listeners.add(l);
	}

	/**
	 * Links the groups both ways: the child reads the parent in its getters, and the parent
	 * forwards events to the child. Calling this twice adds the child to listeners twice.
	 */
	public void setParentView(ElementGroup gv) {
		this.parentView = gv;
		gv.addListener(this);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Only two decoded state names have an effect; any other string is ignored.
	 */
	@Override
	public void handleState(String state) {
		if (state.equals(decrypt_string.decrypt(new int[]{13638, 54, 42, 39, 63}))) {
			pauseAnimations();
		} else if (state.equals(decrypt_string.decrypt(new int[]{44742, 181, 178, 169, 182}))) {
			stopAnimations();
		}
	}

	/**
	 * Every event name is forwarded to all listeners first, and evtArg is never read. Two decoded
	 * names refresh the command bounds. A third runs the scale branch: a non-zero getScale pauses
	 * the animations and sends one command to each unlock item, while zero stops them and sends
	 * another. If the group has a name, the scale is then stored as an engine variable under the
	 * name plus a decoded suffix, prefixed with a decoded string. For example, scale 0.5 pauses
	 * the animations.
	 */
	@Override
	public void dispatchEvent(String evtName, float evtArg) {
		for (AnimatedView l : this.listeners) {
			l.forwardEvent(evtName);
		}
		if (evtName.equals(decrypt_string.decrypt(new int[]{63212, 148}))
				|| evtName.equals(decrypt_string.decrypt(new int[]{11009, 120}))) {
			for (ViewCommand cmd : this.commands) {
				cmd.updateBounds();
			}
		}
		if (evtName.equals(decrypt_string.decrypt(new int[]{59084, 186, 165, 191, 165, 174, 165, 160, 165, 184, 181}))) {
			if (getScale() != 0.0f) {
				pauseAnimations();
				for (UnlockItem unlockItem : this.unlocks) {
					unlockItem.applyCommand(decrypt_string.decrypt(new int[]{65427, 231, 225, 230, 246}));
				}
			} else {
				stopAnimations();
				for (UnlockItem unlockItem : this.unlocks) {
					unlockItem.applyCommand(decrypt_string.decrypt(new int[]{49737, 47, 40, 37, 58, 44}));
				}
			}
			if (this.name != null) {
				this.engineUtil.setVariableValue(this.name + decrypt_string.decrypt(new int[]{50872, 150, 206, 209, 203, 209, 218, 209, 212, 209, 204, 193}), decrypt_string.decrypt(new int[]{18582}) + getScale());
			}
		}
	}

	/**
	 * Attributes are read with no namespace, and several fall back to a second attribute name when
	 * the first is absent. Defaults are 0 for most values, 255 for opacity and 1 for active and
	 * visibility. Returns true only when an end tag named endTagName is reached. Reaching the end
	 * of the document returns false, and any Throwable is printed and also returns false.
	 */
	public boolean parseAttributes(XmlPullParser parser, String endTagName) {
		try {
			this.name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58608, 158, 145, 157, 149}));
			String pivotX = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3851, 115}));
			this.xExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{40802, 26}), pivotX, 0.0f, null, true);
			String pivotY = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{55081, 80}));
			this.yExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{48941, 84}), pivotY, 0.0f, null, true);
			String scale = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{37178, 77}));
			if (scale == null) {
				scale = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{45850, 109, 115, 126, 110, 114}));
			}
			this.scaleExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{64569, 78, 80, 93, 77, 81}), scale, 0.0f, null, true);
			String alpha = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{9310, 54}));
			if (alpha == null) {
				alpha = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15037, 213, 216, 212, 218, 213, 201}));
			}
			this.alphaExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{20837, 13, 0, 12, 2, 13, 17}), alpha, 0.0f, null, true);
			String opacity = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{48770, 227, 238, 242, 234, 227}));

			this.opacityExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{58946, 35, 46, 50, 42, 35}), opacity, 255f, null, false);


			String leftVal = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{63261, 111, 114, 105, 124, 105, 116, 114, 115}));
			if (leftVal == null) {
				leftVal = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{5029, 196, 203, 194, 201, 192}));
			}
			this.leftExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{20541, 79, 82, 73, 92, 73, 84, 82, 83}), leftVal, 0.0f, null, false);

			String topVal = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3690, 24, 5, 30, 11, 30, 3, 5, 4, 50}));
			this.topExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{3480, 234, 247, 236, 249, 236, 241, 247, 246, 192}), topVal, 0.0f, null, false);

			String widthVal = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{2683, 9, 20, 15, 26, 15, 18, 20, 21, 34}));
			this.widthExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{4493, 255, 226, 249, 236, 249, 228, 226, 227, 212}), widthVal, 0.0f, null, false);

			String active = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{44388, 5, 7, 16, 13, 18, 1}));
			// Only the value is kept, not the Expression, so this value never changes when the
			// expression's inputs change later.
			this.activeScale = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{29676, 141, 143, 152, 133, 154, 137}), active, 1f, null, false).getValue();

			String visibility = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{23281, 135, 152, 130, 152, 147, 152, 157, 152, 133, 136}));
			this.visibilityExpr = new Expression(engineUtil, decrypt_string.decrypt(new int[]{6986, 60, 35, 57, 35, 40, 35, 38, 35, 62, 51}), visibility, 1f, null, false);

			String rotation = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{13663, 51, 62, 38, 58, 45, 58, 59}));
			this.rotationExpr = new Expression(engineUtil, decrypt_string.decrypt(new int[]{64714, 166, 171, 179, 175, 184, 175, 174}), rotation, 0f, null, false);

			String maskVal = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57577, 138, 133, 128, 153}));
			this.maskExpr = new Expression(engineUtil, decrypt_string.decrypt(new int[]{63210, 137, 134, 131, 154}), maskVal, 0f, null, false);

			int event;
			// Unknown start tags are skipped, but parser.next still visits their children, so a
			// known tag nested inside an unknown one is handled by this group. A nested group's
			// handler consumes events up to its own end tag before this loop resumes.
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					Callback2<XmlPullParser, Void> handler = tagHandlers
							.get(parser.getName());
					if (handler != null) {
						handler.call(parser);
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(endTagName)) {
						// Runs only on success. rotationExpr and maskExpr are not bound, so their
						// changes never reach onNumberChanged.
						bindExpressions();
						return true;
					}
					break;
				}
			}
			return false;
		} catch (Throwable err) {
			err.printStackTrace();
			return false;
		}
	}

	/**
	 * Combines the parent's alpha as a 0..1 factor with opacity and extraAlpha. For example, a
	 * parent at 255, opacity 255 and extraAlpha 128 give 1 * 255 * 128 / 255 + 0.5 = 128.5, which
	 * truncates to 128.
	 */
	public float getAlpha() {
		float parentAlpha = 1f;
		if (this.parentView != null) {
			parentAlpha = parentView.getAlpha() / 255f;
		}
		// rounded to a whole 0..255 value
		return (int) (parentAlpha * opacityExpr.getValue() * this.extraAlpha / 255f + 0.5f);
	}

	@Override
	public void forwardEvent(String evtName) {
		for (AnimatedView l : this.listeners) {
			l.forwardEvent(evtName);
		}
	}

	public ArrayList<AnimatedView> getListeners() {
		return listeners;
	}

	/**
	 * Only listeners that also implement CommandReceiver get the event, so it reaches deeper
	 * frames through nested groups.
	 */
	@Override
	public void forwardToFrames(String evtName) {
		for (AnimatedView v : this.listeners) {
			if (v instanceof CommandReceiver) {
				((CommandReceiver) v).forwardToFrames(evtName);
			}

		}
	}

	@Override
	public void pauseAnimations() {
		for (Animation2 anim : this.animations) {
			anim.pause();
		}
	}

	/**
	 * Tells each listener twice, with two decoded event names, and then refreshes the command
	 * bounds so they follow the new offset.
	 */
	@Override
	public void setOffset(float x, float y) {
		this.offsetX = x;
		this.offsetY = y;
		for (AnimatedView l : listeners) {
			l.forwardEvent(decrypt_string.decrypt(new int[]{26328, 160}));
			l.forwardEvent(decrypt_string.decrypt(new int[]{18267, 34}));
		}
		for (ViewCommand cmd : this.commands) {
			cmd.updateBounds();
		}
	}

	@Override
	public void stopAnimations() {
		for (Animation2 anim : this.animations) {
			anim.stop();
		}
	}

	@Override
	public void onLayout(float x, float y) {
	}

	/**
	 * Changes visibilityExpr: three decoded hints set it to 1, set it to 0, or flip it. The flip
	 * treats any value other than exactly 1 as off, so 0.5 becomes 1. Unknown hints are ignored.
	 */
	@Override
	public void toggleMask(String hint) {
		if (hint.equals(decrypt_string.decrypt(new int[]{61599, 235, 237, 234, 250}))) {
			visibilityExpr.setValue(1f);
		} else if (hint.equals(decrypt_string.decrypt(new int[]{35206, 224, 231, 234, 245, 227}))) {
			visibilityExpr.setValue(0f);
		} else if (hint.equals(decrypt_string.decrypt(new int[]{58112, 116, 111, 103, 103, 108, 101}))) {
			if (visibilityExpr.getValue() == 1f)
				visibilityExpr.setValue(0f);
			else
				visibilityExpr.setValue(1f);
		}
	}

	/**
	 * Works like setOffset, but stores the base offset pair.
	 */
	@Override
	public void setBaseOffset(float x, float y) {
		this.baseOffsetX = x;
		this.baseOffsetY = y;
		for (AnimatedView l : this.listeners) {
			l.forwardEvent(decrypt_string.decrypt(new int[]{41470, 134}));
			l.forwardEvent(decrypt_string.decrypt(new int[]{3008, 185}));
		}
		for (ViewCommand cmd : this.commands) {
			cmd.updateBounds();
		}
	}

	/**
	 * True only when the mask evaluates to exactly 1; the default of 0 gives false.
	 */
	public boolean isMaskOn() {
		return maskExpr != null && maskExpr.getValue() == 1f;
	}

	/**
	 * Returns the group's own attribute value (default 0), not combined with its parents.
	 */
	public float getBaseAlpha() {
		return alphaExpr.getValue();
	}

	@Override
	public com.zk.adengine.lk_sdk.AdScreenController getEngineUtil() {
		return this.engineUtil;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public ArrayList<ContainerElement> getChildGroups() {
		return childGroups;
	}

	/**
	 * A recursive sum up the chain. For example, a parent X of 10, left 5 and extraRotation 2 give
	 * 17.
	 */
	public float getX() {
		float parentX = 0;
		if (parentView != null) {
			parentX = parentView.getX();
		}
		return parentX + leftExpr.getValue() + extraRotation;
	}

	/**
	 * Adds extraRotationX, in the same way getX adds extraRotation.
	 */
	public float getY() {
		float parentY = 0;
		if (parentView != null) {
			parentY = parentView.getY();
		}
		return parentY + topExpr.getValue() + extraRotationX;
	}

	/**
	 * Adds the parents' widths as well. For example, a parent width of 100 and an own width of 50
	 * give 150 when extraRotationY is 0.
	 */
	public float getWidth() {
		float parentWidth = 0;
		if (parentView != null) {
			parentWidth = parentView.getWidth();
		}
		return parentWidth + widthExpr.getValue() + extraRotationY;
	}

	/**
	 * A product up the chain, so a visibility of 0 on any ancestor gives 0; dispatchEvent uses
	 * that to choose between stopping and pausing. For example, 1 * 1 * 0.5 gives 0.5.
	 */
	public float getScale() {
		float parentScale = 1;
		if (parentView != null) {
			parentScale = parentView.getScale();
		}
		return parentScale * visibilityExpr.getValue() * activeScale;
	}

	/**
	 * Returns the value parsed from the scale attribute or its fallback.
	 */
	public float getPivotX() {
		return this.scaleExpr.getValue();
	}

	/**
	 * Adds the parent's translation to this group's expression and both offset pairs. For example,
	 * a parent at 20, x 5, offsetX 3 and baseOffsetX 2 give 30.
	 */
	public float getTranslateX() {
		float parentTx = 0;
		if (parentView != null) {
			parentTx = parentView.getTranslateX();
		}
		return parentTx + xExpr.getValue() + offsetX + baseOffsetX;
	}

	public float getTranslateY() {
		float parentTy = 0;
		if (parentView != null) {
			parentTy = parentView.getTranslateY();
		}
		return parentTy + yExpr.getValue() + offsetY + baseOffsetY;
	}

	/**
	 * Keys are decoded tag names, and parseAttributes matches them exactly. A subclass can
	 * override this to add or replace handlers.
	 */
	protected void initTagHandlers() {
		this.tagHandlers = new HashMap<String, Callback2<XmlPullParser, Void>>();
		this.tagHandlers.put(decrypt_string.decrypt(new int[]{13729, 232, 204, 192, 198, 196}),
				new Callback2<XmlPullParser, Void>() {

					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseText(parser);
						return null;
					}
				});
		this.tagHandlers.put(decrypt_string.decrypt(new int[]{61193, 79, 123, 104, 100, 108}),
				new Callback2<XmlPullParser, Void>() {

					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseChildNode(parser);
						return null;
					}
				});
		this.tagHandlers.put(decrypt_string.decrypt(new int[]{3884, 120, 73, 84, 88}),
				new Callback2<XmlPullParser, Void>() {

					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseMask(parser);
						return null;
					}
				});
		this.tagHandlers.put(decrypt_string.decrypt(new int[]{20147, 250, 222, 210, 212, 214, 253, 198, 222, 209, 214, 193}),
				new Callback2<XmlPullParser, Void>() {

					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseNestedView(parser);
						return null;
					}
				});

		this.tagHandlers.put(decrypt_string.decrypt(new int[]{59298, 241, 206, 203, 198, 199, 208}),
				new Callback2<XmlPullParser, Void>() {

					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseUnlock(parser);
						return null;
					}
				});

		this.tagHandlers.put(decrypt_string.decrypt(new int[]{37410, 96, 87, 86, 86, 77, 76}),
				new Callback2<XmlPullParser, Void>() {

					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseCommand(parser);
						return null;
					}
				});
		this.tagHandlers.put(decrypt_string.decrypt(new int[]{49162, 77, 120, 101, 127, 122}),
				new Callback2<XmlPullParser, Void>() {

					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseSprite(parser);
						return null;
					}
				});

		this.tagHandlers.put(decrypt_string.decrypt(new int[]{62359, 199, 248, 228, 254, 227, 254, 248, 249, 214, 249, 254, 250, 246, 227, 254, 248, 249}),
				new Callback2<XmlPullParser, Void>() {
					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseFadeAnimation(parser);
						return null;
					}
				});
		this.tagHandlers.put(decrypt_string.decrypt(new int[]{20004, 101, 72, 84, 76, 69, 101, 74, 77, 73, 69, 80, 77, 75, 74}), new Callback2<XmlPullParser, Void>() {

			@Override
			public Void call(XmlPullParser parser) {
				ElementGroup.this.parseAnimation(parser);
				return null;
			}
		});

		this.tagHandlers.put(decrypt_string.decrypt(new int[]{39379, 129, 188, 167, 178, 167, 186, 188, 189, 146, 189, 186, 190, 178, 167, 186, 188, 189}),
				new Callback2<XmlPullParser, Void>() {
					@Override
					public Void call(XmlPullParser parser) {
						ElementGroup.this.parseMoveAnimation(parser);
						return null;
					}
				});

	}

	public void bindExpressions() {
		xExpr.addListener(this);
		yExpr.addListener(this);
		scaleExpr.addListener(this);
		alphaExpr.addListener(this);
		opacityExpr.addListener(this);
		leftExpr.addListener(this);
		topExpr.addListener(this);
		widthExpr.addListener(this);
		visibilityExpr.addListener(this);
	}

	/**
	 * Dispatches a decoded event name with argument 0, which dispatchEvent ignores.
	 */
	@Override
	public void setActive(float value) {
		this.activeScale = value;
		dispatchEvent(decrypt_string.decrypt(new int[]{22212, 178, 173, 183, 173, 166, 173, 168, 173, 176, 189}),0f);
	}

	/**
	 * Listeners are told so they can read getAlpha again. There is no range check, so values above
	 * 255 push getAlpha above 255.
	 */
	@Override
	public void setExtraAlpha(float value) {
		this.extraAlpha = value;
		for (AnimatedView l : this.listeners) {
			l.forwardEvent(decrypt_string.decrypt(new int[]{32717, 172, 161, 189, 165, 172}));
		}
	}

	/**
	 * extraRotation is added into getX and getGroupRotation.
	 */
	@Override
	public void setExtraRotation(float rotation) {
		this.extraRotation = rotation;
		for (AnimatedView l : this.listeners) {
			l.forwardEvent(decrypt_string.decrypt(new int[]{11925, 231, 250, 225, 244, 225, 252, 250, 251}));
		}
	}

	@Override
	public void setExtraRotationX(float rotation) {
		this.extraRotationX = rotation;
		for (AnimatedView l : this.listeners) {
			l.forwardEvent(decrypt_string.decrypt(new int[]{39704, 106, 119, 108, 121, 108, 113, 119, 118, 64}));
		}
	}

	@Override
	public void setExtraRotationY(float rotation) {
		this.extraRotationY = rotation;
		for (AnimatedView l : this.listeners) {
			l.forwardEvent(decrypt_string.decrypt(new int[]{23221, 199, 218, 193, 212, 193, 220, 218, 219, 236}));
		}
	}

	/**
	 * Goes through the expression's setValue instead of setting a field, so getScale and
	 * getGroupVisibility read the new value.
	 */
	@Override
	public void setVisibility(float value) {
		this.visibilityExpr.setValue(value);
	}

	/** Width of the group as laid out. */
	public float getGroupWidth() {
		return widthExpr == null ? 0f : widthExpr.getValue();
	}

	/** Height of the group as laid out. */
	public float getGroupHeight() {
		return topExpr == null ? 0f : topExpr.getValue();
	}

	/** The group's alpha (0..255) with its parents'. */
	public float getGroupAlpha() {
		return getAlpha();
	}

	/** Rotation of the group and its parents, in degrees. */
	public float getGroupRotation() {
		// Returns 0 plus extraRotation before parseAttributes has run. For example, an own value
		// of 30, an extra of 10 and a parent of 15 give 55.
		float own = (rotationExpr == null ? 0f : rotationExpr.getValue()) + extraRotation;
		return parentView == null ? own : own + parentView.getGroupRotation();
	}

	/**
	 * Sums extraRotationX alone up the chain; no expression contributes to it.
	 */
	public float getGroupRotationX() {
		return parentView == null ? extraRotationX : extraRotationX + parentView.getGroupRotationX();
	}

	public float getGroupRotationY() {
		return parentView == null ? extraRotationY : extraRotationY + parentView.getGroupRotationY();
	}

	/** Visibility (0 or 1) of the group and its parents. */
	public float getGroupVisibility() {
		float own = visibilityExpr == null ? 1f : visibilityExpr.getValue();
		return parentView == null ? own : own * parentView.getGroupVisibility();
	}

	/** The elements in the group. */
	public List<AnimatedView> getElements() {
		// Returns the same live list as getListeners, so changes to it affect event forwarding.
		return listeners;
	}
}
