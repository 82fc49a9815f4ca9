/*
 * Parses the fields shared by every ad: a title, a numeric type, up to three material layouts, an
 * extension config, a duration and a sort order. The numeric type drives most of the logic: the
 * group predicates test membership in fixed sets of type codes, and isReadyToShow picks, per type,
 * which materials must be present and valid. Subclasses such as AdSlot call the JSON constructor
 * first and may override isFeedType. The setters let callers replace materials, ext and type after
 * parsing, which changes what isReadyToShow returns.
 */
package com.vivo.ad.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseAd implements Serializable {
    private String title;
    private AdLayout mainMaterial;
    private AdLayout secondMaterial;
    private AdLayout thirdMaterial;
    /**
     * Starts at -1, which matches no case in isReadyToShow, so an ad whose type was never set is
     * not ready to show.
     */
    private int type = -1;
    private AdConfig2 ext;
    private int duration;
    private int sortOrder;

    public BaseAd(JSONObject jsonObject) {
        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{53067, 62, 57, 39}), jsonObject);
        // Passes -1 as the default, the same sentinel as the field initializer.
        type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{26413, 89, 84, 93, 72}), jsonObject, -1);

        // Each nested object becomes a layout only when present; a missing one leaves its field
        // null, which isReadyToShow treats as not valid.
        JSONObject mainObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{15983, 13, 26, 27, 27, 0, 1, 46, 29, 10, 14}), jsonObject);
        if (mainObject != null) {
            mainMaterial = new AdLayout(mainObject);
        }
        JSONObject secondObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{44805, 102, 105, 108, 102, 110, 68, 119, 96, 100}), jsonObject);
        if (secondObject != null) {
            secondMaterial = new AdLayout(secondObject);
        }
        JSONObject thirdObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{1557, 102, 121, 124, 113, 112, 84, 103, 112, 116}), jsonObject);
        if (thirdObject != null) {
            thirdMaterial = new AdLayout(thirdObject);
        }
        JSONObject ext = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{42968, 172, 170, 177, 191, 191, 189, 170, 140, 176, 170, 189, 171, 176, 183, 180, 188}), jsonObject);
        if (ext != null) {
            this.ext = new AdConfig2(ext);
        }
        this.duration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{7286, 26, 23, 15, 25, 3, 2}), jsonObject);
        // Sort order gets an explicit default of 1, while duration above uses the two-argument
        // form.
        sortOrder = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{39914, 153, 137, 143, 132, 143, 190, 147, 154, 143}), jsonObject, 1);
    }

    public void setMainMaterial(AdLayout layout) {
        this.mainMaterial = layout;
    }

    public AdLayout getMainMaterial() {
        return mainMaterial;
    }

    public AdLayout getSecondMaterial() {
        return secondMaterial;
    }

    public int getDuration() {
        return duration;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public AdLayout getThirdMaterial() {
        return thirdMaterial;
    }

    public AdConfig2 getExt() {
        return ext;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The group predicates overlap: type 1 is in groups B, C, F and H, and type 19 in B, D, E, F
     * and H, so one type can satisfy several at once.
     */
    public boolean isGroupA() {
        return type == 2 || type == 20 || type == 16 || type == 13;
    }

    public boolean isGroupB() {
        return type == 1 || type == 19 || type == 15 || type == 12;
    }

    public boolean isGroupC() {
        return type == 1 || type == 2 || type == 9 || type == 11 || type == 3 || type == 7;
    }

    public boolean isType5() {
        return isType5(type);
    }

    public static boolean isType5(int type) {
        return type == 5;
    }

    public boolean isGroupD() {
        return isGroupD(this.type);
    }

    public static boolean isGroupD(int type) {
        return type == 13 || type == 18 || type == 12 || type == 14 || type == 21 || type == 19 || type == 20;
    }

    public boolean isGroupE() {
        return isGroupE(this.type);
    }

    public static boolean isGroupE(int type) {
        return type == 3 || type == 4 || type == 7 || type == 15 || type == 16 || type == 17 || type == 18 || type == 19 || type == 20 || type == 21;
    }

    public static boolean isGroupF(int type) {
        return type == 1 || type == 2 || type == 9
                || type == 13 || type == 12 || type == 20 || type == 19
                || type == 16 || type == 15;
    }

    /**
     * Tests the argument, not this ad's type, and accepts the same codes as group F except 9.
     */
    public boolean isGroupH(int type) {
        return type == 1 || type == 2 || type == 13 || type == 12 || type == 20 || type == 19 || type == 16 || type == 15;
    }

    /**
     * Accepts a third material whose margin and padding are both positive or both exactly -1; for
     * example 4 and 2 pass, -1 and -1 pass, while 0 and 5 or -1 and 3 fail.
     */
    public boolean hasValidThirdMaterialSize() {
        return thirdMaterial != null && (thirdMaterial.getMarginDp() > 0 && thirdMaterial.getPaddingDp() > 0
                || thirdMaterial.getMarginDp() == -1 && thirdMaterial.getPaddingDp() == -1);
    }

    public boolean isValidType() {
        return isValidType(this.type);
    }

    /**
     * Accepts 0, 4, 7, 9 and every group D code (12, 13, 14, 18, 19, 20, 21), so 1, 2, 3 and 5 are
     * rejected here even though isReadyToShow has cases for them.
     */
    public static boolean isValidType(int type) {
        return type == 0 || type == 4 || type == 7 || type == 9 || isGroupD(type);
    }

    /**
     * Subclasses may narrow this; AdSlot limits it to 1, 2 and 9.
     */
    public boolean isFeedType() {
        return isGroupF(this.type);
    }

    public boolean isType11() {
        return this.type == 11;
    }

    /**
     * Leaves the title, the materials and ext null and the type at -1, so isReadyToShow returns
     * false until setters fill them.
     */
    public BaseAd() {
    }

    /**
     * Requires a non-empty title, then picks requirements by type: main only for 3, 5 and 9; main
     * plus second for 0, 4, 7 and 18; main plus a valid third size for 1, 2, 6, 15, 16 and 17; all
     * three for 12, 13, 14, 19, 20 and 21. Any other type, including -1, 8 and 11, is never ready.
     * For example type 13 with a valid main and second but a third whose margin is 0 returns
     * false.
     */
    public boolean isReadyToShow() {
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        switch (type) {
            case 1:
            case 2:
                return mainMaterial != null && mainMaterial.isValid() && hasValidThirdMaterialSize();
            case 3:
            case 5:
            case 9:
                return mainMaterial != null && mainMaterial.isValid();
            case 0:
            case 4:
            case 7:
                return mainMaterial != null && mainMaterial.isValid() && secondMaterial != null && secondMaterial.isValid();
            case 6:
                return mainMaterial != null && mainMaterial.isValid() && hasValidThirdMaterialSize();
            case 12:
            case 13:
            case 14:
            case 19:
            case 20:
            case 21:
                return mainMaterial != null && mainMaterial.isValid()
                        && secondMaterial != null && secondMaterial.isValid()
                        && hasValidThirdMaterialSize();
            case 15:
            case 16:
            case 17:
                return mainMaterial != null && mainMaterial.isValid() && hasValidThirdMaterialSize();
            case 18:
                return mainMaterial != null && mainMaterial.isValid() && secondMaterial != null && secondMaterial.isValid();
            default:
                return false;
        }
    }

    /**
     * Types 6, 14, 17 and 21; 14 and 21 are also group D codes, and 17 and 21 are group E codes.
     */
    public boolean isGroupG() {
        return type == 6 || type == 14 || type == 21 || type == 17;
    }

    public void setExt(AdConfig2 ext) {
        this.ext = ext;
    }

    public void setSecondMaterial(AdLayout secondMaterial) {
        this.secondMaterial = secondMaterial;
    }

    public void setThirdMaterial(AdLayout thirdMaterial) {
        this.thirdMaterial = thirdMaterial;
    }

    /**
     * Does nothing when no ext was parsed or set, so the code is dropped rather than creating an
     * ext.
     */
    public void setExtCode(int code) {
        if (ext != null) {
            ext.setStyle(code);
        }
    }

    /**
     * Changing the type after parsing also changes which materials isReadyToShow demands and which
     * group predicates hold.
     */
    public void setType(int type) {
        this.type = type;
    }
}
