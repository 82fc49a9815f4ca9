/*
 * Turns one parsed layout node into the matching widget view. createWidget reads the node's
 * element type code and builds one widget class per code, passing the same context, root view and
 * node to each constructor. A few codes choose between two classes at run time, using the
 * enhanced-mode flag or the element's layout style, and one code needs the root view's render
 * request for its animation settings. Each widget that gets built takes its sensor setting from
 * the render request. Null inputs and codes with no matching case give null rather than an
 * exception, so callers must handle a null widget.
 */
package com.bytedance.sdk.component.adexpress.dynamic.factory;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseInternalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicClose;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislike;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislikeFeedBack;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageFlipSlide;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLeisureWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoAd;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoUnion;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLottie;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicMutedView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicPrivacyView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDown;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownBtn;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownContainer;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSplitLineView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicStarView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuter;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterContainerWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterRewardFullSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVerticalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVideoView;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.utils.SdkLogger;
import com.common.decrypt_string;

public class DynamicWidgetFactory {



    /**
     * Returns null in four cases: an argument or the node's element is null, the type code matches
     * no case, or code 28 is either outside enhanced mode or has no render request. Callers cannot
     * tell these cases apart from the result alone.
     */
    public static DynamicBaseWidget createWidget(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        DynamicBaseWidget dynamicBaseWidget = null;
        if (context == null || dynamicRootView == null || layoutNode == null || layoutNode.getElement() == null) {
            return dynamicBaseWidget;
        }

        // Several codes share one class: 6, 9 and 17 all give the base widget implementation, and
        // 1 and 16 both give the image view. A new code therefore needs only a new case label, or
        // a label added to an existing group.
        switch (layoutNode.getElement().getTypeCode()) {
            // -1 is an explicit case, separate from default. It builds a placeholder widget, while
            // codes with no case at all leave the result null.
            case -1:
                dynamicBaseWidget = new DynamicUnKnowView(context, dynamicRootView, layoutNode);
                break;
            case 0:
                dynamicBaseWidget = new DynamicTextView(context, dynamicRootView, layoutNode);
                break;
            case 1:
                dynamicBaseWidget = new DynamicImageView(context, dynamicRootView, layoutNode);
                break;
            case 2:
                dynamicBaseWidget = new DynamicButton(context, dynamicRootView, layoutNode);
                break;
            case 3:
                dynamicBaseWidget = new DynamicDislike(context, dynamicRootView, layoutNode);
                break;
            case 4:
                dynamicBaseWidget = new DynamicLogoAd(context, dynamicRootView, layoutNode);
                break;
            case 5:
                dynamicBaseWidget = new DynamicLogoUnion(context, dynamicRootView, layoutNode);
                break;
            case 6:
            case 9:
            case 17:
                dynamicBaseWidget = new DynamicBaseWidgetImp(context, dynamicRootView, layoutNode);
                break;
            case 7:
                dynamicBaseWidget = new DynamicVideoView(context, dynamicRootView, layoutNode);
                break;
            case 8:
                dynamicBaseWidget = new DynamicRoot(context, dynamicRootView, layoutNode);
                break;
            case 10:
                dynamicBaseWidget = new DynamicMutedView(context, dynamicRootView, layoutNode);
                break;
            case 11:
                dynamicBaseWidget = new DynamicStarView(context, dynamicRootView, layoutNode);
                break;
            case 12:
                dynamicBaseWidget = new DynamicDislikeFeedBack(context, dynamicRootView, layoutNode);
                break;
            case 13:
                dynamicBaseWidget = new DynamicTimeOuter(context, dynamicRootView, layoutNode);
                break;
            case 14:
                dynamicBaseWidget = new DynamicTimeOuterContainerWidgetImp(context, dynamicRootView, layoutNode);
                break;
            case 15:
                // The same code 15 gives a different skip widget depending on the global
                // enhanced-mode flag, so the flag must be set before rendering starts.
                if (AdContextHolder.isEnhancedMode()) {
                    dynamicBaseWidget = new DynamicTimeOuterRewardFullSkip(context, dynamicRootView, layoutNode);
                } else {
                    dynamicBaseWidget = new DynamicTimeOuterSkip(context, dynamicRootView, layoutNode);
                }
                break;
            case 16:
                dynamicBaseWidget = new DynamicImageView(context, dynamicRootView, layoutNode);
                break;
            case 18:
                dynamicBaseWidget = new DynamicSplitLineView(context, dynamicRootView, layoutNode);
                break;
            case 19:
                dynamicBaseWidget = new DynamicSkipCountDownContainer(context, dynamicRootView, layoutNode);
                break;
            case 20:
                dynamicBaseWidget = new DynamicSkipCountDown(context, dynamicRootView, layoutNode);
                break;
            case 21:
                dynamicBaseWidget = new DynamicSkipCountDownBtn(context, dynamicRootView, layoutNode);
                break;
            case 22:
                dynamicBaseWidget = new DynamicClose(context, dynamicRootView, layoutNode);
                break;
            case 23:
                dynamicBaseWidget = new DynamicPrivacyView(context, dynamicRootView, layoutNode);
                break;
            case 24:
                dynamicBaseWidget = new DynamicBaseScrollWidgetImp(context, dynamicRootView, layoutNode);
                break;
            case 25:
                dynamicBaseWidget = new DynamicLeisureWidget(context, dynamicRootView, layoutNode);
                break;
            case 26:
                // Code 26 requires the element to have a style, because getStyle() is dereferenced
                // with no null check before the layout string is read.
                String orientation = layoutNode.getElement().getStyle().getLayout();
                // Only an exact, case-sensitive match of the layout string selects the vertical
                // scroll widget. A null layout or any other value builds the internal scroll
                // widget instead.
                if(decrypt_string.decrypt(new int[]{25506, 212, 199, 208, 214, 203, 193, 195, 206}).equals(orientation))
                    dynamicBaseWidget = new DynamicVerticalScrollWidgetImp(context, dynamicRootView, layoutNode);
                else
                dynamicBaseWidget = new DynamicBaseInternalScrollWidgetImp(context, dynamicRootView, layoutNode);
                break;
            case 27:
                // Code 27 always gives the plain skip widget, unlike code 15, which depends on
                // enhanced mode.
                dynamicBaseWidget = new DynamicTimeOuterSkip(context, dynamicRootView, layoutNode);
                break;
            case 28:

                // Outside enhanced mode, code 28 leaves the widget null, so the method returns
                // null and the sensor step is skipped.
                if(AdContextHolder.isEnhancedMode()){
                    // The animation widget takes its config from the render request. A missing
                    // request therefore returns null at once, before any widget exists.
                    AdMaterial animationModel = dynamicRootView.getRenderRequest();
                    if (animationModel == null) {
                        return null;
                    }
                    SdkLogger.log(decrypt_string.decrypt(new int[]{25447, 35, 30, 9, 6, 10, 14, 4, 49, 14, 2, 16, 33, 6, 4, 19, 8, 21, 30}), decrypt_string.decrypt(new int[]{27892, 128, 141, 132, 145, 212, 157, 135, 212, 152, 155, 128, 128, 157, 145}));
                    dynamicBaseWidget = new DynamicLottie(context, dynamicRootView, layoutNode, animationModel.getLottieConfig());
                }
                break;
            case 29:
                dynamicBaseWidget = new DynamicImageFlipSlide(context, dynamicRootView, layoutNode);
                break;
            // Codes with no case fall through here and leave the widget null.
            default:
                break;
        }
        // The widget gets the request's sensor flag only when both a widget was built and a render
        // request is attached. Otherwise the widget keeps its own default.
        if(dynamicBaseWidget!=null && dynamicRootView.getRenderRequest()!=null){
            dynamicBaseWidget.setCanUseSensor(dynamicRootView.getRenderRequest().isSensorEnabled());
        }
        return dynamicBaseWidget;
    }
}
