/*
 * Wraps the Omid measurement library for the SDK. activate checks the OMID_ENABLED setting,
 * activates Omid on the UI thread and then queues a background task that reads a bundled raw
 * script resource into omidScript. injectIntoHtml later adds that script to ad HTML, plus fetched
 * script content when an extra-parameter flag allows it. omidScript is the state shared between
 * the background loader and its readers. It stays null until loading succeeds, so callers running
 * before then get no loaded script.
 */
package com.branolia.impl;

import android.content.Context;
import android.util.Log;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkUtils;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.ScriptInjector;
import com.iab.omid.library.applovin.adsession.Partner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class OmidManager
{
    private final Context context;
    private final SdkCore sdk;
    private String        omidScript;

    public OmidManager(SdkCore sdk)
    {
        this.sdk = sdk;
        this.context = SdkCore.getAppContext();
    }

    private void loadOmidScript()
    {
        // The task runs on the BACKGROUND level, so reading the raw resource stays off the UI
        // thread that activate switched to.
        sdk.getTaskManager().submit(new CallbackTask(sdk,
                decrypt_string.decrypt(new int[]{9664, 143, 176, 165, 174, 141, 165, 161, 179, 181, 178, 165, 173, 165, 174, 180, 147, 165, 178, 182, 169, 163, 165}),
                () -> {
                    final String failedToCloseErrorMessage = decrypt_string.decrypt(new int[]{5639, 65, 102, 110, 107, 98, 99, 39, 115, 104, 39, 100, 107, 104, 116, 98, 39, 115, 111, 98, 39, 69, 114, 97, 97, 98, 117, 85, 98, 102, 99, 98, 117, 39, 97, 104, 117, 39, 117, 98, 102, 99, 110, 105, 96, 39, 77, 102, 113, 102, 84, 100, 117, 110, 119, 115, 39, 72, 119, 98, 105, 39, 74, 98, 102, 116, 114, 117, 98, 106, 98, 105, 115, 39, 84, 67, 76});
                    final String TAG = decrypt_string.decrypt(new int[]{61877, 250, 197, 208, 219, 248, 208, 212, 198, 192, 199, 208, 216, 208, 219, 193, 230, 208, 199, 195, 220, 214, 208});

                    // An already loaded script is kept, so later activate calls do not read the
                    // resource again once it has loaded.
                    if ( omidScript != null )
                    {
                        return;
                    }

                    BufferedReader rd;

                    try
                    {
                        final InputStream inputStream = context.getResources().openRawResource(R.raw.omsdk_v1_5_3);
                        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                        rd = new BufferedReader(inputStreamReader);
                    }
                    catch ( Throwable th )
                    {
                        // If the resource cannot be opened, the error is logged only in debug mode
                        // and omidScript stays null.
                        sdk.getLogger();
                        if ( Logger2.isDebugEnabled() )
                        {
                            sdk.getLogger().logErrorWithThrowable(TAG, decrypt_string.decrypt(new int[]{57519, 233, 206, 198, 195, 202, 203, 143, 219, 192, 143, 221, 202, 219, 221, 198, 202, 217, 202, 143, 221, 202, 220, 192, 218, 221, 204, 202, 143, 192, 194, 220, 203, 196, 240, 217, 158, 240, 154, 240, 156, 129, 197, 220}), th);
                        }
                        return;
                    }

                    String html;

                    try
                    {
                        StringBuilder htmlBuilder = new StringBuilder();
                        String line;

                        // readLine strips line terminators, so the lines are joined with nothing
                        // between them.
                        while ( ( line = rd.readLine() ) != null )
                        {
                            htmlBuilder.append(line);
                        }
                        html = htmlBuilder.toString();

                        // The field is set only after the whole resource has been read, so a read
                        // failure leaves it null rather than partly filled.
                        omidScript = html;
                    }
                    catch ( Throwable e )
                    {
                        final String readErrorMessage = decrypt_string.decrypt(new int[]{58103, 177, 150, 158, 155, 146, 147, 215, 131, 152, 215, 155, 152, 150, 147, 215, 189, 150, 129, 150, 164, 148, 133, 158, 135, 131, 215, 184, 135, 146, 153, 215, 186, 146, 150, 132, 130, 133, 146, 154, 146, 153, 131, 215, 164, 179, 188});
                        // The reader is closed in finally even if logging the read error throws.
                        try
                        {
                            Log.e(TAG, readErrorMessage, e);
                        }
                        finally
                        {
                            try
                            {
                                rd.close();
                            }
                            catch ( IOException ex )
                            {
                                Log.e(TAG, failedToCloseErrorMessage, ex);
                            }
                        }

                        return;
                    }

                    // On success the reader is closed separately. A close failure is only logged,
                    // and the loaded script is kept.
                    try
                    {
                        rd.close();
                    }
                    catch ( IOException e )
                    {
                        Log.e(TAG, failedToCloseErrorMessage, e);
                    }
                }), TaskDispatcher.Level2.BACKGROUND);
    }

    /**
     * Returns null until the background load started by activate has finished successfully.
     */
    public String getOmidScript()
    {
        return omidScript;
    }

    public String injectIntoHtml(final String html, final Map<String, String> params)
    {
        try
        {
            String updatedHtml = html;

            // Fetched script content is added only when isOmidEnabled is true and ScriptFetcher
            // returns a valid string. The loaded omidScript is then injected either way.
            if ( isOmidEnabled() )
            {
                String scriptContent = ScriptFetcher.fetchScriptContent(sdk, params);
                if ( StringUtils.isValidString(scriptContent) )
                {
                    updatedHtml = ScriptInjector.injectScriptContentIntoHtml(scriptContent, updatedHtml);
                }
            }

            updatedHtml = ScriptInjector.injectScriptContentIntoHtml(omidScript, updatedHtml);
            return updatedHtml;
        }
        catch ( Throwable th )
        {
            // Any failure, including one from either injection, returns the HTML that was passed
            // in, unchanged.
            sdk.getLogger();
            if ( Logger2.isDebugEnabled() )
            {
                sdk.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{38108, 147, 172, 185, 178, 145, 185, 189, 175, 169, 174, 185, 177, 185, 178, 168, 143, 185, 174, 170, 181, 191, 185}), decrypt_string.decrypt(new int[]{15751, 193, 230, 238, 235, 226, 227, 167, 243, 232, 167, 238, 233, 237, 226, 228, 243, 167, 205, 230, 241, 230, 212, 228, 245, 238, 247, 243, 167, 212, 195, 204, 167, 238, 233, 243, 232, 167, 207, 211, 202, 203}), th);
            }
            return html;
        }
    }

    public Partner createPartner()
    {
        // Names the partner from the OMID_PARTNER_NAME setting and versions it with the SDK's
        // VERSION constant.
        return Partner.createPartner((String) sdk.getResourceString(SettingKeys.OMID_PARTNER_NAME), AppLovinSdk.VERSION);
    }

    public String getOmidVersion()
    {
        return Omid.getVersion();
    }

    public boolean isOmidActive()
    {
        return Omid.isActive();
    }

    public boolean isOmidEnabled()
    {
        // Reads a flag from the settings' extra parameters under a decoded key.
        // Boolean.parseBoolean turns "true" in any letter case into true and every other value
        // into false, and a missing or invalid string also yields false.
        String isOmidEnabledString = sdk.getSettings().getExtraParameters().get(decrypt_string.decrypt(new int[]{18712, 125, 118, 121, 122, 116, 125, 71, 119, 117, 107, 124, 115, 71, 108, 125, 107, 108, 113, 118, 127}));
        if ( StringUtils.isValidString(isOmidEnabledString) )
        {
            return Boolean.parseBoolean(isOmidEnabledString);
        }
        return false;
    }

    /** The ad view service's start: ad views are measured once Omid is active. */
    public void initialize()
    {
        activate();
    }

    public void activate()
    {
        // The OMID_ENABLED setting is unboxed from the resource value. It is separate from the
        // extra-parameter flag that isOmidEnabled reads.
        if ( (Boolean) sdk.getResourceString(SettingKeys.OMID_ENABLED) )
        {
            sdk.getLogger();
            if ( Logger2.isDebugEnabled() )
            {
                sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{47915, 100, 91, 78, 69, 102, 78, 74, 88, 94, 89, 78, 70, 78, 69, 95, 120, 78, 89, 93, 66, 72, 78}), new StringBuilder(decrypt_string.decrypt(new int[]{18122, 131, 164, 163, 190, 163, 171, 166, 163, 176, 163, 164, 173, 234, 133, 186, 175, 164, 234, 135, 175, 171, 185, 191, 184, 175, 167, 175, 164, 190, 234, 153, 142, 129, 234, 188})).append(getOmidVersion()).append(decrypt_string.decrypt(new int[]{39245, 99, 99, 99})).toString());
            }

            // Omid.activate runs on the UI thread, and the script load is queued only after it
            // returns. The debug log reports whether Omid became active and how long activation
            // took, so a start at 1000 and an end at 1042 logs 42 ms.
            AppLovinSdkUtils.runOnUiThread(() -> {
                final long activateStartTimeMillis = System.currentTimeMillis();
                Omid.activate(context);

                sdk.getLogger();
                if ( Logger2.isDebugEnabled() )
                {
                    sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{54638, 33, 30, 11, 0, 35, 11, 15, 29, 27, 28, 11, 3, 11, 0, 26, 61, 11, 28, 24, 7, 13, 11}), new StringBuilder(decrypt_string.decrypt(new int[]{43492, 173, 138, 141, 144, 196})).append(isOmidActive() ? decrypt_string.decrypt(new int[]{11619, 16, 22, 0, 0, 6, 6, 7, 6, 7}) : decrypt_string.decrypt(new int[]{2032, 150, 145, 153, 156, 149, 148})).append(decrypt_string.decrypt(new int[]{41600, 160, 225, 238, 228, 160, 244, 239, 239, 235, 160})).append(System.currentTimeMillis() - activateStartTimeMillis).append(decrypt_string.decrypt(new int[]{4790, 219, 197})).toString());
                }

                loadOmidScript();
            });
        }
    }
}
