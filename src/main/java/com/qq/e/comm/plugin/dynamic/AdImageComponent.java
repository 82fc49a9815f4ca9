/*
 * Shows an ad image in a plain ImageView as a node of a dynamic layout. Attributes arrive through
 * applyAttribute and fill three fields: the ad object, an integer state and a boolean flag. Names
 * it does not match go to the base class. After each update, refresh hands the view, the state and
 * the flag to ImageLoadUtil. When the flag is off and the ad is playable, refresh also makes sure
 * a swipe config of type 1 exists, adding one and rebinding the click when none is found.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.ImageLoadUtil;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.ComponentView;
import com.qq.e.dl.l.swipe.SwipeConfig;
import com.qq.e.dl.value.ParamValue;

import java.util.Iterator;
import java.util.List;

public class AdImageComponent extends BaseComponent<AdImageComponent.ImageHolder> {
    /**
     * Set by the first attribute branch of setParam; refresh does nothing while it is null.
     */
    private AdInfo2 adInfo;
    /**
     * True only when the matching attribute's integer value is exactly 1; any other value clears
     * it.
     */
    private boolean flagged;
    private int state;

    public static class Factory implements Component.Factory {
        @Override
        public Component create(DynamicContext dynamicContext) {
            return new AdImageComponent(dynamicContext);
        }
    }

    static class ImageHolder extends ImageView implements ComponentView<AdImageComponent> {

        public ImageHolder(Context context) {
            super(context);
        }

        @Override
        public void bind(AdImageComponent component) {
            setComponent(component);
        }

        public void setComponent(Component component) {
        }
    }

    private AdImageComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    public void afterUpdate() {
        // Goes through refresh, which calls the base afterUpdate before loading the image.
        refresh();
    }

    protected void refresh() {
        super.afterUpdate();
        AdInfo2 adInfo2 = this.adInfo;
        if (adInfo2 != null) {
            // Playable handling applies only while the flag is off; with flagged true, z is false
            // whatever the ad says.
            boolean z = !this.flagged && ImageLoadUtil.isPlayable(adInfo2);
            ImageLoadUtil.loadImageForType(this.view, this.state, this.flagged, z);
            if (z) {
                List<SwipeConfig> swipeConfigs = getSwipeConfigs();
                SwipeConfig swipeConfig = null;
                // Looks for the first config whose type is 1 and stops at that match.
                Iterator<SwipeConfig> it = swipeConfigs.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SwipeConfig swipeConfig2 = it.next();
                    if (swipeConfig2.type == 1) {
                        swipeConfig = swipeConfig2;
                        break;
                    }
                }
                // A type-1 config is added only when none exists, so the next refresh finds it and
                // does not add a second one. bindClick then runs with the updated list.
                if (swipeConfig == null) {
                    swipeConfigs.add(new SwipeConfig(1, decrypt_string.decrypt(new int[]{50880, 161, 164, 140, 175, 167, 175, 131, 172, 169, 163, 171})));
                    bindClick();
                }
            }
        }
    }

    @Override
    protected boolean applyAttribute(String str, ParamValue value) {
        return setParam(str, value);
    }

    protected boolean setParam(String str, ParamValue value) {
        char c;
        // The hash narrows the name before equals confirms it. c is 0 for the ad, 1 for the state,
        // 2 for the flag, and 65535 for any other name, including a hash match that fails equals.
        int hashCode = str.hashCode();
        if (hashCode != -1169023802) {
            if (hashCode != -737911981) {
                if (hashCode == 3281 && str.equals(decrypt_string.decrypt(new int[]{34560, 102, 119}))) {
                    c = 2;
                } else {
                    c = 65535;
                }
            } else if (str.equals(decrypt_string.decrypt(new int[]{38622, 183, 189, 177, 176, 138, 167, 174, 187}))) {
                c = 1;
            } else {
                c = 65535;
            }
        } else if (str.equals(decrypt_string.decrypt(new int[]{50577, 240, 245, 220, 254, 245, 244, 253}))) {
            c = 0;
        } else {
            c = 65535;
        }
        if (c == 0) {
            // Unchecked cast: a value whose object is not an AdInfo2 throws ClassCastException
            // here.
            this.adInfo = (AdInfo2) value.getObject();
        } else if (c == 1) {
            this.state = value.getInt();
        } else if (c != 2) {
            return super.applyAttribute(str, value);
        } else {
            boolean z = true;
            if (value.getInt() != 1) {
                z = false;
            }
            this.flagged = z;
        }
        // Handled names report true without reaching the base class.
        return true;
    }

    @Override
    protected ImageHolder createView(DynamicContext dynamicContext) {
        return createHolder(dynamicContext);
    }

    /**
     * createView delegates here, so overriding this method changes the view type built for the
     * node.
     */
    protected ImageHolder createHolder(DynamicContext dynamicContext) {
        return new ImageHolder(dynamicContext.getContext());
    }
}
