/*
 * Builds an ad slot from a JSON object on top of the fields BaseAd parses, adding material type,
 * display time, click type and close time as ints plus a nested layout for the slot's size. The
 * constructor runs BaseAd's parsing first, so getMainMaterial already reflects the JSON when the
 * slot layout is built. Name and enablement come straight from BaseAd's title and isReadyToShow,
 * and isSizeCompatible compares the main material's layout against the slot layout.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdSlot extends BaseAd {

    private int displayTime;
    private int closeTime;
    private AdLayout size;
    private int materialType;
    private int clickType;
    private int cacheLevel;

    /**
     * BaseAd's constructor receives the object before the null guard below runs, so the guard only
     * skips the slot-specific reads; with null every int field stays 0 and size stays null.
     */
    public AdSlot(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject == null) {
            return;
        }
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41719, 132, 159, 152, 128, 182, 133, 146, 150}), jsonObject);
        materialType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{20233, 122, 97, 102, 126, 90, 125, 104, 123, 125, 93, 96, 100, 108}), jsonObject);
        displayTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{50920, 155, 128, 135, 159, 173, 134, 140, 188, 129, 133, 141}), jsonObject);
        clickType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{39945, 125, 123, 104, 103, 122, 121, 104, 123, 108, 103, 106, 112}), jsonObject);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41719, 132, 159, 152, 128, 182, 133, 146, 150}), jsonObject);
        // Close time is the only read here given an explicit default of 0; the reads above use the
        // two-argument form.
        closeTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4465, 28, 16, 2, 26, 61, 16, 8, 20, 3, 50, 29, 24, 18, 26}), jsonObject, 0);
        JSONObject sizeObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{16485, 22, 0, 9, 3, 33, 0, 3, 12, 11, 0, 36, 23, 0, 4}), jsonObject);
        // The slot layout is built only when BaseAd found a main material, so without one size
        // stays null and isSizeCompatible returns false.
        if (getMainMaterial() != null) {
            size = new AdLayout(sizeObject);
        }
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public AdLayout getSize() {
        return size;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getClickType() {
        return clickType;
    }

    /** A slot is named by its title. */
    public String getName() {
        return getTitle();
    }

    public String getSlotName() {
        return getName();
    }

    /** A slot is enabled when it can be shown. */
    public boolean isEnabled() {
        return isReadyToShow();
    }

    public void setCacheLevel(int cacheLevel) {
        this.cacheLevel = cacheLevel;
    }

    /**
     * True only when both layouts exist and both report padding and margin, and the main
     * material's scaled margin and padding are each no larger than the slot's; for example margin
     * 8 against 12 with padding 4 against 4 passes, while margin 16 against 12 fails.
     */
    public boolean isSizeCompatible() {
        AdLayout mainMaterial = getMainMaterial();
        AdLayout slotSize = getSize();
        return mainMaterial != null && mainMaterial.hasPaddingAndMargin()
                && slotSize != null && slotSize.hasPaddingAndMargin()
                && mainMaterial.getScaledMarginDp() <= slotSize.getScaledMarginDp()
                && mainMaterial.getScaledPaddingDp() <= slotSize.getScaledPaddingDp();
    }

    /**
     * Narrows BaseAd's feed check to types 1, 2 and 9, so types 12, 13, 15, 16, 19 and 20, which
     * BaseAd counts as feed, are not feed for a slot.
     */
    @Override
    public boolean isFeedType() {
        return this.getType() == 1 || this.getType() == 2 || this.getType() == 9;
    }
}
