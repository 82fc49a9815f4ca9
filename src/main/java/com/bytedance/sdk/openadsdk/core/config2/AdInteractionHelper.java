/*
 * Holds one ad's interaction settings, read from a nested JSON object, and answers static
 * questions about an AdModel's settings. The constructor reads that nested object and runs each
 * value through a private setter that clamps it or fills in a default. The setters must run in the
 * order shown, because setText reads the mode that setMode has just stored. writeJson writes the
 * stored, already normalized values back under one nested key. Each static getter finds the helper
 * through getInteractionInfo and returns a fixed default when the model or its helper is null.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInteractionHelper {

    /**
     * Becomes true only when the nested object exists. Otherwise every other field keeps its Java
     * default (0 or null), and writeJson writes nothing.
     */
    private boolean enabled = false;
    private int style;
    private int mode;
    private String text;
    private int interval;
    private int maxDelay;

    public AdInteractionHelper(JSONObject json) {
        JSONObject interaction = json.optJSONObject(decrypt_string.decrypt(new int[]{
                29202, 96, 119, 101, 115, 96, 118, 77, 126, 123, 100, 119
        }));
        // When the nested object is absent, style and mode stay 0. getStyle and getMode then
        // return 0 rather than the 1 they return for a null helper.
        if (interaction != null) {
            this.enabled = true;
            // A missing key gives 1. setStyle also maps any value outside 1 to 4 to 1, so 7
            // becomes 1.
            setStyle(interaction.optInt(decrypt_string.decrypt(new int[]{
                    19182, 156, 139, 153, 143, 156, 138, 177, 130, 135, 152, 139, 177,
                    154, 151, 158, 139
            }), 1));
            // Must come before setText, which picks its default text from the mode already stored.
            setMode(interaction.optInt(decrypt_string.decrypt(new int[]{
                    33966, 220, 203, 217, 207, 220, 202, 241, 194, 199, 216, 203, 241,
                    221, 218, 215, 194, 203
            }), 1));
            setText(interaction.optString(decrypt_string.decrypt(new int[]{
                    50317, 255, 232, 250, 236, 255, 233, 210, 225, 228, 251, 232, 210,
                    249, 232, 245, 249
            })));
            // Stored exactly as read, with no range check, so a negative value survives here.
            // getInterval clamps it when it is read.
            setInterval(interaction.optInt(decrypt_string.decrypt(new int[]{
                            56402, 32, 55, 37, 51, 32, 54, 13, 33, 38, 51, 32, 38, 13, 38,
                            59, 63, 55
                    }),
                    5));
            // A missing key gives 10. setMaxDelay then raises anything below 3 to 3, so 1 becomes
            // 3 and 10 stays 10.
            setMaxDelay(interaction.optInt(decrypt_string.decrypt(new int[]{
                            38405, 119, 96, 114, 100, 119, 97, 90, 102, 105, 106, 118, 96, 90,
                            113, 108, 104, 96
                    }),
                    10));
        }
    }

    /**
     * Does nothing when disabled. The nested object is attached to json only after all five puts
     * succeed, so a JSONException leaves json without it.
     */
    public void writeJson(JSONObject json) {
        if (!this.enabled) {
            return;
        }
        JSONObject interaction = new JSONObject();
        try {
            interaction.put(decrypt_string.decrypt(new int[]{
                    60619, 185, 174, 188, 170, 185, 175, 148, 167, 162, 189, 174, 148,
                    191, 178, 187, 174
            }), style);
            interaction.put(decrypt_string.decrypt(new int[]{
                    34937, 11, 28, 14, 24, 11, 29, 38, 21, 16, 15, 28, 38, 10, 13, 0,
                    21, 28
            }), mode);
            interaction.put(decrypt_string.decrypt(new int[]{
                    56611, 81, 70, 84, 66, 81, 71, 124, 79, 74, 85, 70, 124, 87, 70, 91, 87
            }), text);
            interaction.put(decrypt_string.decrypt(new int[]{
                    8478, 108, 123, 105, 127, 108, 122, 65, 109, 106, 127, 108, 106,
                    65, 106, 119, 115, 123
            }), interval);
            interaction.put(decrypt_string.decrypt(new int[]{
                            9084, 14, 25, 11, 29, 14, 24, 35, 31, 16, 19, 15, 25, 35, 8, 21, 17,
                            25}),
                    maxDelay);
            json.put(decrypt_string.decrypt(new int[]{
                            31228, 142, 153, 139, 157, 142, 152, 163, 144, 149, 138, 153
                    }),
                    interaction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEnabled(AdModel adModel) {
        AdInteractionHelper helper = getInteractionInfo(adModel);
        if (helper == null) {
            return false;
        }
        return helper.enabled;
    }

    public static int getStyle(AdModel adModel) {
        AdInteractionHelper helper = getInteractionInfo(adModel);
        if (helper == null) {
            return 1;
        }
        return helper.style;
    }

    /**
     * True when there is no helper or it is disabled. Otherwise it is true only for style 1, so
     * style 2 gives false.
     */
    public static boolean isShowAlways(AdModel adModel) {
        AdInteractionHelper helper = getInteractionInfo(adModel);
        if (helper == null) {
            return true;
        }
        if (!helper.enabled) {
            return true;
        }
        return helper.style == 1;
    }

    /**
     * Needs an enabled helper, a live ad according to AdDispatcher, and style 3 or 4. The
     * dispatcher is asked only after the helper checks pass.
     */
    public static boolean isInteractive(AdModel adModel) {
        AdInteractionHelper helper = getInteractionInfo(adModel);
        if (helper == null) {
            return false;
        }
        if (!helper.enabled) {
            return false;
        }
        if (!AdDispatcher.getInstance().isLiveAd(adModel)) {
            return false;
        }
        return helper.style == 3 || helper.style == 4;
    }

    private void setStyle(int style) {
        if (style == 2 || style == 3 || style == 4 || style == 1) {
            this.style = style;
        } else {
            this.style = 1;
        }
    }

    public static int getMode(AdModel adModel) {
        AdInteractionHelper helper = getInteractionInfo(adModel);
        if (helper == null) {
            return 1;
        }
        return helper.mode;
    }

    private void setMode(int mode) {
        if (mode == 1 || mode == 2 || mode == 3) {
            this.mode = mode;
        } else {
            this.mode = 1;
        }
    }

    /**
     * A null helper gets a fixed fallback string. A helper whose nested object was absent returns
     * null here, because setText never ran for it.
     */
    public static String getText(AdModel adModel) {
        AdInteractionHelper helper = getInteractionInfo(adModel);
        if (helper == null) {
            return decrypt_string.decrypt(new int[]{
                    49966, 102549, 106936, 87261, 84716, 111653, 112090, 108419, 36,
                    102593, 106750, 102755, 27, 93, 82073, 105657, 105080, 102815,
                    104392
            });
        }
        return helper.text;
    }

    // Falls back to a default text, chosen by mode, when none is configured.
    private void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Mode 3 takes one default. Any other stored mode, including 1 and 2, takes the other.
            if (mode == 3) {
                text = decrypt_string.decrypt(new int[]{
                        40028, 105, 47, 116818, 114778, 119398, 119612, 73142, 118516,
                        130575, 115548, 130762, 68527, 86, 117620, 130762, 68527, 71070,
                        125783, 125608, 129265, 86, 118707, 130956, 118289, 105, 47,
                        73707, 115659, 115978, 118509, 116922
                });
            } else {
                text = decrypt_string.decrypt(new int[]{
                        293, 86686, 91059, 104150, 100583, 95790, 96209, 91528, 47,
                        86730, 90869, 86888, 16, 86, 98962, 89778, 88179, 86932, 87491
                });
            }
        }
        this.text = text;
    }

    /**
     * A null helper gives 5. A stored negative is read as 0, so -2 gives 0. A disabled helper also
     * gives 0.
     */
    public static int getInterval(AdModel adModel) {
        AdInteractionHelper helper = getInteractionInfo(adModel);
        if (helper == null) {
            return 5;
        }
        return Math.max(helper.interval, 0);
    }

    /**
     * Unlike the other setters, it is public and does not validate its input.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Applies the floor of 3 again when reading, so a disabled helper, whose field is still 0,
     * returns 3 rather than the null-helper default of 10.
     */
    public static int getMaxDelay(AdModel adModel) {
        AdInteractionHelper helper = getInteractionInfo(adModel);
        if (helper == null) {
            return 10;
        }
        return Math.max(helper.maxDelay, 3);
    }

    /**
     * Values of 3 or less become 3. Only values above 3 are kept.
     */
    private void setMaxDelay(int maxDelay) {
        this.maxDelay = maxDelay > 3 ? maxDelay : 3;
    }

    /**
     * Shared by every static getter. A null model maps to null, so each getter falls back to its
     * own default.
     */
    private static AdInteractionHelper getInteractionInfo(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getInteractionHelper();
    }
}
