/*
 * Reads an XML stream with an XmlPullParser and turns each recognised start tag into entries of a
 * ManifestInfo: activities with themes, components, intent filters, meta-data and exclusion lists.
 * Tag and attribute names are compared against strings decoded at runtime by
 * decrypt_string.decrypt. Two locals, componentBase and intentFilter, carry the most recently
 * created element across loop iterations, so nested tags attach to whatever came before them. Tag
 * order therefore matters, and any exception ends parsing early but still returns what was
 * collected.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Xml;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise it always returns a ManifestInfo. A stream
     * that fails partway yields a partly filled result, because the exception is logged, not
     * rethrown. The stream is closed before returning in every non-null case.
     */
    public static ManifestInfo parse(Context context, InputStream input) {
        if (input == null) {
            return null;
        }
        ManifestInfo manifestInfo = new ManifestInfo();
        // Holds the last element created (activity, component or meta-data), so a later
        // intent-filter tag can attach to it.
        ComponentBase componentBase = null;
        // Holds the last intent filter created; action, category and data tags add to it, so they
        // must come after an intent-filter tag.
        IntentFilter intentFilter = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Sets the character encoding through the second argument, using a decoded name.
            parser.setInput(input, decrypt_string.decrypt(new int[]{41273, 108, 109, 127, 20, 1}));
            int eventType = parser.getEventType();
            // 1 = END_DOCUMENT, 2 = START_TAG
            while (eventType != 1) {
                // getName is null for text events, so none of the equals checks below match them.
                String name = parser.getName();
                if (eventType == 2) {
                    // The matching tag is handled in the else branch further down; all other start
                    // tags fall through this chain of name comparisons.
                    if (!decrypt_string.decrypt(new int[]{53128, 233, 235, 252, 225, 254, 225, 252, 241}).equals(name)) {
                        String resourceType = decrypt_string.decrypt(new int[]{51154, 161, 166, 171, 190, 183});
                        String packagePlaceholder = decrypt_string.decrypt(new int[]{61241, 121, 102, 73, 82, 94, 102, 121});
                        String flagAttribute = decrypt_string.decrypt(new int[]{31292, 85, 82, 95, 80, 73, 88, 89});
                        String valueAttribute = decrypt_string.decrypt(new int[]{13813, 155, 148, 152, 144});
                        if (decrypt_string.decrypt(new int[]{57800, 186, 173, 171, 173, 161, 190, 173, 186}).equals(name)) {
                            String activityName = parser.getAttributeValue(null, valueAttribute);
                            ActivityComponent activityComponent = new ActivityComponent(activityName);
                            componentBase = activityComponent;
                            // An activity here is stored only in the excluded-secondary list, and
                            // only when stringToBoolean, with true as its second argument, yields
                            // false for the flag attribute. Either way it becomes the current
                            // element.
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttribute), true)) {
                                manifestInfo.addExcludedSecondaryActivity(activityComponent);
                            }
                        } else if (decrypt_string.decrypt(new int[]{26670, 93, 75, 92, 88, 71, 77, 75}).equals(name)) {
                            String componentName = parser.getAttributeValue(null, valueAttribute);
                            componentBase = new ComponentBase(componentName);
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttribute), true)) {
                                manifestInfo.addExcludedComponent(componentBase);
                            }
                        } else if (decrypt_string.decrypt(new int[]{13698, 235, 236, 246, 231, 236, 246, 175, 228, 235, 238, 246, 231, 240}).equals(name)) {
                            IntentFilter newIntentFilter = new IntentFilter();
                            ((ActivityComponent) componentBase).addIntentFilter(newIntentFilter);
                            intentFilter = newIntentFilter;
                        } else {
                            if (decrypt_string.decrypt(new int[]{52055, 54, 52, 35, 62, 56, 57}).equals(name)) {
                                intentFilter.addAction(parser.getAttributeValue(null, valueAttribute));
                            } else {
                                if (decrypt_string.decrypt(new int[]{60403, 144, 146, 135, 150, 148, 156, 129, 138}).equals(name)) {
                                    intentFilter.addCategory(parser.getAttributeValue(null, valueAttribute));
                                } else if (decrypt_string.decrypt(new int[]{62711, 147, 150, 131, 150}).equals(name)) {
                                    String schemeAttribute = decrypt_string.decrypt(new int[]{13401, 42, 58, 49, 60, 52, 60});
                                    String scheme = parser.getAttributeValue(null, schemeAttribute);
                                    if (!TextUtils.isEmpty(scheme)) {
                                        // The package placeholder in the scheme is replaced with
                                        // this app's package name, so the filter matches the
                                        // running package.
                                        intentFilter.addDataScheme(scheme.replace(packagePlaceholder, context.getPackageName()));
                                    }
                                    String host = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{24360, 64, 71, 91, 92}));
                                    if (!TextUtils.isEmpty(host)) {
                                        // A null port adds the host with no port restriction.
                                        intentFilter.addDataAuthority(host, null);
                                    }
                                    String path = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{45056, 112, 97, 116, 104}));
                                    if (!TextUtils.isEmpty(path)) {
                                        // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the
                                        // path must match exactly.
                                        intentFilter.addDataPath(path, 0);
                                    }
                                } else if (decrypt_string.decrypt(new int[]{22410, 255, 249, 239, 249, 167, 250, 239, 248, 231, 227, 249, 249, 227, 229, 228}).equals(name)) {
                                    String componentName = parser.getAttributeValue(null, valueAttribute);
                                    componentBase = new ComponentBase(componentName);
                                    // Components from this tag are added unconditionally; no flag
                                    // attribute is consulted.
                                    manifestInfo.addComponent(componentBase);
                                } else {
                                    if (decrypt_string.decrypt(new int[]{30114, 207, 199, 214, 195, 143, 198, 195, 214, 195}).equals(name)) {
                                        String metaDataName = parser.getAttributeValue(null, valueAttribute);
                                        String metaDataValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{28757, 35, 52, 57, 32, 48}));
                                        String replacedName = decrypt_string.decrypt(new int[]{10141, 235, 244, 235, 242, 194, 232, 243, 244, 242, 243, 194, 238, 249, 246});
                                        // this entry always gets a fixed value instead of the declared one
                                        if (replacedName.equals(metaDataName)) {
                                            metaDataValue = decrypt_string.decrypt(new int[]{11969, 245, 239, 249, 239, 246, 239, 241});
                                        }
                                        MetaData metaData = new MetaData(metaDataName, metaDataValue);
                                        manifestInfo.addMetaData(metaData);
                                        // Meta-data becomes the current element as well, so a
                                        // following intent-filter tag would try to cast it.
                                        componentBase = metaData;
                                    } else if (decrypt_string.decrypt(new int[]{36229, 225, 247, 228, 242, 228, 231, 233, 224}).equals(name)) {
                                        // The next three tags share one rule: the value attribute
                                        // is recorded as excluded only when the flag evaluates to
                                        // false.
                                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttribute), true)) {
                                            manifestInfo.addExcludedName(parser.getAttributeValue(null, valueAttribute));
                                        }
                                    } else if (decrypt_string.decrypt(new int[]{62452, 152, 149, 141, 155, 129, 128}).equals(name)) {
                                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttribute), true)) {
                                            manifestInfo.addExcludedEntry(parser.getAttributeValue(null, valueAttribute));
                                        }
                                    } else if (resourceType.equals(name)) {
                                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttribute), true)) {
                                            manifestInfo.addExcludedResource(parser.getAttributeValue(null, valueAttribute));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        String resourceType = decrypt_string.decrypt(new int[]{51154, 161, 166, 171, 190, 183});
                        // Stays 0 when no theme reference is given. getIdentifier also returns 0
                        // when the name is not found, so the theme is 0 in both cases.
                        int resourceId = 0;
                        String packagePlaceholder = decrypt_string.decrypt(new int[]{61241, 121, 102, 73, 82, 94, 102, 121});
                        String flagAttribute = decrypt_string.decrypt(new int[]{31292, 85, 82, 95, 80, 73, 88, 89});
                        String valueAttribute = decrypt_string.decrypt(new int[]{13813, 155, 148, 152, 144});
                        String activityName = parser.getAttributeValue(null, valueAttribute);
                        if (!TextUtils.isEmpty(activityName)) {
                            // Placeholder replacement happens only for this tag's activities, not
                            // for the secondary ones handled above.
                            activityName = activityName.replace(packagePlaceholder, context.getPackageName());
                        }
                        ActivityComponent activityComponent = new ActivityComponent(activityName);
                        // When the flag is false the activity is recorded as excluded, and no
                        // theme lookup is done.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttribute), true)) {
                            manifestInfo.addExcludedActivity(activityComponent);
                        } else {
                            manifestInfo.addActivity(activityComponent);
                            String resourceAttribute = decrypt_string.decrypt(new int[]{30769, 69, 89, 84, 92, 84});
                            String resourceReference = parser.getAttributeValue(null, resourceAttribute);
                            if (!TextUtils.isEmpty(resourceReference)) {
                                // keep only the part after the last separator as the resource name
                                String resourceName = resourceReference.substring(resourceReference.lastIndexOf(decrypt_string.decrypt(new int[]{6233, 118})) + 1, resourceReference.length());
                                if (!TextUtils.isEmpty(resourceName)) {
                                    Resources resources = context.getResources();
                                    // Looks up the name under the decoded resource type in the
                                    // decoded package, not in the app's own package.
                                    resourceId = resources.getIdentifier(resourceName, resourceType, decrypt_string.decrypt(new int[]{45049, 152, 151, 157, 139, 150, 144, 157}));
                                }
                            }
                            activityComponent.setTheme(resourceId);
                        }
                        // Set after the add so that later intent-filter tags attach to this
                        // activity.
                        componentBase = activityComponent;
                    }
                }
                // End tags and text events are skipped. Only next() moves the loop toward
                // END_DOCUMENT.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any failure, including a cast or a null intentFilter, is logged here. Elements
            // parsed before it stay in the returned object.
            LOG.d(decrypt_string.decrypt(new int[]{49785, 33, 20, 21, 41, 24, 11, 10, 28, 11}), decrypt_string.decrypt(new int[]{49061, 241, 215, 196, 198, 192, 253, 200, 201, 245, 196, 215, 214, 192, 215, 241, 196, 214, 206, 133, 192, 221, 198, 192, 213, 209, 204, 202, 203, 159}), e);
        } finally {
            // Always true at this point, since a null stream returned earlier. Close errors are
            // ignored so the parsed result is still returned.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        return manifestInfo;
    }
}
