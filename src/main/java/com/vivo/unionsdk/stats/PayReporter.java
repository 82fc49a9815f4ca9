/*
 * Sends payment and generic event statistics. reportEvent packs an event name and positional
 * values into a map and passes it to reportWithPackage. reportWithPackage resolves module info and
 * app type for the caller's own package. It and the other report overloads all end in
 * DeviceInfoCollector.sendReport with a mode and a channel flag. reportPayOrder builds its own map
 * from the pay info, posts it to SdkConstants.PAY_REPORT_URL, and reports the outcome back as a
 * second event through reportPayResult.
 */
package com.vivo.unionsdk.stats;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class PayReporter
{

    public PayReporter()
    {
    }

    public static void init(Context context)
    {
        // Only creates the collector singleton, so its thread and id cache exist before any report
        // is sent.
        DeviceInfoCollector.getInstance(context);
    }

    public static void skipReport(Context context, String s)
    {
    }

    /**
     * Fills exactly four positional values: the app's version name, a decoded success or failure
     * flag, the detail text and the connection type. If reading the version name throws, nothing
     * is reported.
     */
    private static void reportPayResult(Context context, boolean success, String detail)
    {
        String eventName = decrypt_string.decrypt(new int[] {
            0x4961, 0x58, 0x51, 0x55, 0x52
        });
        String values[];
        try
        {
            values = new String[4];
            values[0] = Helpers.getAppVersionName(context, context.getPackageName());
        }
        catch(Exception e)
        {
            return;
        }
        String result;
        if(success)
            result = decrypt_string.decrypt(new int[] {
                0xf457, 0x66
            });
        else
            result = decrypt_string.decrypt(new int[] {
                0x603e, 0xe
            });
        // Exceptions from the connection lookup or the send are caught and dropped, so a reporting
        // failure does not reach the caller.
        try
        {
            values[1] = result;
            values[2] = detail;
            values[3] = NetworkUnit.getConnectionType(context);
            reportEvent(context, eventName, values);
        }
        catch(Exception e)
        {
            // reporting failures are ignored
        }
    }

    public static void reportEvent(Context context, String eventName, String... values)
    {
        // A missing event name or context drops the event silently.
        if(TextUtils.isEmpty(eventName) || context == null)
            return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(decrypt_string.decrypt(new int[] {
            0x358f, 0xe4, 0xea, 0xf6
        }), eventName);
        // Keys are a decoded prefix plus a 1-based index. Three values produce prefix1, prefix2
        // and prefix3, holding values[0] to values[2]. Null values are stored as they are.
        for(int i = 1; i <= values.length; i++)
        {
            String keyPrefix = decrypt_string.decrypt(new int[] {
                0xeb04, 0x67, 0x71, 0x77, 0x70, 0x6b, 0x69
            });
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(keyPrefix);
            stringbuilder.append(i);
            String key = stringbuilder.toString();
            String value = values[i - 1];
            params.put(key, value);
        }

        reportWithPackage(params, context);
    }

    public static void reportWithPackage(HashMap<String, String> params, Context context)
    {
        String packageName = context.getPackageName();
        ModuleInfo moduleinfo = ModuleRegistry.getInstance().getModule(packageName);
        String moduleName = null;
        String moduleVersion = null;
        if(moduleinfo != null)
        {
            moduleName = moduleinfo.getModuleName();
            moduleVersion = moduleinfo.getModuleVersion();
        }
        // The app type from SdkManager becomes the mode, which later chooses the endpoint in
        // sendReport (0 versus any other value).
        int mode = SdkManager.getAppType2(context, packageName);
        reportWithExtras(params, context, mode, packageName, moduleName, moduleVersion, true);
    }

    public static void reportBasic(HashMap<String, String> params, Context context, int mode, String packageName, String moduleName)
    {
        reportWithFlag(params, context, mode, packageName, moduleName, true);
    }

    public static void reportWithVersion(HashMap<String, String> params, Context context, int mode, String packageName, String moduleName, String moduleVersion)
    {
        reportWithExtras(params, context, mode, packageName, moduleName, moduleVersion, true);
    }

    public static void reportWithFlag(HashMap<String, String> params, Context context, int mode, String packageName, String moduleName, boolean withChannel)
    {
        // moduleVersion is null on this path. It gets a value only when moduleName is empty and
        // ModuleRegistry knows the package.
        DeviceInfoCollector.sendReport(params, context, mode, packageName, moduleName, null, withChannel);
    }

    public static void reportWithExtras(HashMap<String, String> params, Context context, int mode, String packageName, String moduleName, String moduleVersion, boolean withChannel)
    {
        DeviceInfoCollector.sendReport(params, context, mode, packageName, moduleName, moduleVersion, withChannel);
    }

    public static void reportPayOrder(final Context context, VivoPayInfo payInfo)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // The map is still empty here, so fillDeviceIds reads no model value and skips its
        // excluded-model check. Whether IDs are added then depends on its other conditions.
        DeviceInfoCollector.fillDeviceIds(params, context);
        String value = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[] {
            0xc333, 0x5e, 0x5c, 0x57, 0x56, 0x5f
        }), value);
        String key = decrypt_string.decrypt(new int[] {
            0xd609, 0x7f, 0x6c, 0x7b, 0x7a, 0x60, 0x66, 0x67
        });
        params.put(key, decrypt_string.decrypt(new int[] {
            0x2c08, 0x39, 0x26, 0x38, 0x26, 0x38
        }));
        value = payInfo.getAppId();
        params.put(decrypt_string.decrypt(new int[] {
            0xdcd2, 0xb3, 0xa2, 0xa2, 0xbb, 0xb6
        }), value);
        // Transaction and order numbers are put only when non-empty, whereas the app id is put
        // even when it is null.
        if(!TextUtils.isEmpty(payInfo.getTransNo()))
        {
            value = payInfo.getTransNo();
            params.put(decrypt_string.decrypt(new int[] {
                0xc3ca, 0xa5, 0xb8, 0xae, 0xaf, 0xb8, 0x84, 0xbf, 
                0xa7, 0xa8, 0xaf, 0xb8
            }), value);
        }
        if(!TextUtils.isEmpty(payInfo.getCpOrderNo()))
        {
            value = payInfo.getCpOrderNo();
            params.put(decrypt_string.decrypt(new int[] {
                0x3df1, 0x92, 0x81, 0xbe, 0x83, 0x95, 0x94, 0x83, 
                0xbf, 0x84, 0x9c, 0x93, 0x94, 0x83
            }), value);
        }
        value = ChannelManager.getInstance().getChannel();
        params.put(decrypt_string.decrypt(new int[] {
            0x212e, 0x4d, 0x46, 0x4f, 0x40, 0x40, 0x4b, 0x42, 
            0x67, 0x40, 0x48, 0x41
        }), value);
        params.put(decrypt_string.decrypt(new int[] {
            0x6639, 0x4a, 0x5d, 0x52, 0x4f, 0x5c, 0x4b, 0x4a, 
            0x50, 0x56, 0x57
        }), decrypt_string.decrypt(new int[] {
            0xec80, 0xb4, 0xae, 0xb8, 0xae, 0xb7, 0xae, 0xb0
        }));
        // Unlike sendReport, this request supplies its own callback and parser. It carries none of
        // the common fields added by fillReportParams.
        DataLoader.enqueueRequest(SdkConstants.PAY_REPORT_URL, params, new DataLoadCallback() {

            @Override
            public void onDataLoadFailed(LoadError loaderror)
            {
                reportPayResult(context, false, loaderror.getMessage());
            }

            @Override
            public void onDataLoadSucceeded(ResponseData responsedata)
            {
label0:
                {
                    // Only a parsed code of 200 counts as success, and the current channel string
                    // is then reported as the detail.
                    if(responsedata != null && responsedata.getCode() == 200)
                    {
                        reportPayResult(context, true, ChannelManager.getInstance().getChannel());
                        break label0;
                    }
                    Context reportContext = context;
                    boolean success;
                    String detail;
                    // A null response reports a decoded fixed detail. Any other non-200 response
                    // reports its data string, which stays null if the body had no data key.
                    if(responsedata == null)
                    {
                        detail = decrypt_string.decrypt(new int[] {
                            0x6ffd
                        });
                        success = false;
                    } else
                    {
                        success = false;
                        detail = (String)responsedata.getData();
                    }
                    reportPayResult(reportContext, success, detail);
                }
            }
        }, new DataParser() {

            @Override
            protected ResponseData parseData(JSONObject jsonobject)
            {
                try
                {
                    if(jsonobject != null)
                    {
                        ResponseData responsedata = new ResponseData();
                        String key = decrypt_string.decrypt(new int[] {
                            0x1365, 0x17, 0, 0x16, 0x15, 0x28, 0x16, 2
                        });
                        // Each field is copied only when its key is present. A body without the
                        // code key leaves the code at whatever ResponseData starts with.
                        if(jsonobject.has(key))
                        {
                            responsedata.setData(jsonobject.getString(key));
                        }
                        key = decrypt_string.decrypt(new int[] {
                            0xf6c5, 0xb7, 0xa0, 0xb6, 0xb5, 0x86, 0xaa, 0xa1, 
                            0xa0
                        });
                        if(jsonobject.has(key))
                        {
                            responsedata.setCode(jsonobject.getInt(key));
                        }
                        return responsedata;
                    } else
                    {
                        // A null JSON object produces a null ResponseData, which the success
                        // callback handles in its null branch.
                        return null;
                    }
                }
                catch(Throwable throwable)
                {
                    // getString and getInt throw the checked JSONException, which parseData cannot
                    // declare, so it is rethrown unchanged through sneakyThrow instead of being
                    // wrapped.
                    throw sneakyThrow(throwable);
                }
            }

            // rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
            {
                // T is erased, so this unchecked cast does nothing at run time and the original
                // Throwable is thrown as it is. The call site infers an unchecked T, so no throws
                // clause is required there.
                throw (T)thrown;
            }

        });
    }
}
