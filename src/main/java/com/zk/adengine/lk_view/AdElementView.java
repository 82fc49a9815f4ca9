/*
 * Implements one scriptable element of an ad scene as an Android FrameLayout whose position, size,
 * rotation, alpha and visibility come from Expression objects read from XML attributes. parse
 * reads the attributes into Expressions, then parseUntil scans child tags, builds animations from
 * the factory map and registers them with the engine and with this element. Numeric updates arrive
 * through onNumberChanged and setFloatProperty, which look up a callback in the setters map. Each
 * callback calls an apply method or a View setter. The overridden View setters fold in drag base,
 * extra offsets, anchor offsets and the parent group's values before calling the platform setter.
 * Visibility is a product of several factors and is applied only on the engine's main thread,
 * which also pauses or resumes this element's animations.
 */
package com.zk.adengine.lk_view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AlphaAnimation2;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.ScaleAnimation;
import com.zk.adengine.lk_animation.SourceAnimation;
import com.zk.adengine.lk_animation.TranslateAnimation2;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression.ExpressionListener;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.ActionHandler;
import com.zk.adengine.lk_sdk.interfaces.AnimatedView;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.CommandReceiver;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Needs a non-null AdScreenController from construction onward, because the constructor reads its
 * context and most methods use its scale, command list, variables and thread.
 */
public class AdElementView extends FrameLayout implements ExpressionListener, AnimatedView, CommandReceiver {
    protected String name;
    /**
     * Drag position set through setBase; both translation setters add it, so it moves the element
     * on top of its expression position.
     */
    protected float baseX;
    protected float baseY;
    /**
     * Extra translation from setOffset, added by setTranslationX and setTranslationY alongside the
     * base position.
     */
    protected float offsetX;
    protected float offsetY;
    /**
     * Extra rotations added to the expression rotation by the rotation setters, refreshProperty
     * and setExtraRotation*, so an expression update keeps the extra.
     */
    protected float extraRotation;
    protected float extraRotationX;
    protected float extraRotationY;
    /**
     * Last alpha clamped to 0..255 and divided by 255, kept so setExtraAlpha and refreshProperty
     * can recompute the view alpha without re-reading the expression.
     */
    protected float alphaFraction;

    /**
     * Last visibility factor; setActive and refreshProperty reapply it, and toggleVisibility sets
     * it to 0 or 1.
     */
    protected float visibilityValue;
    /**
     * Anchor offsets from applyWidth and applyHeight, subtracted in setTranslationX and
     * setTranslationY; they stay 0 when no alignment attribute is set.
     */
    protected float translationXOffset;
    protected float translationYOffset;
    protected Expression heightExpression;
    protected Expression widthExpression;
    protected Expression xExpression;
    protected Expression yExpression;
    protected Expression rotationExpression;
    protected Expression offsetXExpression;
    protected Expression offsetYExpression;
    protected Expression rotationXExpression;
    protected Expression rotationYExpression;
    protected Expression alphaExpression;
    protected Expression visibilityExpression;
    /**
     * Stays at the int default 0 unless parseAttributes finds its attribute absent, where it
     * becomes 1; a 0 here makes setVisibility hide the view whatever the other factors are.
     */
    protected int baseVisibility;
    protected String alignX;
    protected String alignY;
    /**
     * Multiplied into the visibility product; starts at 1 and is reset from an attribute during
     * parsing and by setActive.
     */
    protected float activeValue;
    protected ElementGroup parentGroup;
    /**
     * Set by the first onMeasure; relayout does nothing until then, so size changes before the
     * first measure pass only update the expressions.
     */
    protected boolean measured;
    protected AdScreenController engine;
    /**
     * Created by setupDrag only when dragging is enabled; applyActiveState adds it to or removes
     * it from engine.commands.
     */
    protected ActionHandler dragListener;
    /**
     * When clamped is true, onMove keeps the dragged position inside minX..maxX and minY..maxY.
     */
    protected boolean clamped;
    protected float minX;
    protected float minY;
    protected float maxX;
    protected float maxY;
    /**
     * Base position and touch point captured at touch down; onMove measures the drag relative to
     * both.
     */
    protected float dragStartX;
    protected float dragStartY;
    protected float touchX;
    protected float touchY;
    /**
     * Guarded by synchronized(this) wherever it is read or changed, so parsing can add animations
     * while another thread starts, pauses or resumes them.
     */
    protected ArrayList<Animation2> animations;
    /**
     * Set to (0, 0, width, height) from the size expressions whenever width or height changes and
     * both expressions exist.
     */
    protected Rect bounds;
    /**
     * Extra alpha on a 0..255 scale; starting at 255 lets the element's own alpha pass through
     * unchanged.
     */
    protected float extraAlpha;
    /**
     * Maps property names from decrypt_string to callbacks that apply a float; setFloatProperty is
     * the only reader.
     */
    private HashMap<String, Callback2<Float, Void>> setters;
    /**
     * Maps animation tag names to factories; parseAnimation picks one by the current tag name.
     */
    private HashMap<String, Callback2<String, Animation2>> animationFactories;

    public AdElementView(AdScreenController engine) {
        super(engine.context);
        this.engine = engine;
        this.animations = new ArrayList<>();
        this.bounds = new Rect();
        this.extraAlpha = 255.0F;
        this.activeValue = 1.0F;
        this.initSetters();
        this.initAnimationFactories();
        // FrameLayout, as a ViewGroup, skips its own onDraw by default; clearing the flag lets
        // this element and subclasses draw.
        this.setWillNotDraw(false);
    }

    /**
     * Builds an animation for the current start tag if its name has a factory. The animation is
     * registered with the engine and added to this element only when its parse succeeds, yet it is
     * returned either way, so parseUntil treats any recognised tag as handled. Returns null for
     * tags without a factory.
     */
    private Animation2 parseAnimation(XmlPullParser parser) {
        Animation2 anim = null;
        String name = parser.getName();
        if (name != null && this.animationFactories.get(name) != null) {
            anim = this.animationFactories.get(name).call(name);
        }

        if (anim != null && anim.parse(parser)) {
            synchronized(this) {
                this.engine.addAnimation(anim);
                this.animations.add(anim);
            }
        }

        return anim;
    }

    /**
     * Clamps to 0..255, stores the fraction and combines it with extraAlpha. Example: alpha 300
     * clamps to 255, fraction 1.0; with extraAlpha 255 setAlpha gets 1.0, and the setAlpha
     * override then scales by the group alpha.
     */
    private void applyAlpha(float alpha) {
        if (alpha < 0.0F) {
            alpha = 0.0F;
        } else if (alpha > 255.0F) {
            alpha = 255.0F;
        }

        alphaFraction = alpha / 255.0F;
        this.setAlpha(alphaFraction * extraAlpha / 255.0F);
    }

    /**
     * An active value of 0 removes the drag listener and snaps the element back to base (0, 0).
     * Any other value re-adds the listener, with contains preventing a duplicate entry in
     * engine.commands.
     */
    private void applyActiveState(float active) {
        if (active == 0.0F) {
            this.engine.commands.remove(this.dragListener);
            this.setBase(0.0F, 0.0F);
        } else if (this.dragListener != null && !this.engine.commands.contains(this.dragListener)) {
            this.engine.commands.add(this.dragListener);
        }

    }

    /**
     * Recomputes the vertical anchor, re-applies the y position, publishes the height as engine
     * variables and relayouts. Example: height 200 with the halving alignment gives offset 100, so
     * y 50 ends at translation -50 plus offsetY, baseY and the group offset.
     */
    private void applyHeight(float height) {
        if (this.alignY != null) {
            // Vertical anchor offset derived from the height and the alignment mode
            translationYOffset = new Callback2<Float, Float>() {
                @Override
                public Float call(Float y) {
                    // One alignY value halves the height and another yields 0; any other value
                    // keeps the full height as the offset.
                    if (AdElementView.this.alignY.equals(decrypt_string.decrypt(new int[]{47667,80,86,93,71,86,65}))) {
                        y = y / 2.0F;
                    } else if (AdElementView.this.alignY.equals(decrypt_string.decrypt(new int[]{1457,197,222,193}))) {
                        y = 0.0F;
                    }

                    return y;
                }
            }.call(height);
            // Re-applies the y expression so setTranslationY subtracts the new anchor offset at
            // once.
            this.setTranslationY(this.yExpression.getValue());
            // The offset expression is seeded with the anchor offset only when it has no parsed
            // expression of its own.
            if (this.offsetYExpression != null && this.offsetYExpression.parsedExpression == null) {
                this.offsetYExpression.setValue(translationYOffset);
            }
        }

        // Variables are published in unscaled units: height 300 with engine.scale 1.5 gives 200.0,
        // joined as text after a decrypt_string prefix. ContainerElement and DigitView publish a
        // second variable as well.
        if (this.name != null) {
            if (this instanceof ContainerElement || this instanceof DigitView) {
                this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{27358,240,188,179,174,129,182,187,183,185,182,170}), decrypt_string.decrypt(new int[]{14113}) + height / this.engine.scale);
            }
            this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{52918,152,215,213,194,195,215,218,233,222}), decrypt_string.decrypt(new int[]{14113}) + height / this.engine.scale);
        }

        // Bounds and layout follow the size only when both size expressions exist; relayout itself
        // waits for the first measure.
        if (this.widthExpression != null && this.heightExpression != null) {
            this.bounds.set(0, 0, (int)this.widthExpression.getValue(), (int)this.heightExpression.getValue());
            this.relayout();
            this.invalidate();
        }

    }

    /**
     * Reads a drag-enable expression and, when it is nonzero, an optional clamp and a touch
     * listener that moves the element. The clamp attribute is split into four floats; fewer than
     * four tokens or a non-numeric token throws out of parseAttributes.
     */
    private void setupDrag(XmlPullParser parser) {
        Expression expr = new Expression(this.engine, decrypt_string.decrypt(new int[]{23942,227,232,231,228,234,227,203,233,240,227}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{37435,94,85,90,89,87,94,118,84,77,94})), 0.0F, this, false);
        if (expr.getValue() != 0.0F) {
            String drag_clamp = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{60850,223,221,196,215,224,215,209,198}));
            if (drag_clamp != null) {
                // Four values: minX, minY, maxX, maxY
                this.clamped = true;
                String[] tokens = drag_clamp.split(decrypt_string.decrypt(new int[]{44475,151}));
                this.minX = Float.parseFloat(tokens[0]);
                this.minY = Float.parseFloat(tokens[1]);
                this.maxX = Float.parseFloat(tokens[2]);
                this.maxY = Float.parseFloat(tokens[3]);
            }

            // Only onDown and onMove change state; both work through baseX and baseY, and onMove
            // applies them with setBase.
            this.dragListener = new ActionHandler() {
                @Override
                public boolean isUnlocked() {
                    return consumesTouch();
                }

                @Override
                public void onTouchDown(float x, float y) {
                    onDown(x, y);
                }

                @Override
                public void onTouchMove(float x, float y) {
                    onMove(x, y);
                }

                @Override
                public void onTouchUp(float x, float y) {
                    onUp(x, y);
                }

                @Override
                public void onTouchCancel(float x, float y) {
                    onClick(x, y);
                }

                @Override
                public void onClick() {
                    onCancel();
                }

                @Override
                public void onDoubleClick() {
                    onRelease();
                }

                @Override
                public boolean consumesTouch() {
                    return false;
                }

                // Strictly inside the rectangle from the current translation to translation plus
                // the width and height expression values; touches on the edge miss.
                @Override
                public boolean hitTest(float x, float y) {
                    return x > AdElementView.this.getTranslationX() && x < AdElementView.this.getTranslationX() + AdElementView.this.widthExpression.getValue() && y > AdElementView.this.getTranslationY() && y < AdElementView.this.getTranslationY() + AdElementView.this.heightExpression.getValue();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onUp(float x, float y) {
                }

                @Override
                public void onClick(float x, float y) {
                }

                @Override
                public void onRelease() {
                }

                @Override
                public void onDown(float x, float y) {
                    AdElementView.this.dragStartX = AdElementView.this.baseX;
                    AdElementView.this.dragStartY = AdElementView.this.baseY;
                    AdElementView.this.touchX = x;
                    AdElementView.this.touchY = y;
                }

                @Override
                public void onMove(float x, float y) {
                    // New base is the start base plus the finger's movement since touch down.
                    // Example: start base 10, down at x 100, move to 160 gives 70; with maxX 50
                    // and clamping on it becomes 50.
                    x = AdElementView.this.dragStartX + x - AdElementView.this.touchX;
                    y = AdElementView.this.dragStartY + y - AdElementView.this.touchY;
                    if (AdElementView.this.clamped) {
                        if (x < AdElementView.this.minX) {
                            x = AdElementView.this.minX;
                        }

                        if (x > AdElementView.this.maxX) {
                            x = AdElementView.this.maxX;
                        }

                        if (y < AdElementView.this.minY) {
                            y = AdElementView.this.minY;
                        }

                        if (y > AdElementView.this.maxY) {
                            y = AdElementView.this.maxY;
                        }
                    }

                    AdElementView.this.setBase(x, y);
                }
            };
            // Registering here makes the engine deliver touches to this element; applyActiveState
            // can later remove or re-add the listener.
            this.engine.commands.add(this.dragListener);
        }

    }

    /**
     * Stores the value before applying it so setActive and refreshProperty can reapply the same
     * factor later.
     */
    private void applyVisibility(float visibility) {
        this.visibilityValue = visibility;
        this.setVisibility(visibility);
    }

    /**
     * Horizontal counterpart of applyHeight: one alignX value halves the width, another gives 0,
     * otherwise the full width is subtracted from x. Then the x position is re-applied, width
     * variables are published and layout follows.
     */
    private void applyWidth(float width) {
        if (this.alignX != null) {
            // Horizontal anchor offset derived from the width and the alignment mode
            this.translationXOffset = new Callback2<Float, Float>() {
                @Override
                public Float call(Float x) {
                    if (AdElementView.this.alignX.equals(decrypt_string.decrypt(new int[]{53593,58,60,55,45,60,43}))) {
                        x /= 2.0F;
                    } else if (AdElementView.this.alignX.equals(decrypt_string.decrypt(new int[]{37891,111,102,101,119}))) {
                        x = 0.0F;
                    }

                    return x;
                }
            }.call(width);
            this.setTranslationX(this.xExpression.getValue());
            if (this.offsetXExpression != null && this.offsetXExpression.parsedExpression == null) {
                this.offsetXExpression.setValue(translationXOffset);
            }
        }

        if (this.name != null) {
            if (this instanceof ContainerElement || this instanceof DigitView) {
                this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{6045,179,255,240,237,194,234,244,249,233,245}), decrypt_string.decrypt(new int[]{57334}) + width / this.engine.scale);
            }
            this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{62543,97,46,44,59,58,46,35,16,56}), decrypt_string.decrypt(new int[]{57334}) + width / this.engine.scale);
        }

        if (this.widthExpression != null && this.heightExpression != null) {
            this.bounds.set(0, 0, (int)this.widthExpression.getValue(), (int)this.heightExpression.getValue());
            this.relayout();
            this.invalidate();
        }

    }

    /**
     * Publishes getTranslationX, which is the final translation including anchor, offset, base and
     * group, divided by engine.scale. Example: final translation 90 with scale 3 publishes 30.0.
     */
    private void applyTranslationX(float tx) {
        this.setTranslationX(tx);
        if (this.name != null) {
            this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{33915,85,26,24,15,14,26,23,36,3}), decrypt_string.decrypt(new int[]{51715}) + this.getTranslationX() / this.engine.scale);
        }

    }

    private void applyTranslationY(float ty) {
        this.setTranslationY(ty);
        if (this.name != null) {
            this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{57167,97,46,44,59,58,46,35,16,54}), decrypt_string.decrypt(new int[]{8476}) + this.getTranslationY() / this.engine.scale);
        }

    }

    /**
     * True only when there is a parent group and its mask is on; measuring then uses the group's
     * size instead of this element's.
     */
    private boolean usesParentSize() {
        return this.parentGroup != null && this.parentGroup.isMaskOn();
    }

    /**
     * Keys come from decrypt_string; each callback forwards the float to an apply method or to an
     * overridden View setter, so every path folds in group values.
     */
    private void initSetters() {
        this.setters = new HashMap<>();
        Callback2<Float, Void> translateX = new Callback2<Float, Void>() {
            @Override
            public Void call(Float tx) {
                AdElementView.this.applyTranslationX(tx);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{58228,12}), translateX);

        Callback2<Float, Void> translateY = new Callback2<Float, Void>() {
            @Override
            public Void call(Float ty) {
                AdElementView.this.applyTranslationY(ty);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{46083,122}), translateY);

        Callback2<Float, Void> width = new Callback2<Float, Void>() {
            @Override
            public Void call(Float w) {
                AdElementView.this.applyWidth(w);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{61472,87,73,68,84,72}), width);

        Callback2<Float, Void> height = new Callback2<Float, Void>() {
            @Override
            public Void call(Float h) {
                AdElementView.this.applyHeight(h);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{22262,158,147,159,145,158,130}), height);

        Callback2<Float, Void> pivotX = new Callback2<Float, Void>() {
            @Override
            public Void call(Float x) {
                AdElementView.this.setPivotX(x);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{25981,13,20,11,18,9,37}), pivotX);

        Callback2<Float, Void> pivotY = new Callback2<Float, Void>() {
            @Override
            public Void call(Float y) {
                AdElementView.this.setPivotY(y);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{6455,71,94,65,88,67,110}), pivotY);

        // Rotation setters add the matching extra rotation, so animation-driven extras survive
        // expression updates.
        Callback2<Float, Void> rotation = new Callback2<Float, Void>() {
            @Override
            public Void call(Float r) {
                AdElementView.this.setRotation(r + AdElementView.this.extraRotation);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{55549,143,146,137,156,137,148,146,147}), rotation);

        Callback2<Float, Void> rotationX = new Callback2<Float, Void>() {
            @Override
            public Void call(Float r) {
                AdElementView.this.setRotationX(r + AdElementView.this.extraRotationX);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{62484,102,123,96,117,96,125,123,122,76}), rotationX);

        Callback2<Float, Void> rotationY = new Callback2<Float, Void>() {
            @Override
            public Void call(Float r) {
                AdElementView.this.setRotationY(r + AdElementView.this.extraRotationY);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{3173,23,10,17,4,17,12,10,11,60}), rotationY);

        Callback2<Float, Void> alpha = new Callback2<Float, Void>() {
            @Override
            public Void call(Float a) {
                AdElementView.this.applyAlpha(a);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{27562,203,198,218,194,203}), alpha);

        Callback2<Float, Void> visibility = new Callback2<Float, Void>() {
            @Override
            public Void call(Float v) {
                AdElementView.this.applyVisibility(v);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{58935,65,94,68,94,85,94,91,94,67,78}), visibility);

        // An active value routes to applyActiveState, which only changes drag registration; the
        // visibility effect of activeValue comes from setActive.
        Callback2<Float, Void> active = new Callback2<Float, Void>() {
            @Override
            public Void call(Float v) {
                AdElementView.this.applyActiveState(v);
                return null;
            }
        };
        this.setters.put(decrypt_string.decrypt(new int[]{64273,116,127,112,115,125,116,92,126,103,116}), active);
    }

    /**
     * Factories ignore their string argument and build a new animation bound to this element each
     * time.
     */
    private void initAnimationFactories() {
        this.animationFactories = new HashMap<>();
        Callback2<String, Animation2> translate2 = new Callback2<String, Animation2>() {
            @Override
            public Animation2 call(String a) {
                return new TranslateAnimation2(AdElementView.this);
            }
        };
        this.animationFactories.put(decrypt_string.decrypt(new int[]{64240,160,159,131,153,132,153,159,158,177,158,153,157,145,132,153,159,158}), translate2);

        Callback2<String, Animation2> alpha2 = new Callback2<String, Animation2>() {
            @Override
            public Animation2 call(String a) {
                return new AlphaAnimation2(AdElementView.this);
            }
        };
        this.animationFactories.put(decrypt_string.decrypt(new int[]{22815,94,115,111,119,126,94,113,118,114,126,107,118,112,113}), alpha2);

        Callback2<String, Animation2> scale = new Callback2<String, Animation2>() {
            @Override
            public Animation2 call(String a) {
                return new ScaleAnimation(AdElementView.this);
            }
        };
        this.animationFactories.put(decrypt_string.decrypt(new int[]{42959,156,166,181,170,142,161,166,162,174,187,166,160,161}), scale);

        Callback2<String, Animation2> rotation = new Callback2<String, Animation2>() {
            @Override
            public Animation2 call(String a) {
                return new RotationAnimation(AdElementView.this);
            }
        };
        this.animationFactories.put(decrypt_string.decrypt(new int[]{39109,151,170,177,164,177,172,170,171,132,171,172,168,164,177,172,170,171}), rotation);

        // The cast means this factory only works on a ContainerElement; on other elements the
        // matching tag throws ClassCastException.
        Callback2<String, Animation2> source = new Callback2<String, Animation2>() {
            @Override
            public Animation2 call(String a) {
                return new SourceAnimation((ContainerElement)AdElementView.this);
            }
        };
        this.animationFactories.put(decrypt_string.decrypt(new int[]{50979,112,76,86,81,64,70,80,98,77,74,78,66,87,74,76,77}), source);
    }

    /**
     * Returns the expression's name, or the fallback when the expression is null; refreshProperty
     * matches property names through it.
     */
    public String resolveString(Expression expr, String fallback) {
        return expr != null ? expr.name : fallback;
    }

    /**
     * The interface callbacks that follow only forward to the methods doing the work.
     */
    @Override
    public void onNumberChanged(String name, float value) {
        setFloatProperty(name, value);
    }

    @Override
    public void forwardEvent(String name) {
        refreshProperty(name);
    }

    @Override
    public void onShow() {
        startAnimations();
    }

    @Override
    public void hideAnimated() {
        resumeAnimations();
    }

    @Override
    public void hide() {
        pauseAnimations();
    }

    @Override
    public void applyDrag(float x, float y) {
        setBase(x, y);
    }

    @Override
    public void setExtraScale(float x, float y) {
        setScale(x, y);
    }

    @Override
    public void setExtraTranslation(float x, float y) {
        setOffset(x, y);
    }

    /**
     * Both flags and commands route to toggleVisibility, so they share its three recognised
     * actions.
     */
    @Override
    public void applyFlag(String flag) {
        toggleVisibility(flag);
    }

    @Override
    public void applyCommand(String command) {
        toggleVisibility(command);
    }

    @Override
    public void onEvent(String event) {
        onPreload(event);
    }

    @Override
    public void onCommand(String command) {
        handleCommand(command);
    }

    /**
     * Locks on this, like parseAnimation, pauseAnimations and resumeAnimations, so the list is not
     * changed mid-iteration.
     */
    @Override
    public void startAnimations() {
        synchronized(this) {
            for (Animation2 anim : this.animations) {
                anim.start();
            }
        }
    }

    /**
     * Call only after parseAttributes has created the size expressions; before that they are null.
     */
    public void setSize(int width, int height) {
        this.widthExpression.setValue(width);
        this.heightExpression.setValue(height);
    }

    /**
     * Only two command strings from decrypt_string have an effect, one resuming and one pausing
     * animations; anything else is ignored.
     */
    @Override
    public void handleCommand(String command) {
        if (command.equals(decrypt_string.decrypt(new int[]{51488,80,76,65,89}))) {
            this.resumeAnimations();
        } else if (command.equals(decrypt_string.decrypt(new int[]{59404,127,120,99,124}))) {
            this.pauseAnimations();
        }

    }

    /**
     * A null name or a name without a setter is ignored.
     */
    @Override
    public void setFloatProperty(String propertyName, float value) {
        if (propertyName == null) {
            return;
        }

        if (this.setters.get(propertyName) != null) {
            this.setters.get(propertyName).call(value);
        }
    }

    /**
     * Reads events until this element's section ends. Returns true at the terminate end tag or at
     * either of two stop start tags, and false at end of document or on any Throwable, which is
     * printed. Other start tags are skipped, but their children are still scanned.
     */
    protected boolean parseUntil(XmlPullParser parser, String terminate) {
        try {
            while(true) {
                int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT)
                    return false;
                if (event == XmlPullParser.START_TAG) {
                    if (this.parseAnimation(parser) != null) {
                        continue;
                    }
                    // A start tag that is not an animation may end this element's section
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{20925,240,220,206,214}))) {
                        if (this.getVisibility() == VISIBLE) {
                            this.resumeAnimations();
                        }
                        return true;
                    }
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{42504,88,105,97,102,124}))) {
                        return true;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // Any end tag with the terminate name ends the section, including one of a
                    // nested element with the same name.
                    if (parser.getName().equals(terminate)) {
                        // Animations resume here only if the element is visible; hidden elements
                        // keep theirs paused until setVisibility shows them.
                        if (this.getVisibility() == VISIBLE) {
                            this.resumeAnimations();
                        }
                        return true;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * Re-applies the current value of one property without changing it, typically after a parent
     * group changed. Alpha and visibility match the expression's name when it exists and a
     * decrypt_string default otherwise; unknown names do nothing.
     */
    @Override
    public void refreshProperty(String propertyName) {
        if (propertyName.equals(decrypt_string.decrypt(new int[]{10327,47}))) {
            this.setTranslationX(this.xExpression.getValue());
        } else if (propertyName.equals(decrypt_string.decrypt(new int[]{9673,176}))) {
            this.setTranslationY(this.yExpression.getValue());
        } else if (propertyName.equals(this.resolveString(this.alphaExpression, decrypt_string.decrypt(new int[]{5701,36,41,53,45,36})))) {
            this.setAlpha(this.alphaFraction * this.extraAlpha / 255.0F);
        } else if (propertyName.equals(decrypt_string.decrypt(new int[]{15811,177,172,183,162,183,170,172,173}))) {
            this.setRotation(this.rotationExpression.getValue() + this.extraRotation);
        } else if (propertyName.equals(decrypt_string.decrypt(new int[]{27365,151,138,145,132,145,140,138,139,189}))) {
            this.setRotationX(this.rotationXExpression.getValue() + this.extraRotationX);
        } else if (propertyName.equals(decrypt_string.decrypt(new int[]{43114,24,5,30,11,30,3,5,4,51}))) {
            this.setRotationY(this.rotationYExpression.getValue() + this.extraRotationY);
        } else if (propertyName.equals(this.resolveString(this.visibilityExpression, decrypt_string.decrypt(new int[]{48562,196,219,193,219,208,219,222,219,198,203})))) {
            this.setVisibility(this.visibilityValue);
        }

    }

    /** Reads this element's attributes and its animations up to its end tag. */
    public boolean parseAttributes(XmlPullParser parser, String tag) {
        parseAttributes(parser);
        // Attributes must be read first, because parseUntil's animations and resume step use the
        // element's expressions.
        return parseUntil(parser, tag);
    }

    /**
     * Subclasses that override parseAttributes(XmlPullParser) change what this reads while keeping
     * the child-tag scan.
     */
    public boolean parse(XmlPullParser parser, String tag) {
        return parseAttributes(parser, tag);
    }

    /**
     * Builds every Expression from attributes, passing this as listener for position, offset,
     * rotation, alpha and visibility. Several properties accept two attribute names; the first
     * wins when both are present. Always returns true; malformed drag clamps throw instead.
     */
    protected boolean parseAttributes(XmlPullParser parser) {
        String attribute;
        this.name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{53941,219,212,216,208}));
        this.xExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{464,168}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{16051,203})), 0.0F, this, true);
        this.yExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{63047,62}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{21206,175})), 0.0F, this, true);
        this.alignX = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{25243,250,247,242,252,245}));
        this.alignY = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{56372,85,88,93,83,90,98}));

        attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{31534,89}));
        if (attribute == null) {
            attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{40709,114,108,97,113,109}));
        }
        // The size expressions get a null listener and are attached through setOwner instead.
        this.widthExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{8391,176,174,163,179,175}), attribute, 0.0F, (ExpressionListener)null, true);
        this.widthExpression.setOwner(this);

        attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4626,122}));
        if (attribute == null) {
            attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{9363,251,246,250,244,251,231}));
        }
        this.heightExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{22926,230,235,231,233,230,250}), attribute, 0.0F, (ExpressionListener)null, true);
        this.heightExpression.setOwner(this);

        attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15525,213,204,211,202,209,253}));
        if (attribute == null) {
            attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{47634,113,119,124,102,119,96,74}));
        }
        this.offsetXExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{418,210,203,212,205,214,250}), attribute, 0.0F, this, true);

        attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{20651,219,194,221,196,223,242}));
        if (attribute == null) {
            attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{33700,199,193,202,208,193,214,253}));
        }

        this.offsetYExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{4932,52,45,50,43,48,29}), attribute, 0.0F, this, true);

        attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{47518,236,241,234,255,234,247,241,240}));
        if (attribute == null) {
            attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{38920,105,102,111,100,109}));
        }
        this.rotationExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{42386,224,253,230,243,230,251,253,252}), attribute, 0.0F, this, false);

        attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{64837,55,42,49,36,49,44,42,43,29}));
        if (attribute == null) {
            attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3812,133,138,131,136,129,188}));
        }
        this.rotationXExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{9596,14,19,8,29,8,21,19,18,36}), attribute, 0.0F, this, false);

        attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{63242,120,101,126,107,126,99,101,100,83}));
        if (attribute == null) {
            attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18497,32,47,38,45,36,24}));
        }
        this.rotationYExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{24279,165,184,163,182,163,190,184,185,142}), attribute, 0.0F, this, false);
        // Alpha defaults to 255, the fully opaque end of applyAlpha's range.
        this.alphaExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{10586,59,54,42,50,59}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{47602,147,158,130,154,147})), 255.0F, this, false);

        attribute = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{1726,221,223,202,219,217,209,204,199}));
        if (attribute == null) {
            this.baseVisibility = 1;
        }

        // Read once with getValue and not kept, so later changes reach activeValue only through
        // setActive.
        this.activeValue = new Expression(this.engine, decrypt_string.decrypt(new int[]{46067,146,144,135,154,133,150}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{8695,150,148,131,158,129,146})), 1.0F, (ExpressionListener)null, false).getValue();

        String initialVisibility = decrypt_string.decrypt(new int[]{24070,112,111,117,111,100,111,106,111,114,127});
        this.visibilityExpression = new Expression(this.engine, initialVisibility, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4438,32,63,37,63,52,63,58,63,34,47})), 1.0F, this, false);
        // Must come after the size expressions exist, since the drag listener's hitTest reads
        // them.
        this.setupDrag(parser);
        return true;
    }

    @Override
    public void onPreload(String anObject) {
    }

    @Override
    public void resumeAnimations() {
        synchronized(this) {
            for (Animation2 anim : this.animations) {
                anim.resume();
            }
        }
    }

    /**
     * Stores the offset, then re-applies both expression positions so the overridden translation
     * setters add it.
     */
    @Override
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.setTranslationX(this.xExpression.getValue());
        this.setTranslationY(this.yExpression.getValue());
    }

    @Override
    public void pauseAnimations() {
        synchronized(this) {
            for (Animation2 anim : this.animations) {
                anim.pause();
            }
        }
    }

    /**
     * One action sets visibility to 1, another to 0, and a third flips between 1 and any other
     * value (0 included); any other action leaves the value alone. It is reapplied in every case.
     */
    @Override
    public void toggleVisibility(String action) {
        if (!action.equals(decrypt_string.decrypt(new int[]{42561,53,51,52,36}))) {
            if (!action.equals(decrypt_string.decrypt(new int[]{15412,82,85,88,71,81}))) {
                if (action.equals(decrypt_string.decrypt(new int[]{13542,146,137,129,129,138,131}))) {
                    if (visibilityValue != 1.0F)
                        visibilityValue = 1.0F;
                    else
                        visibilityValue = 0.0F;
                }
            } else {
                visibilityValue = 0.0F;
            }
        } else {
            visibilityValue = 1.0F;
        }
        this.setVisibility(visibilityValue);
    }

    /**
     * Drag and active-state changes land here; re-applying both positions makes the new base take
     * effect through the translation setters.
     */
    @Override
    public void setBase(float basex, float basey) {
        this.baseX = basex;
        this.baseY = basey;
        this.setTranslationX(this.xExpression.getValue());
        this.setTranslationY(this.yExpression.getValue());
    }

    /**
     * Arguments are target sizes: a target of 150 over width 100 gives scale 1.5. Float division
     * by zero yields Infinity or NaN rather than throwing; the catch covers exceptions such as
     * null expressions before parsing.
     */
    @Override
    public void setScale(float scaleX, float scaleY) {
        try {
            this.setScaleX(scaleX / this.widthExpression.getValue());
            this.setScaleY(scaleY / this.heightExpression.getValue());
        } catch (Exception ex) {
        }

    }

    @Override
    public AdScreenController getEngineUtil() {
        return this.engine;
    }

    /**
     * The value getters return 0 before parseAttributes has created their expression.
     */
    public float getHeightValue() {
         return this.heightExpression != null ? this.heightExpression.getValue() : 0.0F;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public ElementGroup getParentGroup() {
        return this.parentGroup;
    }

    public float getWidthValue() {
         return this.widthExpression != null ? this.widthExpression.getValue() : 0.0F;
    }

    public float getXValue() {
         return this.xExpression != null ? this.xExpression.getValue() : 0.0F;
    }

    public float getYValue() {
         return this.yExpression != null ? this.yExpression.getValue() : 0.0F;
    }

    /**
     * Subclasses returning true take the parent group's size in relayout and onMeasure, which then
     * need a parent group.
     */
    protected boolean isFixedSize() {
         return false;
    }

    /**
     * Re-measures and lays out at the current size immediately, but only once the view has been
     * measured. forceLayout clears the cached measure so measure is not skipped when the specs are
     * unchanged.
     */
    protected void relayout() {
        if (this.measured) {
            int widthSpec;
            float height;
            if (this.isFixedSize() || this.usesParentSize()) {
                widthSpec = View.MeasureSpec.makeMeasureSpec((int)this.parentGroup.getGroupWidth(), View.MeasureSpec.EXACTLY);
                height = this.parentGroup.getGroupHeight();
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec((int)this.widthExpression.getValue(), View.MeasureSpec.EXACTLY);
                height = this.heightExpression.getValue();
            }

            int heightSpec = View.MeasureSpec.makeMeasureSpec((int)height, View.MeasureSpec.EXACTLY);
            this.forceLayout();
            this.measure(widthSpec, heightSpec);
            this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        }

    }

    /**
     * Ignores the specs from the parent and measures at exactly the element or group size,
     * truncated to int: width 120.7 becomes 120. Marks the view measured so relayout starts
     * working.
     */
    @Override
    protected void onMeasure(int maxWidth, int maxHeight) {
        int widthSpec;
        float height;
        if (this.isFixedSize() || this.usesParentSize()) {
            widthSpec = View.MeasureSpec.makeMeasureSpec((int)this.parentGroup.getGroupWidth(), View.MeasureSpec.EXACTLY);
            height = this.parentGroup.getGroupHeight();
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec((int)this.widthExpression.getValue(), View.MeasureSpec.EXACTLY);
            height = this.heightExpression.getValue();
        }

        int heightSpec = View.MeasureSpec.makeMeasureSpec((int)height, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
        this.measured = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touch events unconsumed, so they pass on to the parent view.
        return false;
    }

    /**
     * Recomputes visibility with the last visibility value, so a 0 hides the element and a nonzero
     * value restores the earlier state.
     */
    @Override
    public void setActive(float active) {
        activeValue = active;
        this.setVisibility(visibilityValue);
    }

    /**
     * Every alpha path ends here, taking a 0..1 value and scaling by the group alpha on a 0..255
     * scale. Example: 0.5 with group alpha 127.5 gives 0.25.
     */
    @Override
    public void setAlpha(float alpha) {
        ElementGroup group = this.parentGroup;
        float groupAlpha = group != null ? group.getGroupAlpha() : 255.0F;
        super.setAlpha(alpha * groupAlpha / 255.0F);
    }

    @Override
    public void setExtraAlpha(float extra) {
        extraAlpha = extra;
        this.setAlpha(alphaFraction * extra / 255.0F);
    }

    @Override
    public void setExtraRotation(float extra) {
        this.extraRotation = extra;
        this.setRotation(this.rotationExpression.getValue() + extra);
    }

    @Override
    public void setExtraRotationX(float extra) {
        this.extraRotationX = extra;
        this.setRotationX(this.rotationXExpression.getValue() + extra);
    }

    @Override
    public void setExtraRotationY(float extra) {
        this.extraRotationY = extra;
        this.setRotationY(this.rotationYExpression.getValue() + extra);
    }

    /**
     * The parent must be non-null; registering as its listener lets the group forward changes to
     * this element.
     */
    public void setParentGroup(ElementGroup parent) {
        this.parentGroup = parent;
        this.parentGroup.addListener(this);
    }

    /**
     * Adds the group's rotation, so every rotation path, including the setters map and
     * refreshProperty, rotates with the parent.
     */
    @Override
    public void setRotation(float rotation) {
        ElementGroup group = this.parentGroup;
        float parentRotation = group != null ? group.getGroupRotation() : 0.0F;
        super.setRotation(rotation + parentRotation);
    }

    @Override
    public void setRotationX(float rotationX) {
        ElementGroup group = this.parentGroup;
        float parentRotationX = group != null ? group.getGroupRotationX() : 0.0F;
        super.setRotationX(rotationX + parentRotationX);
    }

    @Override
    public void setRotationY(float rotationY) {
        ElementGroup group = this.parentGroup;
        float parentRotationY = group != null ? group.getGroupRotationY() : 0.0F;
        super.setRotationY(rotationY + parentRotationY);
    }

    public void setSource(String source) {
    }

    /**
     * Final position is the expression value minus the anchor offset plus offsetX, baseX and the
     * group's x. Example: 100 - 40 + 5 + 10 + 20 = 95.
     */
    @Override
    public void setTranslationX(float translationX) {
        float tx = translationX - this.translationXOffset + this.offsetX + this.baseX;
        ElementGroup group = this.parentGroup;
        float parentX = group != null ? group.getTranslateX() : 0.0F;
        super.setTranslationX(tx + parentX);
    }

    @Override
    public void setTranslationY(float translationY) {
        float ty = translationY - this.translationYOffset + this.offsetY + this.baseY;
        ElementGroup group = this.parentGroup;
        float parentY = group != null ? group.getTranslateY() : 0.0F;
        super.setTranslationY(ty + parentY);
    }

    /**
     * Visibility is baseVisibility times the value times activeValue times the group's visibility;
     * 0 makes the view INVISIBLE and pauses animations, anything else makes it VISIBLE and resumes
     * them. A named element also publishes its state as an engine variable. Example: 1 × 1 × 0
     * hides the view.
     */
    @Override
    public void setVisibility(final float visibility) {
        Thread currentThread = Thread.currentThread();
        AdScreenController engine = this.engine;
        // Apply directly on the engine thread, otherwise post to its handler
        if (currentThread == engine.mainThread) {
            float finalVisibility = baseVisibility * visibility * activeValue;
            if (parentGroup != null)
                finalVisibility *= parentGroup.getGroupVisibility();

            if (finalVisibility == 0.0F) {
                // INVISIBLE, not GONE, so the element keeps its layout space while hidden.
                super.setVisibility(View.INVISIBLE);
                this.pauseAnimations();
                if (name == null)
                    return;
                this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{34399,113,41,54,44,54,61,54,51,54,43,38}), decrypt_string.decrypt(new int[]{6478,126}));
            } else {
                super.setVisibility(View.VISIBLE);
                this.resumeAnimations();
                if (name == null)
                    return;
                this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{34399,113,41,54,44,54,61,54,51,54,43,38}), decrypt_string.decrypt(new int[]{9298,99}));
            }
        } else {
            // The posted task captures only the visibility argument; baseVisibility, activeValue
            // and the group are read when it runs.
            Runnable onVisibilityChanged = new Runnable() {
                @Override
                public void run() {
                    float finalVisibility = baseVisibility * visibility * activeValue;
                    if (parentGroup != null)
                        finalVisibility *= parentGroup.getGroupVisibility();

                    if (finalVisibility == 0.0F) {
                        AdElementView.super.setVisibility(View.INVISIBLE);
                        pauseAnimations();
                        if (name == null)
                            return;
                        AdElementView.this.engine.setVariableValue(name + decrypt_string.decrypt(new int[]{10419,157,197,218,192,218,209,218,223,218,199,202}), decrypt_string.decrypt(new int[]{60234,122}));
                    } else {
                        AdElementView.super.setVisibility(View.VISIBLE);
                        resumeAnimations();
                        if (name == null)
                            return;
                        AdElementView.this.engine.setVariableValue(name + decrypt_string.decrypt(new int[]{10419,157,197,218,192,218,209,218,223,218,199,202}), decrypt_string.decrypt(new int[]{55149,92}));
                    }
                }
            };
            engine.mainHandler.post(onVisibilityChanged);
        }
    }
}
