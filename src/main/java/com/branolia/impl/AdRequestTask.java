/*
 * Builds one network request for an ad zone and puts it on the core's r0() queue, wrapped in an
 * AdRequestTaskCallback, instead of sending it here. Subclasses supply the primary and fallback
 * URLs, and turn a parsed response into a follow-up BaseTask. run() records a start event, then
 * builds the query parameters and an optional JSON body in one of two ways, chosen by
 * SettingKeys.f3. It then fills a PostbackRequest builder from several settings. Any throwable
 * raised while building is logged and passed to handleRequestFailure with status 0.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.AppLovinError;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Builds and queues the request for one ad spec. AdRequestTaskCallback routes the outcome back here,
 * and every failure goes through handleRequestFailure.
 */
public abstract class AdRequestTask extends BaseTask
{
    /**
     * Its e(), f() and g() values feed both parameter maps, and its string form appears in the log
     * lines.
     */
    protected final AdZone adSpec;
    /**
     * Read once from core.b() in the constructor, and sent as a query parameter only when
     * StringUtils.isValidString accepts it.
     */
    private final String sdkKey;

    public AdRequestTask(final AdZone adSpec, final String tag, final com.branolia.impl.sdk.SdkCore core) {
        super(tag, core);
        this.adSpec = adSpec;
        this.sdkKey = core.b();
    }

    /**
     * Holds up to three entries. The e() value is always put, while the f() and g() labels are
     * added only when those objects are non-null. The map goes to the builder separately from the
     * query parameters.
     */
    private Map buildAdInfoParams() {
        final HashMap hashMap = new HashMap(3);
        hashMap.put(decrypt_string.decrypt(new int[]{1411, 194, 243, 243, 207, 236, 245, 234, 237, 174, 217, 236, 237, 230, 174, 202, 231}), this.adSpec.e());
        if (this.adSpec.f() != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{8535, 22, 39, 39, 27, 56, 33, 62, 57, 122, 22, 51, 122, 4, 62, 45, 50}), this.adSpec.f().getLabel());
        }
        if (this.adSpec.g() != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{36587, 170, 155, 155, 167, 132, 157, 130, 133, 198, 170, 143, 198, 191, 146, 155, 142}), this.adSpec.g().getLabel());
        }
        return hashMap;
    }

    /**
     * Its return value is handed to r0().a by processResponse, after the shared SdkUtils and
     * AdZone.a steps.
     */
    protected abstract BaseTask parseResponse(final JSONObject response);

    /**
     * Logging depends on the log switch, but the EventType.m event with the error is always recorded.
     */
    protected void handleRequestFailure(final int statusCode, final String text) {
        if (com.branolia.impl.sdk.Logger2.a()) {
            this.c_3.b(this.b_3, new StringBuilder(decrypt_string.decrypt(new int[]{65053, 72, 115, 124, 127, 113, 120, 61, 105, 114, 61, 123, 120, 105, 126, 117, 61})).append(this.adSpec).append(decrypt_string.decrypt(new int[]{3949, 77, 12, 9, 87, 77, 30, 8, 31, 27, 8, 31, 77, 31, 8, 25, 24, 31, 3, 8, 9, 77})).append(statusCode).toString());
        }
        // The status code and text travel with the EventType.m event as an error object.
        this.a_5.g().a(EventType.m, this.adSpec, new AppLovinError(statusCode, text));
    }

    /**
     * The SdkUtils steps and AdZone.a run before parseResponse. The parsed result is then queued on r0()
     * rather than run here.
     */
    protected void processResponse(final JSONObject jsonObject) {
        SdkUtils.c(jsonObject, this.a_5);
        SdkUtils.b(jsonObject, this.a_5);
        SdkUtils.a(jsonObject, this.a_5);
        AdZone.a(jsonObject);
        this.a_5.r0().a(this.parseResponse(jsonObject));
    }

    protected abstract String getPrimaryUrl();

    protected abstract String getFallbackUrl();

    /**
     * Reads the same three sources as buildAdInfoParams but under different keys. In run() the
     * result always passes through B().a before it is used, so subclasses overriding this feed
     * that step rather than the request directly.
     */
    protected Map buildQueryParams() {
        final HashMap hashMap = new HashMap(4);
        hashMap.put(decrypt_string.decrypt(new int[]{15338, 144, 133, 132, 143, 181, 131, 142}), this.adSpec.e());
        if (this.adSpec.f() != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{46371, 80, 74, 89, 70}), this.adSpec.f().getLabel());
        }
        if (this.adSpec.g() != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{38930, 96, 119, 99, 103, 123, 96, 119}), this.adSpec.g().getLabel());
        }
        return hashMap;
    }

    @Override
    public void run() {
        if (com.branolia.impl.sdk.Logger2.a()) {
            this.c_3.a(this.b_3, new StringBuilder(decrypt_string.decrypt(new int[]{16973, 11, 40, 57, 46, 37, 36, 35, 42, 109, 35, 40, 53, 57, 109, 44, 41, 109, 34, 43, 109, 55, 34, 35, 40, 119, 109})).append(this.adSpec).toString());
        }
        if ((Boolean)this.a_5.a(SettingKeys.Q3) && k7.j() && com.branolia.impl.sdk.Logger2.a()) {
            this.c_3.a(this.b_3, decrypt_string.decrypt(new int[]{38408, 93, 123, 109, 122, 40, 97, 123, 40, 107, 103, 102, 102, 109, 107, 124, 109, 108, 40, 124, 103, 40, 105, 40, 94, 88, 70}));
        }
        // Runs before every request, whichever way the request is built later.
        k7.a(this.a_5, this.b_3);
        // EventType.k_2 is recorded before any building, so a failure after this point still
        // produces the matching EventType.m event through handleRequestFailure.
        this.a_5.g().a(EventType.k_2, this.adSpec, null);
        Throwable error;
        try {
            // The custom body is fetched first, so it is taken by this request even if building
            // throws later.
            JSONObject andResetCustomPostBody = this.a_5.k().getAndResetCustomPostBody();
            final Boolean b = (Boolean)this.a_5.a(SettingKeys.f3);
            String s = "POST";
            final RetryPolicy.EncryptionMode encryptionMode;
            Map queryParams;
            // When SettingKeys.f3 is on, the query parameters move into a JSON body and the query map is
            // replaced by a fresh one holding only the optional extras. The request stays POST.
            if (b) {
                // Body mode takes its encryption mode from SettingKeys.i5, and query mode takes it
                // from SettingKeys.j5.
                encryptionMode = RetryPolicy.EncryptionMode.a((Integer)this.a_5.a(SettingKeys.i5));
                queryParams = this.a_5.B().a(this.buildQueryParams(), false, true);
                final JSONObject jsonObject = new JSONObject(queryParams);
                // The previous map already lives inside jsonObject, so replacing it here moves
                // those parameters out of the query.
                queryParams = new HashMap();
                // The random UUID is new on each request, and is added only when both s5 and o5
                // are off.
                if (!(Boolean)this.a_5.a(SettingKeys.s5) && !(Boolean)this.a_5.a(SettingKeys.o5)) {
                    queryParams.put(decrypt_string.decrypt(new int[]{31166, 204, 215, 218}), UUID.randomUUID().toString());
                }
                if (!(Boolean)this.a_5.a(SettingKeys.a5)) {
                    queryParams.put(decrypt_string.decrypt(new int[]{61628, 207, 216, 215, 227, 215, 217, 197}), this.a_5.j0());
                }
                // Custom body keys are merged into the parameter JSON. Because the merged object
                // becomes the body, the body is never null in this branch and is always attached
                // below.
                JsonUtils.putAll(jsonObject, andResetCustomPostBody);
                andResetCustomPostBody = jsonObject;
            }
            else {
                encryptionMode = RetryPolicy.EncryptionMode.a((Integer)this.a_5.a(SettingKeys.j5));
                // When SettingKeys.f3 is off, parameters stay in the query. The method switches to GET only
                // when there is no custom post body.
                queryParams = k7.a(this.a_5.B().a(this.buildQueryParams(), false, false));
                if (!(Boolean)this.a_5.a(SettingKeys.A6)) {
                    // The key is kept only when SettingKeys.A6 is on.
                    queryParams.remove(decrypt_string.decrypt(new int[]{32687, 217, 198, 203, 202, 192, 240, 203, 202, 204, 192, 203, 202, 221, 220}));
                }
                // a custom post body keeps the request on POST
                if (andResetCustomPostBody == null) {
                    s = "GET";
                }
            }
            // These are merged after either branch, so they overwrite keys of the same name. The
            // SDK key is put after them and therefore wins over a custom one.
            if (k7.h(this.a()) || k7.j(this.a())) {
                queryParams.putAll(this.a_5.k().getAndResetCustomQueryParams());
            }
            if (StringUtils.isValidString(this.sdkKey)) {
                queryParams.put(decrypt_string.decrypt(new int[]{20497, 98, 101, 98}), this.sdkKey);
            }
            // Both URLs come from the subclass. The remaining values come from SettingKeys U2, V2,
            // W2 and T2 and the chosen encryption mode, and an empty JSONObject is passed through
            // a(Object).
            final com.branolia.impl.sdk.network.PostbackRequest.Builder builder = com.branolia.impl.sdk.network.PostbackRequest.a(this.a_5).b(this.getFallbackUrl()).a(this.getPrimaryUrl()).b(queryParams).c(s).a(this.buildAdInfoParams()).a((Object)new JSONObject()).a(((Integer)this.a_5.a(SettingKeys.U2)).intValue()).c(((Boolean)this.a_5.a(SettingKeys.V2)).booleanValue()).d((Boolean)this.a_5.a(SettingKeys.W2)).c(((Integer)this.a_5.a(SettingKeys.T2)).intValue()).a(encryptionMode).f(true);
            // Only a non-null body is attached, together with the SettingKeys.C5 flag.
            if (andResetCustomPostBody != null) {
                builder.a(andResetCustomPostBody);
                builder.b(((Boolean)this.a_5.a(SettingKeys.C5)).booleanValue());
            }
            final com.branolia.impl.sdk.network.PostbackRequest request = builder.a();
            // The callback is configured with SettingKeys o0 and p0 before it is queued.
            final BaseAdRequest adRequestCallback = new AdRequestTaskCallback(this, request, this.a_5);
            adRequestCallback.c(SettingKeys.o0);
            adRequestCallback.b(SettingKeys.p0);
            this.a_5.r0().a(adRequestCallback);
            // Returning here skips the failure path below, which is reached only when the try
            // block throws.
            return;
        }
        catch (Throwable t) {
            error = t;
        }
        if (com.branolia.impl.sdk.Logger2.a()) {
            this.c_3.a(this.b_3, new StringBuilder(decrypt_string.decrypt(new int[]{1066, 127, 68, 75, 72, 70, 79, 10, 94, 69, 10, 76, 79, 94, 73, 66, 10, 75, 78, 10, 76, 69, 88, 10, 80, 69, 68, 79, 10, 67, 78, 16, 10})).append(this.adSpec).toString(), error);
        }
        // Status 0 marks a failure before anything was sent. The message may be null, since
        // Throwable.getMessage allows it.
        this.handleRequestFailure(0, error.getMessage());
    }
}
