/*
 * Builds the common parameter set for statistics requests and sends it through DataLoader.
 * getInstance creates one process-wide instance from the application context. That instance caches
 * a device id and owns a background HandlerThread whose Handler is exposed to callers. sendReport
 * first runs fillReportParams, which resolves module name and version, adds device, time, version,
 * client and optional channel fields, and finally calls fillDeviceIds; sendReport then picks one
 * of two endpoints by mode. fillDeviceIds can also be called alone to add the values from
 * Device.getDeviceAvalidIds, and it skips them for models in excludedModels.
 */
package com.vivo.unionsdk.stats;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.cache.AppIdInfo;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.core.ShortcutManager2;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfo;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceInfoCollector
{

    private DeviceInfoCollector(Context context)
    {
        deviceId = null;
        this.context = context;
        // The thread must be started before getLooper is called. HandlerThread.getLooper returns
        // null for an unstarted thread, and after start it blocks until the looper exists.
        HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[] {
            0xa765, 0x13, 0xc, 0x13, 0xa, 0x10, 0xb, 0xc, 
            0xa, 0xb, 0x3a, 0x11, 0x17, 0x4, 0x6, 0xe, 
            0x3a, 0x12, 0xa, 0x17, 0xe, 0x0, 0x17, 0x3a, 
            0x11, 0xd, 0x17, 0x0, 0x4, 0x1
        }));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls create a single instance. The application context is
     * stored, not the caller's context. The context passed on later calls is ignored.
     */
    public static synchronized DeviceInfoCollector getInstance(Context context)
    {
        if(instance == null)
            instance = new DeviceInfoCollector(context.getApplicationContext());
        return instance;
    }

    public Handler getHandler()
    {
        return handler;
    }

    public static void sendReport(HashMap<String, String> params, Context context, int mode, String packageName, String moduleName, String moduleVersion, boolean withChannel)
    {
        fillReportParams(params, context, mode, packageName, moduleName, moduleVersion, withChannel);
        String url;
        // mode 0 selects the first endpoint; every other value, negatives included, selects the
        // second.
        if(mode == 0)
            url = decrypt_string.decrypt(new int[] {
                0xd417, 0x7f, 0x63, 0x63, 0x67, 0x64, 0x2d, 0x38, 
                0x38, 0x64, 0x63, 0x3a, 0x78, 0x71, 0x71, 0x7b, 
                0x7e, 0x79, 0x72, 0x70, 0x76, 0x7a, 0x72, 0x39, 
                0x61, 0x7e, 0x61, 0x78, 0x39, 0x74, 0x78, 0x7a, 
                0x39, 0x74, 0x79
            });
        else
            url = decrypt_string.decrypt(new int[] {
                0xdd24, 0x4c, 0x50, 0x50, 0x54, 0x57, 0x1e, 0xb, 
                0xb, 0x57, 0x50, 0x9, 0x4b, 0x4a, 0x48, 0x4d, 
                0x4a, 0x41, 0x43, 0x45, 0x49, 0x41, 0xa, 0x52, 
                0x4d, 0x52, 0x4b, 0xa, 0x47, 0x4b, 0x49, 0xa, 
                0x47, 0x4a
            });
        // No callback or parser is passed, so the request's outcome is not observed here.
        DataLoader.enqueueRequest(url, params, null, null);
    }

    public String getDeviceId()
    {
        // Resolution order is: the cached field, then the value persisted by ConfigManager, then a
        // new random UUID. The UUID is saved back so later runs reuse it.
        if(TextUtils.isEmpty(deviceId))
        {
            deviceId = ConfigManager.getInstance(context).getDeviceId();
            if(TextUtils.isEmpty(deviceId))
            {
                deviceId = UUID.randomUUID().toString();
                ConfigManager.getInstance(context).setDeviceId(deviceId);
            }
        }
        return deviceId;
    }

    private static void fillReportParams(HashMap<String, String> params, Context context, int mode, String packageName, String moduleName, String moduleVersion, boolean withChannel)
    {
        if(params == null)
            params = new HashMap<String, String>();
        // Module details are looked up only when no module name was passed. A registry hit
        // replaces both name and version, discarding the moduleVersion argument. A miss sets the
        // name to the registry's current package and keeps moduleVersion as passed, possibly null.
        if(TextUtils.isEmpty(moduleName))
        {
            ModuleInfo moduleinfo = ModuleRegistry.getInstance().getModule(packageName);
            if(moduleinfo != null)
            {
                moduleName = moduleinfo.getModuleName();
                moduleVersion = moduleinfo.getModuleVersion();
            } else
            {
                moduleName = ModuleRegistry.getInstance().getCurrentPackage();
            }
        }
        String productName = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[] {
            0x171b, 0x76, 0x74, 0x7f, 0x7e, 0x77
        }), productName);
        // This static path goes through getInstance for the id cache, so it also creates the
        // singleton and its thread on first use.
        String id = getInstance(context).getDeviceId();
        params.put(decrypt_string.decrypt(new int[] {
            0xb4a8, 0xdd, 0xdb, 0xcd, 0xda, 0xc1, 0xcc
        }), id);
        // The timestamp and the Date string below come from two separate currentTimeMillis reads,
        // so they can differ slightly.
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(decrypt_string.decrypt(new int[] {
            0x26d4, 0xb1, 0xa2, 0xb1, 0xba, 0xa0, 0x80, 0xbd, 
            0xb9, 0xb1
        }), timestamp);
        String dateKey = decrypt_string.decrypt(new int[] {
            0xde87, 0xe2, 0xf1, 0xe2, 0xe9, 0xf3, 0xc3, 0xe6, 
            0xf3, 0xe2
        });
        // If formatting the date throws, the error is logged and that field is left out while the
        // rest of the map is still filled.
        try
        {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        }
        catch(Throwable throwable)
        {
            String error = throwable.toString();
            LOG.i(decrypt_string.decrypt(new int[] {
                0x89a2, 0xf6, 0xd0, 0xc3, 0xc1, 0xc9, 0xef, 0xc3, 
                0xcc, 0xc3, 0xc5, 0xc7, 0xd0
            }), error);
        }
        String packageVersion = Helpers.formatPackageVersion(context);
        params.put(decrypt_string.decrypt(new int[] {
            0x277, 1, 0x12, 5, 4, 0x1e, 0x18, 0x19
        }), packageVersion);
        String modeValue = String.valueOf(mode);
        params.put(decrypt_string.decrypt(new int[] {
            0xfc7d, 0x1c, 0xd, 0xd, 9, 4, 0xd, 0x18
        }), modeValue);
        params.put(decrypt_string.decrypt(new int[] {
            0xe446, 0x36, 0x27, 0x25, 0x2d, 0x27, 0x21, 0x23, 
            8, 0x27, 0x2b, 0x23
        }), packageName);
        params.put(decrypt_string.decrypt(new int[] {
            0xea03, 0x73, 0x68, 0x64, 0x6d, 0x62, 0x6e, 0x66
        }), decrypt_string.decrypt(new int[] {
            0xe775, 0x16, 0x1a, 0x18, 0x5b, 3, 0x1c, 3, 
            0x1a, 0x5b, 6, 0x11, 0x1e, 5, 0x19, 0, 
            0x12, 0x1c, 0x1b, 0x5b, 6, 0x11, 0x1e
        }));
        params.put(decrypt_string.decrypt(new int[] {
            0x8309, 0x66, 0x79, 0x6c, 0x67, 0x60, 0x6d
        }), moduleName);
        params.put(decrypt_string.decrypt(new int[] {
            0x6622, 0x51, 0x57, 0x40, 0x4d, 0x52, 0x47, 0x4c, 
            0x4b, 0x46
        }), moduleVersion);
        // This field is added only while ShortcutManager2 reports itself enabled. Its value is the
        // version code of a fixed package followed by a decoded suffix.
        if(ShortcutManager2.getInstance().getEnabled())
        {
            String versionCode = String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[] {
                0xa7e5, 0x86, 0x8a, 0x88, 0xcb, 0x93, 0x8c, 0x93, 
                0x8a, 0xcb, 0x96, 0x81, 0x8e, 0x95, 0x89, 0x90, 
                0x82, 0x8c, 0x8b
            })));
            String versionValue = (new StringBuilder()).append(versionCode).append(decrypt_string.decrypt(new int[] {
                0x71bf
            })).toString();
            params.put(decrypt_string.decrypt(new int[] {
                0xc8f8, 0x99, 0x88, 0x93, 0xae, 0x9d, 0x8a
            }), versionValue);
        }
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(decrypt_string.decrypt(new int[] {
            0x4597, 0xf6, 0xf9, 0xf3, 0xe5, 0xf8, 0xfe, 0xf3, 
            0xc1, 0xf2, 0xe5
        }), sdkInt);
        String clientPrefix = decrypt_string.decrypt(new int[] {
            0x7161, 0x12, 5, 0xa, 0x3e
        });
        String clientVersion = ClientInfo.getInstance().getVersion();
        // The client field is a decoded fixed prefix followed by the version reported by
        // ClientInfo.
        String clientValue = (new StringBuilder()).append(clientPrefix).append(clientVersion).toString();
        params.put(decrypt_string.decrypt(new int[] {
            0xbbdb, 0xb4, 0xa9, 0xb2, 0xbc, 0xb2, 0xb5, 0x88, 
            0xbf, 0xb0, 0x8d, 0xbe, 0xa9
        }), clientValue);
        // With withChannel false the channel key is absent from the request.
        if(withChannel)
        {
            String channelInfo = ChannelManager.getInstance().getChannel();
            params.put(decrypt_string.decrypt(new int[] {
                0xb003, 0x60, 0x6b, 0x62, 0x6d, 0x6d, 0x66, 0x6f, 
                0x4a, 0x6d, 0x65, 0x6c
            }), channelInfo);
        }
        // fillDeviceIds runs last so it sees every value put above when it reads its lookup keys.
        fillDeviceIds(params, context);
    }

    public static void fillDeviceIds(HashMap<String, String> params, Context context)
    {
        // This value decides the path. If it is non-empty and listed in excludedModels, no ID
        // fields are added at all.
        String model = params.get(decrypt_string.decrypt(new int[] {
            0x998e, 0xe5, 0xeb, 0xf7
        }));
        boolean empty = TextUtils.isEmpty(model);
        String tag = decrypt_string.decrypt(new int[] {
            0x11b3, 0xe7, 0xc1, 0xd2, 0xd0, 0xd8, 0xfe, 0xd2, 
            0xdd, 0xd2, 0xd4, 0xd6, 0xc1
        });
        if(!empty && excludedModels.contains(model))
        {
            LOG.i(tag, decrypt_string.decrypt(new int[] {
                0x8e89, 0xe8, 0xed, 0xed, 0xc8, 0xff, 0xe8, 0xe5, 
                0xe0, 0xed, 0xc0, 0xed, 0xfa, 0xd9, 0xe8, 0xfb, 
                0xe8, 0xe4, 0xfa, 0xa5, 0xa9, 0xe7, 0xe6, 0xfd, 
                0xa9, 0xe8, 0xe5, 0xe5, 0xe6, 0xfe, 0xa8
            }));
            return;
        }
        String extraValue = params.get(decrypt_string.decrypt(new int[] {
            0xfe1a, 0x75, 0x6a, 0x7f, 0x74, 0x73, 0x7e
        }));
        // The ID branch runs when model equals neither decoded value, or when extraValue is
        // non-empty. Only a model equal to one of the two values with an empty extraValue falls
        // through to the final log without adding IDs.
        if(!TextUtils.equals(model, decrypt_string.decrypt(new int[] {
            0xd9a5, 0x94, 0x95, 0x9c
        })) && !TextUtils.equals(model, decrypt_string.decrypt(new int[] {
            0x29d5, 0xe5, 0xe7, 0xe0
        })) || !TextUtils.isEmpty(extraValue))
        {
            // When this support check fails nothing is added, and the method still returns here,
            // skipping the final log.
            if(Device.isSupportVaid())
            {
                IdInfo idinfo = Device.getDeviceAvalidIds(context);
                String vaidKey = decrypt_string.decrypt(new int[] {
                    0x3d8a, 0xfc, 0xeb, 0xe3, 0xee
                });
                String tokenKey = decrypt_string.decrypt(new int[] {
                    0xaa51, 0x3e, 0x30, 0x38, 0x35
                });
                String fallback = decrypt_string.decrypt(new int[] {
                    0xff72
                });
                if(idinfo != null)
                {
                    params.put(vaidKey, idinfo.getVaid());
                    String token;
                    if(idinfo instanceof AppIdInfo)
                        token = ((AppIdInfo)idinfo).getToken();
                    else
                        token = fallback;
                    // The token is taken from AppIdInfo when idinfo is one, else fallback. If that
                    // result is empty, the ConfigStore value under tokenKey is used, with fallback
                    // as its default.
                    params.put(tokenKey, TextUtils.isEmpty(token) ? (new ConfigStore(context)).get(tokenKey, fallback) : token);
                } else
                {
                    // Without an IdInfo both keys are still written, each set to fallback.
                    params.put(tokenKey, fallback);
                    params.put(vaidKey, fallback);
                }
            }
            return;
        }
        LOG.i(tag, decrypt_string.decrypt(new int[] {
            0xc4d3, 0xb2, 0xb7, 0xb7, 0x92, 0xa5, 0xb2, 0xbf, 
            0xba, 0xb7, 0x9a, 0xb7, 0xa0, 0x83, 0xb2, 0xa1, 
            0xb2, 0xbe, 0xa0, 0xff, 0xf3, 0xbd, 0xbc, 0xa7, 
            0xf3, 0xbf, 0xbc, 0xb4, 0xba, 0xbd, 0xff, 0xf3, 
            0xbd, 0xbc, 0xa7, 0xf3, 0xb2, 0xbf, 0xbf, 0xbc, 
            0xa4, 0xf2
        }));
    }

    /**
     * Twelve entries added in the instance initializer of an anonymous ArrayList subclass.
     * contains scans them one by one, and nothing in this class modifies the list after
     * initialization.
     */
    private static final List<String> excludedModels = new ArrayList<String>() {

            
            {
                add(decrypt_string.decrypt(new int[] {
                    0x84bc, 0x8d, 0x8c, 0x84
                }));
                add(decrypt_string.decrypt(new int[] {
                    0xefe6, 0xd7, 0xd2, 0xd4
                }));
                add(decrypt_string.decrypt(new int[] {
                    0xfcc3, 0xf3, 0xf1, 0xf7
                }));
                add(decrypt_string.decrypt(new int[] {
                    0x3ee2, 0xdb, 0xd2, 0xd1, 0xd0
                }));
                add(decrypt_string.decrypt(new int[] {
                    0xdc27, 0x1e, 0x17, 0x16, 0x1e
                }));
                add(decrypt_string.decrypt(new int[] {
                    0x8875, 0x4c, 0x45, 0x41, 0x40
                }));
                add(decrypt_string.decrypt(new int[] {
                    0xbba7, 0x9e, 0x97, 0x93, 0x90
                }));
                add(decrypt_string.decrypt(new int[] {
                    0x97ed, 0xd4, 0xdd, 0xd9, 0xd5
                }));
                add(decrypt_string.decrypt(new int[] {
                    0x3527, 0x1e, 0x17, 0x13, 0x11
                }));
                add(decrypt_string.decrypt(new int[] {
                    0xb6a1, 0x98, 0x91, 0x94, 0x90
                }));
                add(decrypt_string.decrypt(new int[] {
                    0x894f, 0x76, 0x7f, 0x7a, 0x7d
                }));
                add(decrypt_string.decrypt(new int[] {
                    0xd053, 0x6a, 0x63, 0x66, 0x63
                }));
            }
    }
;
    /**
     * Assigned once under the getInstance lock and then kept for the life of the process.
     */
    private static DeviceInfoCollector instance = null;
    /**
     * Cache for getDeviceId; null until the first request fills it.
     */
    private String deviceId;
    private Context context;
    /**
     * Bound to the looper of the thread started in the constructor, so work posted to it runs off
     * the caller's thread.
     */
    private Handler handler;

}
