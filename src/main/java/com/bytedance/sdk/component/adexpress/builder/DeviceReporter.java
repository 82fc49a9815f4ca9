/*
 * Builds detached Android overlay view trees in code, one per static method: tap and swipe guides,
 * a hand-and-text bar, a slide button with a flow-light strip, animated card layouts and loading
 * panels. Each method takes only a Context, sizes everything in dp through DimensionUtils, loads
 * drawables and strings by name through ResourceUtils2 and returns the root without attaching it.
 * The class has no fields, so calls share no state and can come in any order. Children that
 * callers must reach get fixed integer ids, and some ids are reused across methods for views that
 * play different roles.
 */
package com.bytedance.sdk.component.adexpress.builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.sdk.component.adexpress.util.AdExpressUtils;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.utils.DimensionUtils;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.common.decrypt_string;

/**
 * Builds the interaction overlay layouts in code; callers look up the child views by their fixed ids.
 */
public class DeviceReporter {


/**
 * Returns a full-screen LinearLayout that pins one small rounded box to the bottom centre, with a
 * single drawable inside it. No child gets an id, so the caller only has the returned root to work
 * with.
 */
public static View createClickGuide(Context ctx) {
    LinearLayout mainLayout = new LinearLayout(ctx);
    LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.MATCH_PARENT
    );
    mainLayout.setLayoutParams(mainParams);
    // This gravity drops the only child to the bottom edge and centres it horizontally. Without it
    // the box would sit in the top-left corner of the full-screen parent.
    mainLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    LinearLayout buttonContainer = new LinearLayout(ctx);
    LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(
            DimensionUtils.dp(ctx, 46), 
            DimensionUtils.dp(ctx, 32)
    );
    buttonContainer.setLayoutParams(buttonContainerParams);
    
    // The shape is built from two parsed colour strings, a single-element array holding 40dp and a
    // 1dp value. Color.parseColor throws IllegalArgumentException if a decoded string is not a
    // valid colour, and that would abort the whole build.
    buttonContainer.setBackground(AdExpressUtils.createShapeDrawable(0,
            Color.parseColor(decrypt_string.decrypt(new int[]{6332,159,133,133,140,140,140,140,140,140})),
            new int[]{DimensionUtils.dp(ctx, 40)}, null, DimensionUtils.dp(ctx, 1),
            Color.parseColor(decrypt_string.decrypt(new int[]{14811,248,227,227,157,157,157,157,157,157}))));
    buttonContainer.setGravity(Gravity.CENTER);
    buttonContainer.setOrientation(LinearLayout.VERTICAL);

    ImageView hand = new ImageView(ctx);
    LinearLayout.LayoutParams handParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    hand.setLayoutParams(handParams);

    // The drawable is used as a background rather than an image source, so it stretches to the
    // ImageView's bounds. With WRAP_CONTENT those bounds come from the drawable's own size.
    hand.setBackground(ResourceUtils2.getDrawable(ctx, decrypt_string.decrypt(new int[]{56618,94,94,117,89,90,70,75,89,66,117,89,70,67,78,79,117,95,90,117,27,26})));
    
    buttonContainer.addView(hand);
    mainLayout.addView(buttonContainer);

    return mainLayout;
}


/**
 * Returns a full-screen layout with a 100dp band at the bottom. Three stacked triangle images sit
 * at the top of the band, and an instruction TextView sits at its foot. The triangles and the text
 * get ids so a caller can animate them or fill in the text.
 */
public static View createSwipeGuide(Context ctx) {
    LinearLayout mainLayout = new LinearLayout(ctx);
    LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.MATCH_PARENT
    );
    mainLayout.setLayoutParams(mainParams);
    mainLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    LinearLayout container = new LinearLayout(ctx);
    // The band is fixed at 100dp, so the spacer further down can only take what is left after the
    // triangles and the text.
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            DimensionUtils.dp(ctx, 100)
    );

    container.setLayoutParams(containerParams);
    container.setGravity(Gravity.CENTER);
    container.setOrientation(LinearLayout.VERTICAL);

    FrameLayout triangleContainer = new FrameLayout(ctx);
    LinearLayout.LayoutParams triangleContainerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    
    triangleContainer.setLayoutParams(triangleContainerParams);

    ImageView tri1 = new ImageView(ctx);
    // The triangle ids count down as 2097610751, 2097610750 and 2097610749, from the top triangle
    // to the bottom one.
    tri1.setId(2097610751);
    FrameLayout.LayoutParams tri1Params = new FrameLayout.LayoutParams(
            DimensionUtils.dp(ctx, 19), 
            DimensionUtils.dp(ctx, 15)
    );
    tri1Params.gravity = Gravity.CENTER_HORIZONTAL;

    tri1.setLayoutParams(tri1Params);
    tri1.setScaleType(ImageView.ScaleType.FIT_XY);
    // All three triangles load the same drawable name, which is decoded once here and reused.
    String triangleId = decrypt_string.decrypt(new int[]{26677,65,65,106,66,93,92,65,80,106,70,89,92,81,80,106,64,69});
    tri1.setImageDrawable(ResourceUtils2.getDrawable(ctx, triangleId));

    ImageView tri2 = new ImageView(ctx);
    tri2.setId(2097610750);
    FrameLayout.LayoutParams tri2Params = new FrameLayout.LayoutParams(
            DimensionUtils.dp(ctx, 19), 
            DimensionUtils.dp(ctx, 15)
    );
    tri2Params.gravity = Gravity.CENTER_HORIZONTAL;
    // Each triangle is 15dp tall and the top margins step by 7dp (0, 7, 14). Neighbouring
    // triangles therefore overlap by 8dp, and the stack is 14 + 15 = 29dp tall inside the
    // FrameLayout.
    tri2Params.topMargin = DimensionUtils.dp(ctx, 7);
    tri2.setLayoutParams(tri2Params);
    tri2.setScaleType(ImageView.ScaleType.FIT_XY);
    tri2.setImageDrawable(ResourceUtils2.getDrawable(ctx, triangleId));

    ImageView tri3 = new ImageView(ctx);
    tri3.setId(2097610749);
    FrameLayout.LayoutParams tri3Params = new FrameLayout.LayoutParams(
            DimensionUtils.dp(ctx, 19), 
            DimensionUtils.dp(ctx, 15)
    );
    tri3Params.gravity = Gravity.CENTER_HORIZONTAL;
    tri3Params.topMargin = DimensionUtils.dp(ctx, 14);
    tri3.setLayoutParams(tri3Params);
    tri3.setScaleType(ImageView.ScaleType.FIT_XY);
    tri3.setImageDrawable(ResourceUtils2.getDrawable(ctx, triangleId));

    triangleContainer.addView(tri1);
    triangleContainer.addView(tri2);
    triangleContainer.addView(tri3);

    container.addView(triangleContainer);

    // The spacer has height 0 and weight 1, so it takes all the band's leftover height. That
    // pushes the instruction text to the bottom, and removing it would move the text up under the
    // triangles.
    View spacer = new View(ctx);
    LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            0, 
            1.0f
    );

    spacer.setLayoutParams(spacerParams);
    container.addView(spacer);

    TextView instruction = new TextView(ctx);
    instruction.setId(2097610748);
    LinearLayout.LayoutParams instructionParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // The 5dp bottom margin keeps the text off the band's lower edge. No text is set here, so the
    // view stays empty until a caller writes to id 2097610748.
    instructionParams.setMargins(0, 0, 0, DimensionUtils.dp(ctx, 5));
    instruction.setLayoutParams(instructionParams);
    instruction.setGravity(Gravity.CENTER_HORIZONTAL);
    instruction.setTextColor(Color.WHITE);
    // DIP units keep this text the same size whatever the user's font-scale setting is, unlike the
    // SP sizes used in some other methods.
    instruction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

    container.addView(instruction);
    mainLayout.addView(container);

    return mainLayout;
}


/**
 * Returns a WRAP_CONTENT horizontal bar with a background drawable, holding a hand image followed
 * by a TextView with id 2097610747. The bar's size comes from its children plus fixed padding.
 */
public static View createIconTextBar(Context ctx) {
    LinearLayout nvView = new LinearLayout(ctx);

    LinearLayout.LayoutParams nvParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    nvView.setLayoutParams(nvParams);

    String drawableId = decrypt_string.decrypt(new int[]{59702,66,66,105,69,70,90,87,69,94,105,67,88,90,89,85,93,105,84,66,88,105,84,81});
    nvView.setBackground(ResourceUtils2.getDrawable(ctx, drawableId));

    // The padding adds 38dp on each side and 20dp above and below. For example, an 80dp-wide row
    // of content gives a bar 156dp wide.
    nvView.setPadding(
            DimensionUtils.dp(ctx, 38), 
            DimensionUtils.dp(ctx, 20), 
            DimensionUtils.dp(ctx, 38), 
            DimensionUtils.dp(ctx, 20)
    );
    nvView.setGravity(Gravity.CENTER);
    nvView.setOrientation(LinearLayout.HORIZONTAL);

    ImageView nvHand = new ImageView(ctx);
    LinearLayout.LayoutParams nvHandParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    nvHand.setLayoutParams(nvHandParams);

    String handDrawableId = decrypt_string.decrypt(new int[]{32594,38,38,13,33,34,62,51,33,58,13,33,58,51,57,55,13,58,51,60,54});
    nvHand.setBackground(ResourceUtils2.getDrawable(ctx, handDrawableId));

    TextView nvText = new TextView(ctx);
    // This is the only child with an id. No text is set here, so the label shows nothing until a
    // caller fills it.
    nvText.setId(2097610747);

    LinearLayout.LayoutParams nvTextParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );

    // An 8dp start gap separates the text from the hand image to its left.
    nvTextParams.setMargins(DimensionUtils.dp(ctx, 8), 0, 0, 0);
    nvText.setLayoutParams(nvTextParams);

    // SP units make this text follow the user's font-scale setting, so the bar's width grows with
    // larger system fonts.
    nvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    nvText.setTextColor(Color.WHITE);

    nvView.addView(nvHand);
    nvView.addView(nvText);

    return nvView;
}


/**
 * Returns a WRAP_CONTENT RelativeLayout. It holds a 247x56dp button row (hand icon, FlowLightView
 * strip, arrow icon) with an empty caption TextView centred below it. All five children get ids so
 * a caller can animate them or set the caption.
 */
public static View createFlowLightButton(Context ctx) {

    RelativeLayout gmLayout = new RelativeLayout(ctx);
    RelativeLayout.LayoutParams gmMainParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    gmLayout.setLayoutParams(gmMainParams);

    // The row's id 2097610746 is what the caption's BELOW rule points at. Changing it would detach
    // the caption from the row.
    RelativeLayout gmContainer = new RelativeLayout(ctx);
    gmContainer.setId(2097610746);
    RelativeLayout.LayoutParams gmContainerParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 247), 
            DimensionUtils.dp(ctx, 56)
    );
    gmContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    gmContainer.setLayoutParams(gmContainerParams);

    String bgId = decrypt_string.decrypt(new int[]{49370,174,174,133,169,170,182,187,169,178,133,175,180,182,181,185,177,133,184,174,180,133,184,189});
    gmContainer.setBackground(ResourceUtils2.getDrawable(ctx, bgId));

    ImageView gmHand = new ImageView(ctx);
    gmHand.setId(2097610745);
    RelativeLayout.LayoutParams gmHandParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 48), 
            DimensionUtils.dp(ctx, 48)
    );
    // The hand sits at the start edge, vertically centred, with a 4dp left margin, so it covers 4
    // to 52dp of the row.
    gmHandParams.addRule(RelativeLayout.ALIGN_PARENT_START);
    gmHandParams.addRule(RelativeLayout.CENTER_VERTICAL);
    gmHandParams.setMargins(DimensionUtils.dp(ctx, 4), 0, 0, 0);

    gmHand.setLayoutParams(gmHandParams);

    String handId = decrypt_string.decrypt(new int[]{61660,168,168,131,175,172,176,189,175,180,131,169,178,176,179,191,183,131,181,177,189,187,185,131,187,179});
    gmHand.setImageDrawable(ResourceUtils2.getDrawable(ctx, handId));

    // The strip's width comes from its two anchor rules, not from MATCH_PARENT. With 12dp margins
    // it spans 64dp to 181dp of the 247dp row, which makes it 117dp wide and 24dp tall.
    FlowLightView flowLight = new FlowLightView(ctx);

    flowLight.setId(2097610744);
    RelativeLayout.LayoutParams flowLightParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 
            DimensionUtils.dp(ctx, 24)
    );
    flowLightParams.addRule(RelativeLayout.CENTER_VERTICAL);
    flowLightParams.setMargins(DimensionUtils.dp(ctx, 12), 0, DimensionUtils.dp(ctx, 12), 0);
    // This rule names the arrow's id before the arrow is added. RelativeLayout resolves sibling
    // rules at layout time, so the order children are added in does not matter here.
    flowLightParams.addRule(RelativeLayout.START_OF, 2097610743);
    flowLightParams.addRule(RelativeLayout.END_OF, 2097610745);
    flowLight.setLayoutParams(flowLightParams);

    ImageView gmUp = new ImageView(ctx);
    gmUp.setId(2097610743);
    RelativeLayout.LayoutParams gmUpParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 48), 
            DimensionUtils.dp(ctx, 48)
    );
    gmUpParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    gmUpParams.addRule(RelativeLayout.CENTER_VERTICAL);
    // The arrow's end margin of 4dp puts it at 195 to 243dp. Its 2dp start margin also counts when
    // the strip measures its end edge, giving 195 - 2 - 12 = 181dp.
    gmUpParams.setMarginStart(DimensionUtils.dp(ctx, 2));
    gmUpParams.setMarginEnd(DimensionUtils.dp(ctx, 4));
    gmUp.setLayoutParams(gmUpParams);

    String arrowId = decrypt_string.decrypt(new int[]{26017,213,213,254,210,209,205,192,210,201,254,212,207,205,206,194,202,254,200,194,206,207,254,196,204,209,213,216});
    gmUp.setImageDrawable(ResourceUtils2.getDrawable(ctx, arrowId));

    gmContainer.addView(gmHand);
    gmContainer.addView(flowLight);
    gmContainer.addView(gmUp);

    // The caption gets no text here. It is placed under the row through BELOW 2097610746, with a
    // 12dp gap.
    TextView gmText = new TextView(ctx);
    gmText.setId(2097610742);
    RelativeLayout.LayoutParams gmTextParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    gmTextParams.addRule(RelativeLayout.BELOW, 2097610746);
    gmTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    gmTextParams.setMargins(0, DimensionUtils.dp(ctx, 12), 0, 0);

    gmText.setLayoutParams(gmTextParams);
    gmText.setTextColor(Color.WHITE);
    // Here the shadow radius and both offsets are converted to 3dp each, so the shadow scales with
    // screen density. The colour comes from a parsed string.
    gmText.setShadowLayer(DimensionUtils.dp(ctx, 3), DimensionUtils.dp(ctx, 3), DimensionUtils.dp(ctx, 3), Color.parseColor(decrypt_string.decrypt(new int[]{21295,12,22,22,31,31,31,31,31,31})));

    gmLayout.addView(gmContainer);
    gmLayout.addView(gmText);

    return gmLayout;
}


/**
 * Returns a full-screen RelativeLayout built around a 14x100dp card image. A ball, a glow and a
 * handle are pinned to the card's bottom edge, with a fixed label and an empty countdown text
 * below it. The ball and glow start fully transparent.
 */
public static View createAnimatedTitleCard(Context ctx) {
    RelativeLayout root = new RelativeLayout(ctx);

    RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 
            RelativeLayout.LayoutParams.MATCH_PARENT
    );
    root.setLayoutParams(rootParams);
    root.setGravity(Gravity.CENTER_VERTICAL);
    // Children here use negative margins to hang below the card. Turning off clipping lets them
    // draw outside their own bounds instead of being cut off.
    root.setClipChildren(false);

    ImageView ball = new ImageView(ctx);
    // The ball reuses id 2097610735, which createImageBannerOverlay gives to a different image.
    // Lookups by this id only make sense inside the tree this method built.
    ball.setId(2097610735);

    RelativeLayout.LayoutParams ballParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 36), 
            DimensionUtils.dp(ctx, 36)
    );
    ballParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Aligning to the card's bottom and then adding a -24dp bottom margin puts the 36dp ball's
    // lower edge 24dp below the card's lower edge.
    ballParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
    ballParams.setMargins(0, 0, 0, DimensionUtils.dp(ctx, -24));

    ball.setLayoutParams(ballParams);

    String ballDrawableId = decrypt_string.decrypt(new int[]{43327,75,75,96,76,79,83,94,76,87,96,76,83,86,91,90,96,74,79,96,92,86,77,92,83,90});
    ball.setBackground(ResourceUtils2.getDrawable(ctx, ballDrawableId));
    // Alpha 0 keeps the ball invisible while it still takes part in layout, unlike GONE, which
    // would remove it from layout entirely.
    ball.setAlpha(0f);

    ImageView glow = new ImageView(ctx);
    glow.setId(2097610734);

    RelativeLayout.LayoutParams glowParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 67), 
            DimensionUtils.dp(ctx, 51)
    );
    glowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // The glow is anchored to the right of the card. A -7dp left margin pulls it 7dp back over the
    // card, and a -20dp bottom margin drops its lower edge 20dp below the card's bottom.
    glowParams.addRule(RelativeLayout.RIGHT_OF, 2097610732);
    glowParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
    glowParams.setMargins(DimensionUtils.dp(ctx, -7), 0, 0, DimensionUtils.dp(ctx, -20));

    glow.setLayoutParams(glowParams);

    String glowDrawableId = decrypt_string.decrypt(new int[]{65461,193,193,234,198,197,217,212,198,221,234,198,217,220,209,208,234,192,197,234,211,220,219,210,208,199});
    glow.setBackground(ResourceUtils2.getDrawable(ctx, glowDrawableId));
    glow.setAlpha(0f);

    ImageView handle = new ImageView(ctx);
    handle.setId(2097610733);

    // The handle is 10dp wide with zero height and bottom-aligned to the card, so as built it
    // takes no vertical space at the card's lower edge.
    RelativeLayout.LayoutParams handleParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 10), 
            0
    );
    handleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    handleParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);

    handle.setLayoutParams(handleParams);

    String handleDrawableId = decrypt_string.decrypt(new int[]{54087,51,51,24,52,55,43,38,52,47,24,52,43,46,35,34,24,50,55,24,37,32});
    handle.setBackground(ResourceUtils2.getDrawable(ctx, handleDrawableId));

    // The card is the anchor for every ALIGN_BOTTOM and BELOW rule in this tree. It is added after
    // the views that point at it, which RelativeLayout allows.
    ImageView cardView = new ImageView(ctx);
    cardView.setId(2097610732);

    RelativeLayout.LayoutParams cardViewParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 14), 
            DimensionUtils.dp(ctx, 100)
    );
    cardViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

    cardView.setLayoutParams(cardViewParams);

    String cardViewDrawableId = decrypt_string.decrypt(new int[]{2792,156,156,183,155,152,132,137,155,128,183,155,132,129,140,141,183,157,152,183,137,154,154,135,159});
    cardView.setBackground(ResourceUtils2.getDrawable(ctx, cardViewDrawableId));

    TextView labelText = new TextView(ctx);
    labelText.setId(2097610731);
    RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    labelParams.addRule(RelativeLayout.BELOW, 2097610732);
    labelText.setLayoutParams(labelParams);
    labelText.setTextColor(Color.WHITE);

    // Unlike the other texts in this tree, the label gets fixed text right away, taken from a
    // decoded literal rather than from a resource.
    String labelString = decrypt_string.decrypt(new int[]{57629,111884,110359,102348,111541});
    labelText.setText(labelString);
    labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    // The shadow uses dp-scaled radius and offsets with a fixed colour literal.
    labelText.setShadowLayer(DimensionUtils.dp(ctx, 4), DimensionUtils.dp(ctx, 3), DimensionUtils.dp(ctx, 3), Color.parseColor("#99000000"));
    labelText.setGravity(Gravity.CENTER_HORIZONTAL);

    TextView countdownText = new TextView(ctx);
    countdownText.setId(2097610730);
    RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    // The countdown chains BELOW the label, which sits BELOW the card. The result is a column of
    // card, label and countdown. The countdown has no text until a caller sets it.
    countdownParams.addRule(RelativeLayout.BELOW, 2097610731);
    countdownText.setLayoutParams(countdownParams);
    countdownText.setTextColor(Color.WHITE);
    countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    countdownText.setShadowLayer(DimensionUtils.dp(ctx, 4), DimensionUtils.dp(ctx, 3), DimensionUtils.dp(ctx, 3), Color.parseColor("#99000000"));
    countdownText.setGravity(Gravity.CENTER_HORIZONTAL);

    root.addView(ball);
    root.addView(glow);
    root.addView(handle);
    root.addView(cardView);
    root.addView(labelText);
    root.addView(countdownText);

    return root;
}


/**
 * Returns a full-screen RelativeLayout holding a centred inner container with a left-aligned
 * foreground image, a handle and a card. A download TextView hangs below the bottom edge. Clipping
 * is turned off at both levels so negatively offset children stay visible.
 */
public static View createImageBannerOverlay(Context ctx) {
    RelativeLayout rvContainer = new RelativeLayout(ctx);
    RelativeLayout.LayoutParams rvParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 
            RelativeLayout.LayoutParams.MATCH_PARENT
    );
    rvContainer.setLayoutParams(rvParams);
    // Both clipChildren and clipToPadding are turned off, so children pushed past the bottom edge
    // or into padding are still drawn.
    rvContainer.setClipChildren(false);
    rvContainer.setClipToPadding(false);
    rvContainer.setGravity(Gravity.CENTER_VERTICAL);

    // The local constant names only the inner container's id. Its children are addressed by bare
    // literals.
    final int KEY_IMAGE_CONTAINER = 2097610729;

    RelativeLayout rvImageContainer = new RelativeLayout(ctx);

    rvImageContainer.setId(KEY_IMAGE_CONTAINER);
    RelativeLayout.LayoutParams container = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.MATCH_PARENT
    );
    container.addRule(RelativeLayout.CENTER_IN_PARENT);
    rvImageContainer.setClipChildren(false);
    rvImageContainer.setClipToPadding(false);
    container.setMargins(0,0,0,0);
    // The 60dp left padding moves the left edge that ALIGN_PARENT_LEFT children line up with. The
    // foreground, for example, starts 60dp in from the container's left edge.
    rvImageContainer.setPadding(DimensionUtils.dp(ctx, 60), 0, 0, 0);
    rvImageContainer.setLayoutParams(container);
    rvContainer.addView(rvImageContainer);

    ImageView rvForeground = new ImageView(ctx);
    // This id and the next two are reused from createAnimatedTitleCard, where they mark a ball, a
    // handle and a glow. Here they mark the foreground, the handle and the card.
    rvForeground.setId(2097610735);

    RelativeLayout.LayoutParams foregroundParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 80),
            DimensionUtils.dp(ctx, 80)
    );
    foregroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    foregroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The foreground is 80dp tall with a -40dp bottom margin, so half of it extends below the
    // container.
    foregroundParams.setMargins(0, 0, 0, -DimensionUtils.dp(ctx, 40));
    rvForeground.setLayoutParams(foregroundParams);
    
    rvForeground.setAlpha(0);
    
    String foregroundKey = decrypt_string.decrypt(new int[]{14960,4,4,47,3,0,28,17,3,24,47,3,28,25,20,21,47,5,0,47,19,25,2,19,28,21});
    rvForeground.setBackground(ResourceUtils2.getDrawable(ctx, foregroundKey));
    
    rvImageContainer.addView(rvForeground);

    ImageView rvHandle = new ImageView(ctx);
    rvHandle.setId(2097610733);

    // The handle starts at zero height, 16dp wide, 36dp right of the padding edge. As built it
    // takes no vertical space at the bottom.
    RelativeLayout.LayoutParams handleParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 16),
            0
    );
    handleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    handleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    handleParams.setMargins(DimensionUtils.dp(ctx, 36), 0, 0, 0);
    rvHandle.setLayoutParams(handleParams);
    
    String handleKey = decrypt_string.decrypt(new int[]{17132,152,152,179,159,156,128,141,159,132,179,159,128,133,136,137,179,153,156,179,142,139});
    rvHandle.setBackground(ResourceUtils2.getDrawable(ctx, handleKey));
    
    rvImageContainer.addView(rvHandle);

    ImageView rvCard = new ImageView(ctx);
    rvCard.setId(2097610734);

    RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
            DimensionUtils.dp(ctx, 160),
            DimensionUtils.dp(ctx, 120)
    );
    cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The 160x120dp card starts 35dp right of the padding edge. Its -40dp bottom margin sinks it
    // 40dp below the container, matching the foreground's overhang.
    cardParams.setMargins(DimensionUtils.dp(ctx, 35), 0, 0, -DimensionUtils.dp(ctx, 40));
    rvCard.setLayoutParams(cardParams);
    
    rvCard.setAlpha(0);
    
    String cardKey = decrypt_string.decrypt(new int[]{19271,51,51,24,52,55,43,38,52,47,24,52,43,46,35,34,24,50,55,24,33,46,41,32,34,53});
    rvCard.setBackground(ResourceUtils2.getDrawable(ctx, cardKey));
    
    rvImageContainer.addView(rvCard);

    TextView rvDownloadText = new TextView(ctx);
    rvDownloadText.setId(2097610730);

    RelativeLayout.LayoutParams downloadTextParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            DimensionUtils.dp(ctx, 20)
    );
    downloadTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The text is 20dp tall with a -95dp bottom margin, so it sits 95 - 20 = 75dp below the outer
    // container's bottom edge. It is only drawn because the outer container does not clip its
    // children.
    downloadTextParams.setMargins(0, 0, 0, -DimensionUtils.dp(ctx, 95));
    rvDownloadText.setLayoutParams(downloadTextParams);
    rvDownloadText.setGravity(Gravity.CENTER_HORIZONTAL);
    
    String shadowColor = decrypt_string.decrypt(new int[]{49828,135,157,157,148,148,148,148,148,148});
    // These shadow values are raw pixels, not dp. The shadow therefore looks smaller on denser
    // screens than the dp-scaled shadows in other methods.
    rvDownloadText.setShadowLayer(4, 3, 3, Color.parseColor(shadowColor));
    rvDownloadText.setTextColor(Color.WHITE);
    rvDownloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    
    rvContainer.addView(rvDownloadText);

    return rvContainer;
}


/**
 * Returns a WRAP_CONTENT vertical column. It holds a hidden top text, a 110dp square frame (a
 * hidden centre text, a 60dp image and a skip label with fixed text) and a hint line with fixed
 * text.
 */
public static View createCircleLoadingCard(Context ctx) {

    LinearLayout gifView = new LinearLayout(ctx);
    LinearLayout.LayoutParams gifParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    gifView.setLayoutParams(gifParams);
    gifView.setOrientation(LinearLayout.VERTICAL);

    TextView topText = new TextView(ctx);
    topText.setId(2097610728);
    LinearLayout.LayoutParams topTextParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    topTextParams.gravity = Gravity.CENTER;
    topTextParams.setMargins(0, DimensionUtils.dp(ctx, 12), 0, 0);
    topText.setLayoutParams(topTextParams);
    // INVISIBLE keeps the top text's space in the column, so a caller can later show it without
    // shifting the frame and hint below it.
    topText.setVisibility(View.INVISIBLE);

    gifView.addView(topText);

    // The frame is fixed at 110x110dp and centres its three children as a vertical stack.
    LinearLayout frame = new LinearLayout(ctx);

    frame.setId(2097610727);
    LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
            DimensionUtils.dp(ctx, 110), 
            DimensionUtils.dp(ctx, 110)
    );
    frameParams.gravity = Gravity.CENTER;
    frame.setLayoutParams(frameParams);
    frame.setGravity(Gravity.CENTER);
    frame.setOrientation(LinearLayout.VERTICAL);
    gifView.addView(frame);

    TextView centerText = new TextView(ctx);
    centerText.setId(2097610726);

    LinearLayout.LayoutParams centerTextParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    centerText.setLayoutParams(centerTextParams);
    // The centre text is hidden but still takes layout space inside the frame, so the image and
    // skip label sit lower than they would without it.
    centerText.setVisibility(View.INVISIBLE);
    centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    frame.addView(centerText);

    ImageView gtView = new ImageView(ctx);
    gtView.setId(2097610725);
    LinearLayout.LayoutParams gtParams = new LinearLayout.LayoutParams(
            DimensionUtils.dp(ctx, 60), 
            DimensionUtils.dp(ctx, 60)
    );
    gtView.setLayoutParams(gtParams);

    // This image is loaded as the image source, so it is scaled into the 60dp square rather than
    // stretched as a background.
    String gtDrawableId = decrypt_string.decrypt(new int[]{42153,221,221,246,218,217,197,200,218,193,246,219,198,202,194});
    gtView.setImageDrawable(ResourceUtils2.getDrawable(ctx, gtDrawableId));
    frame.addView(gtView);

    TextView skipView = new TextView(ctx);
    skipView.setId(2097610724);
    LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    skipView.setLayoutParams(skipParams);
    skipView.setSingleLine(true);

    // The skip label's text is a decoded literal, not a string resource. setSingleLine keeps it on
    // one line.
    String skipText = decrypt_string.decrypt(new int[]{27786,67789,74378,67789});
    skipView.setText(skipText);
    skipView.setTextColor(Color.WHITE);
    skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    frame.addView(skipView);

    TextView hintView = new TextView(ctx);
    hintView.setId(2097610723);
    LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    hintParams.gravity = Gravity.CENTER;
    hintParams.setMargins(0, DimensionUtils.dp(ctx, 12), 0, 0);
    hintView.setLayoutParams(hintParams);
    // The shadow colour string is parsed here. The radius 4 and offsets 3, 3 are raw pixels.
    String shadowColor = decrypt_string.decrypt(new int[]{665,186,160,160,169,169,169,169,169,169});
    hintView.setShadowLayer(4, 3, 3, Color.parseColor(shadowColor));
    String hintText = decrypt_string.decrypt(new int[]{48962,126223,123074,79012,122759,75575,122196,115822,127307,121595,123350,117354});
    hintView.setText(hintText);
    hintView.setTextColor(Color.WHITE);
    gifView.addView(hintView);

    return gifView;
}

/**
 * Builds a layout like createCircleLoadingCard, but puts two hidden texts above a WRAP_CONTENT
 * frame and moves the skip label out of the frame into the column. Skip and hint texts come from
 * string resources.
 */
public static View createCircleLoadingWithTitle(Context ctx) {

    LinearLayout gifView = new LinearLayout(ctx);
    LinearLayout.LayoutParams gifParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    gifView.setLayoutParams(gifParams);
    gifView.setOrientation(LinearLayout.VERTICAL);

    TextView topText = new TextView(ctx);
    // The ids 2097610726 and 2097610728 are swapped compared with createCircleLoadingCard: here
    // 2097610726 is the hidden top text and 2097610728 the middle text. A lookup by id gets a
    // different role depending on which method built the tree.
    topText.setId(2097610726);

    LinearLayout.LayoutParams topTextParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    topTextParams.gravity = Gravity.CENTER;
    topTextParams.setMargins(0, DimensionUtils.dp(ctx, 12), 0, 0);
    topText.setLayoutParams(topTextParams);
    topText.setVisibility(View.INVISIBLE);
    topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

    gifView.addView(topText);

    TextView middleText = new TextView(ctx);

    middleText.setId(2097610728);
    LinearLayout.LayoutParams middleTextParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    middleTextParams.gravity = Gravity.CENTER;
    middleText.setLayoutParams(middleTextParams);
    middleText.setVisibility(View.INVISIBLE);
    middleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    gifView.addView(middleText);

    LinearLayout frame = new LinearLayout(ctx);

    frame.setId(2097610727);

    LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    frameParams.gravity = Gravity.CENTER;
    frame.setLayoutParams(frameParams);
    frame.setGravity(Gravity.CENTER);
    frame.setOrientation(LinearLayout.VERTICAL);
    gifView.addView(frame);

    ImageView gtView = new ImageView(ctx);
    gtView.setId(2097610725);
    LinearLayout.LayoutParams gtParams = new LinearLayout.LayoutParams(
            DimensionUtils.dp(ctx, 60),
            DimensionUtils.dp(ctx, 60)
    );
    gtView.setLayoutParams(gtParams);

    String gtDrawableId = decrypt_string.decrypt(new int[]{2589,105,105,66,110,109,113,124,110,117,66,111,114,126,118});
    gtView.setImageDrawable(ResourceUtils2.getDrawable(ctx, gtDrawableId));
    frame.addView(gtView);

    TextView skipView = new TextView(ctx);
    skipView.setId(2097610724);
    LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    skipParams.gravity = Gravity.CENTER;
    skipParams.setMargins(0, DimensionUtils.dp(ctx, 12), 0, 0);
    skipView.setLayoutParams(skipParams);
    skipView.setSingleLine(true);
    // The string id is looked up by name. If that id does not match a string resource,
    // Context.getString throws Resources.NotFoundException and the build fails.
    skipView.setText(ctx.getString(ResourceUtils2.getStringId(ctx, decrypt_string.decrypt(new int[]{33236,160,160,139,167,164,184,181,167,188,139,166,187,183,191,139,160,187,164,139,160,177,172,160}))));
    skipView.setTextColor(Color.WHITE);

    // The shadow colour is parsed once and used for both the skip and hint texts.
    String shadowColor = decrypt_string.decrypt(new int[]{30500,7,29,29,20,20,20,20,20,20});
    skipView.setShadowLayer(4, 3, 3, Color.parseColor(shadowColor));
    skipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

    gifView.addView(skipView);


    TextView hintView = new TextView(ctx);
    hintView.setId(2097610723);
    LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    hintParams.gravity = Gravity.CENTER;
    hintParams.setMargins(0, DimensionUtils.dp(ctx, 12), 0, 0);
    hintView.setLayoutParams(hintParams);
    hintView.setShadowLayer(4, 3, 3, Color.parseColor(shadowColor));
    hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    // The hint text comes from a named string resource, the same way as the skip label, so the
    // same lookup failure applies.
    hintView.setText(ctx.getString(ResourceUtils2.getStringId(ctx, decrypt_string.decrypt(new int[]{32557,89,89,114,94,93,65,76,94,69,114,95,66,78,70,114,89,72,85,89}))));
    hintView.setTextColor(Color.WHITE);
    gifView.addView(hintView);

    return gifView;
}


/**
 * Returns a WRAP_CONTENT vertical column: a 110dp square holding a 100dp LottieAnimationView, then
 * a bold title and subtitle taken from string resources. No animation is loaded here, so the
 * Lottie view stays empty until a caller supplies one.
 */
public static View createLottieLoadingView(Context ctx) {
    LinearLayout glView = new LinearLayout(ctx);

    LinearLayout.LayoutParams glParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    glView.setLayoutParams(glParams);
    glView.setOrientation(LinearLayout.VERTICAL);

    LinearLayout glContainer = new LinearLayout(ctx);
    glContainer.setId(2097610722);
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
            DimensionUtils.dp(ctx, 110),
            DimensionUtils.dp(ctx, 110)
    );
    containerParams.gravity = Gravity.CENTER;
    // The 4dp bottom margin is the only gap between the animation box and the title below it.
    containerParams.setMargins(0, 0, 0, DimensionUtils.dp(ctx, 4));

    glContainer.setLayoutParams(containerParams);
    glContainer.setGravity(Gravity.CENTER);
    glContainer.setOrientation(LinearLayout.VERTICAL);
    glContainer.setVisibility(View.VISIBLE);

    glView.addView(glContainer);

    // The Lottie view gets id 2097610706, set apart from the other ids in this class, and the
    // caller uses it to reach the view.
    LottieAnimationView glLottie = new LottieAnimationView(ctx);
    glLottie.setId(2097610706);
    LinearLayout.LayoutParams lottieParams = new LinearLayout.LayoutParams(
            DimensionUtils.dp(ctx, 100), 
            DimensionUtils.dp(ctx, 100)
    );
    glLottie.setLayoutParams(lottieParams);
    glContainer.addView(glLottie);

    TextView glTitle = new TextView(ctx);
    glTitle.setId(2097610719);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    titleParams.gravity = Gravity.CENTER;
    glTitle.setLayoutParams(titleParams);
    glTitle.setSingleLine(true);

    // The title text is looked up by resource name when the view is built. A missing resource
    // makes Context.getString throw before the tree is returned.
    String titleText = ctx.getString(ResourceUtils2.getStringId(ctx, decrypt_string.decrypt(new int[]{50112,180,180,159,179,176,172,161,179,168,159,183,178,169,167,167,172,165,159,180,175,176,159,180,165,184,180})));
    glTitle.setText(titleText);
    glTitle.setTextColor(Color.WHITE);
    glTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    glTitle.setTypeface(null, Typeface.BOLD);

    String shadowColor = decrypt_string.decrypt(new int[]{61603,128,151,231,147,147,147,147,147,147});
    // The shadow uses a 2px radius and a 0.5px downward offset with no horizontal offset. These
    // are raw pixels, and the same values are applied to the subtitle.
    glTitle.setShadowLayer(2, 0, 0.5f, Color.parseColor(shadowColor));
    glView.addView(glTitle);

    TextView glSubtitle = new TextView(ctx);
    glSubtitle.setId(2097610718);
    LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    subtitleParams.gravity = Gravity.CENTER;
    glSubtitle.setLayoutParams(subtitleParams);
    glSubtitle.setSingleLine(true);

    String subtitleText = ctx.getString(ResourceUtils2.getStringId(ctx, decrypt_string.decrypt(new int[]{13483,223,223,244,216,219,199,202,216,195,244,220,217,194,204,204,199,206,244,223,206,211,223})));
    glSubtitle.setText(subtitleText);
    glSubtitle.setTextColor(Color.WHITE);
    glSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    glSubtitle.setTypeface(null, Typeface.BOLD);
    glSubtitle.setShadowLayer(2, 0, 0.5f, Color.parseColor(shadowColor));
    glView.addView(glSubtitle);
    return glView;
}
}
