/*
 * Collects device, screen, OS, network and app-state facts for one application Context and caches
 * most of them in fields. The screen fields (displayMetrics, dpi, screenWidth, screenHeight,
 * resourceValue) keep their defaults until refreshScreenInfo runs, so their getters return zero or
 * null before that call. Build and OS strings are read on first use and kept in volatile fields,
 * and clearCache resets three of them. Other values come on demand from NetworkUtils,
 * DeviceStateUtil, DeviceUtil and gdtadv.getobjresult. A group of volatile flags is held as state
 * for other code to set and read.
 */
package com.qq.e.comm.plugin.core.device;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.ads.comm.plugin.util.DeviceStateUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.NetworkUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class DeviceInfo {

    private final Context context;
    private DisplayMetrics displayMetrics;
    private int dpi;
    private int screenWidth;
    private int screenHeight;
    private String orientation;
    private int resourceValue;
    private String language;
    /**
     * Budget of live permission checks. checkPermission seeds it from the plugin store on first
     * need and decrements it on each check made after the cache window; at zero or below, the last
     * result is reused.
     */
    private AtomicInteger permissionCounter;
    public final String model = Build.MODEL;

    /**
     * The host app's package name, under which reports name the plugin.
     */
    public final String name;
    /**
     * Written only by setManufacturer, and only while it is still empty, so the first non-empty
     * value wins.
     */
    private volatile String manufacturer;
    private volatile String buildId;
    /**
     * Result cached by getDeviceId. It is volatile so that the unlocked first read sees a value
     * published inside the synchronized block.
     */
    private volatile String gathererId;
    private volatile String cachedFlag;
    private volatile String cachedRegion;
    private volatile String osVersion;
    private volatile String osCodename;
    
    /**
     * Time in ms of the last uncached permission check. It starts at 0, so the first
     * checkPermission call always passes the 60000 ms window test and runs a check.
     */
    private long lastPermissionCheck;
    private boolean permissionGranted;
    /**
     * Static, so the first cell id read by either readCellId overload is returned afterwards for
     * every instance and every later location, whether CDMA or GSM.
     */
    private static Integer cellId;

    public DeviceInfo(Context context) {
        // Stores the application context rather than the given one, so a passed-in Activity is not
        // referenced afterwards.
        this.context = context.getApplicationContext();
        this.name = this.context.getPackageName();

    }

    /**
     * Divides by density only when bit 8192 of the app's ApplicationInfo flags is set. For
     * example, 1080 px at density 3.0 gives 360; without the bit, 1080 is returned unchanged.
     */
    private int scaleByDensity(float density, int value) {
        if ((context.getApplicationInfo().flags & 8192) != 0) {
            return (int) (((float) value) / density);
        }
        return value;
    }

    private int readCellId(CdmaCellLocation location) {
        if (cellId == null) {
            cellId = location.getBaseStationId();
        }

        return cellId.intValue();
    }

    private int readCellId(GsmCellLocation location) {
        if (cellId == null) {
            cellId = location.getCid();
        }
        return cellId.intValue();
    }

    private int getDpi(DisplayMetrics displayMetrics) {
        // Above SDK level 3 the reported densityDpi is used. At 3 or below, which includes
        // getSdkInt's fallback value, a fixed 120 is returned.
        if (getSdkInt() > 3) {
            return displayMetrics.densityDpi;
        } else {
            return 120;
        }
    }

    private DisplayMetrics getDisplayMetrics3(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private int getScreenHeight(DisplayMetrics displayMetrics) {
        // Height is density-scaled only above SDK 3. Width below follows the same rule.
        return getSdkInt() > 3 ? scaleByDensity(displayMetrics.density, displayMetrics.heightPixels) : displayMetrics.heightPixels;
    }

    private int getScreenWidth(DisplayMetrics displayMetrics) {
        return getSdkInt() > 3 ? scaleByDensity(displayMetrics.density, displayMetrics.widthPixels) : displayMetrics.widthPixels;
    }

    private String readRawString() {
        // Delegates to gdtadv.getobjresult with selector 457 and this instance, then casts the
        // result to String.
        return (String) gdtadv.getobjresult(457, 0, this);
    }
    
	// Reads an integer resource from the app's own package; 0 if absent or on error.
	private int readResourceValue() {
		// Returns 0 without any lookup when DeviceUtil.getVersionCode() is below 460.
		if(DeviceUtil.getVersionCode() < 460) {
			return 0;
		}
    	Resources res = null;
    	try {
			res = context.getResources();
		} catch (Throwable e1) {
			return 0;
		}
    	try {
    		// The resource name and type are decrypted at run time and looked up in the app's own
    		// package.
    		String resourceName = decrypt_string.decrypt(new int[]{50880, 173, 169, 174, 159, 179, 163, 178, 165, 165, 174, 159, 183, 169, 164, 180, 168, 159, 162, 181, 163, 171, 165, 180});
    		String resourceType = decrypt_string.decrypt(new int[]{20805, 44, 43, 49, 32, 34, 32, 55});
			int resourceId = res.getIdentifier(resourceName, resourceType, context.getPackageName());
			// getIdentifier returns 0 when no such resource exists, so that case maps to the 0
			// default without calling getInteger.
			if(resourceId == 0) {
				return 0;
			}
			return context.getResources().getInteger(resourceId);
		} catch (Throwable e) {
			return 0;
		}
	}
    
    public static boolean canReadDeviceId() {
		// Both conditions must hold: DeviceStateUtil must not report the named switch as enabled,
		// and GlobalSetting must record the user's agreement. Either one alone gives false.
		boolean envMismatched = DeviceStateUtil.isEnabledFor(decrypt_string.decrypt(new int[]{60466, 86, 87, 68, 91, 81, 87, 109, 91, 86}));
		return !envMismatched && GlobalSetting.isAgreeReadDeviceId();
	}
    
    public String getBuildId() {
		// The lazy cache takes no lock. Concurrent first calls may both read Build.ID, but they
		// store the same value.
		if(buildId == null) {
			buildId = Build.ID;
		}
		return buildId;
	}

	public void setManufacturer(String m) {
		// A null or empty argument changes nothing. Once manufacturer has text, any later call is
		// also ignored.
		if(!TextUtils.isEmpty(m) && TextUtils.isEmpty(manufacturer)) {
			int index = m.indexOf(decrypt_string.decrypt(new int[]{37447, 0, 3, 19, 10, 40, 37, 20, 3, 12}));
			// When the decrypted marker is found after position 0, the string is cut so that the
			// character just before the marker goes too: a marker at index 5 keeps characters 0 to
			// 3. An index of 0 or -1 keeps the whole string.
			if(index > 0) {
				m = m.substring(0, index -1);
			}
			manufacturer = m;
		}
	}

    /**
     * A null or unmatched hardware name falls through to TYPE_D.
     */
    // Callers read the current connection under getNetworkType, so the operator group is given
    // here under its own name.
    public NetworkType getOperatorType() {
        // Classifies by exact equality of getHardwareName() against eight decrypted strings: four
        // map to TYPE_A, two to TYPE_B and two to TYPE_C.
        String hardwareName = getHardwareName();
        if (hardwareName != null) {
            if (hardwareName.equals(decrypt_string.decrypt(new int[]{11711, 139, 137, 143, 143, 143})) 
            		|| hardwareName.equals(decrypt_string.decrypt(new int[]{9829, 81, 83, 85, 85, 87})) 
            		|| hardwareName.equals(decrypt_string.decrypt(new int[]{3126, 2, 0, 6, 6, 1})) 
            		|| hardwareName.equals(decrypt_string.decrypt(new int[]{16768, 180, 182, 176, 178, 176}))) {
                return NetworkType.TYPE_A;
            } else if (hardwareName.equals(decrypt_string.decrypt(new int[]{53491, 199, 197, 195, 195, 194})) 
            		|| hardwareName.equals(decrypt_string.decrypt(new int[]{57620, 32, 34, 36, 36, 34}))) {
                return NetworkType.TYPE_B;
            } else if (hardwareName.equals(decrypt_string.decrypt(new int[]{1862, 114, 112, 118, 118, 117})) 
            		|| hardwareName.equals(decrypt_string.decrypt(new int[]{16728, 108, 110, 104, 104, 109}))) {
                return NetworkType.TYPE_C;
            }
        }
        return NetworkType.TYPE_D;
    }

    /**
     * The connection the device is on now.
     */
    public NetworkType2 getNetworkType() {
        return NetworkUtils.getCurrentNetworkType();
    }

    public String getDeviceId() {
        // Double-checked locking. The volatile read lets callers skip the lock once a value
        // exists, and the second null check under the lock stops concurrent callers from each
        // running the gatherer. A null result is not cached, so the call repeats next time.
        if (gathererId != null) {
            return gathererId;
        }
        synchronized (this) {
            if (gathererId == null) {
            			// The options are built through the library's builder chain. The value
            			// returned by c.a for this context and these options is what gets cached.
            			com.tencent.gatherer.a.a.a.b options = new com.tencent.gatherer.a.a.a.b.b_2()
                                    .b(true)
                                    .a(true)
                                    .a();
                    		 gathererId = com.tencent.gatherer.a.a.a.c.a(context, options);
            }
        }

        return gathererId;
    }

	public String getOsCodename() {
		if(osCodename == null) {
			osCodename = Build.VERSION.CODENAME;
		}
		return osCodename;
	}

	public String getNetworkTypeName() {
			
			// Maps the live connection through ConnectionType.of. A null mapping yields null,
			// PRIMARY and SECONDARY each get their own decrypted label, and any other type gets a
			// third.
			ConnectionType connectionType = ConnectionType.of(NetworkUtils.getCurrentNetworkType());
			if (connectionType == null) {
				return null;
			}
			switch (connectionType) {
				case PRIMARY:
					return decrypt_string.decrypt(new int[]{21288, 95, 65});
				case SECONDARY:
					return decrypt_string.decrypt(new int[]{14413, 56, 35, 38, 35, 34, 58});
				default:
					return decrypt_string.decrypt(new int[]{24925, 56, 57});
			}
			
	}

    public int getDpi() {
        return this.dpi;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public String getNativeString() {
        return (String) gdtadv.getobjresult(458, 0, this);
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public DisplayMetrics getDisplayMetrics2() {
        return this.displayMetrics;
    }

    public Map<String, String> getExtraInfo() {
        return (Map<String, String>) gdtadv.getobjresult(459, 0, this);
    }

    public String getLanguage4() {
        if (this.language == null) {
            // Lowercases with Locale.US so the default locale's case rules (such as Turkish dotted
            // i) cannot change the code. The value is cached after first use, so a later locale
            // change is not picked up.
            this.language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
            if (this.language.length() == 0) {
                // An empty language code is replaced by a decrypted fallback, so the cached value
                // is never empty.
                this.language = decrypt_string.decrypt(new int[]{63317, 48, 59});
            }
        }
        return this.language;
    }

    public int getResourceValue() {
        return this.resourceValue;
    }

    public ConnectionType getConnectionType() {
        // Uses the same mapping as getNetworkTypeName but returns the enum itself, which may be
        // null.
        return ConnectionType.of(NetworkUtils.getCurrentNetworkType());
    }

    public String getHardwareName() {
        // Delegates to gdtadv.getobjresult with selector 460 and this instance. getOperatorType
        // depends on this value.
        return (String) gdtadv.getobjresult(460, 0, this);
    }

    public String getOsVersion() {
    	// Uses the same double-checked locking as getDeviceId, so the version is resolved once per
    	// cache lifetime.
    	if(osVersion != null) {
			return osVersion;
		}
    	
    	synchronized (this) {
    		if(osVersion == null) {
    			try {
					// RELEASE_OR_CODENAME exists from API level 30.
    				osVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Build.VERSION.RELEASE_OR_CODENAME : Build.VERSION.RELEASE;
				} catch (Throwable e) {
					// If reading RELEASE_OR_CODENAME throws, RELEASE is used instead, so osVersion
					// is still filled in.
					osVersion = Build.VERSION.RELEASE;
				}
			}
		}
		return osVersion;
    }

    public String getOrientation() {
        // Recomputed from the live configuration on every call. Value 2
        // (Configuration.ORIENTATION_LANDSCAPE) selects the first decrypted label; portrait,
        // undefined and anything else select the second.
        if (this.context.getResources().getConfiguration().orientation == 2) {
            this.orientation = decrypt_string.decrypt(new int[]{58480, 28});
        } else {
            this.orientation = decrypt_string.decrypt(new int[]{34889, 57});
        }

        return this.orientation;
    }

    public int getSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            // The fallback of 3 sends getDpi and both screen-size helpers down their old-platform
            // branch.
            return 3;
        }
    }


    public String getManufacturer() {
		return manufacturer;
	}

	public boolean checkPermission() {
        long currentTime = System.currentTimeMillis();
        // Results are cached for 60000 ms. After a check at t=0, a call at t=59999 returns the
        // stored answer with no other work, and a call at t=60000 checks again.
        if (currentTime - this.lastPermissionCheck < 60000) {
            return this.permissionGranted;
        } else {
            // The timestamp is updated even when the budget below turns out to be exhausted, so
            // that case is also cached for the next minute.
            this.lastPermissionCheck = currentTime;
            // Runtime permissions start at API 23, so on earlier levels the permission is treated
            // as granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                this.permissionGranted = true;
            } else {
                if (this.permissionCounter == null) {
                    // Seeded from the plugin store under a decrypted key, with Integer.MAX_VALUE
                    // as the default, so without a stored value the budget is practically
                    // unlimited.
                    this.permissionCounter = new AtomicInteger(PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{42884, 246, 244, 247, 244, 231}), Integer.MAX_VALUE));
                }

                // getAndDecrement tests the value before decrementing. A budget of 2 allows two
                // live checks; from the third on, the cached result is returned.
                if (this.permissionCounter.getAndDecrement() <= 0) {
                    return this.permissionGranted;
                }

                try {
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission named
                    // by the decrypted string is held.
                    boolean granted = this.context.checkSelfPermission(decrypt_string.decrypt(new int[]{59698, 83, 92, 86, 64, 93, 91, 86, 28, 66, 87, 64, 95, 91, 65, 65, 91, 93, 92, 28, 96, 119, 115, 118, 109, 98, 122, 125, 124, 119, 109, 97, 102, 115, 102, 119})) == 0;
                    this.permissionGranted = granted;
                } catch (Throwable ignored) {
                    // Keep the previous result.
                }
            }

            return this.permissionGranted;
        }
    }

    public void refreshScreenInfo() {
        // Must run before getDpi, getScreenWidth, getScreenHeight, getDisplayMetrics2 or
        // getResourceValue return real values. The metrics are read first because the next three
        // fields are derived from them, and the fields hold what was read at the last call.
        this.displayMetrics = this.getDisplayMetrics3(this.context);
        this.dpi           = this.getDpi(this.displayMetrics);
        this.screenWidth   = this.getScreenWidth(this.displayMetrics);
        this.screenHeight  = this.getScreenHeight(this.displayMetrics);
        this.resourceValue = readResourceValue();
    }

    public boolean matchesOrientationMarker() {
        String orientation = this.getOrientation();
        // getOrientation also overwrites the orientation field. This returns true only when its
        // label equals the decrypted marker.
        return decrypt_string.decrypt(new int[]{22497, 141}).equals(orientation);
    }

    public boolean matchesAlternateOrientationMarker() {
        String orientation = this.getOrientation();
        return decrypt_string.decrypt(new int[]{32255, 143}).equals(orientation);
    }


    /**
     * 1 while the app is in the foreground, 2 otherwise.
     */
    public InfoCode getState() {
        return new InfoCode(DeviceStateUtil.isInForeground(context) ? 1 : 2);
    }

    /**
     * The device category: 1 phone, 2 tablet, 0 unknown.
     */
    public InfoCode getTypeInfo() {
        // Wraps whatever DeviceUtil.getDeviceCategory returns in a new InfoCode on each call.
        return new InfoCode(DeviceUtil.getDeviceCategory());
    }

    /**
     * The code of the connection the device is on.
     */
    public InfoCode getStatusInfo() {
        // Reads through getNetworkType, so the code reflects the connection at call time.
        return new InfoCode(getNetworkType().getCode());
    }

    private volatile boolean featureEnabled;
    private volatile boolean switchOn;

    /** Whether the device's optional reporting feature is on (templates report its flags); off until set. */
    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public void setFeatureEnabled(boolean enabled) {
        featureEnabled = enabled;
    }

    /** Whether the broadcast switch is on for this device; off until set. */
    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean on) {
        switchOn = on;
    }

    /**
     * Starts with code 0 so that getAppStatus has a value before any setAppStatus call.
     */
    private volatile AppStatus appStatus = new AppStatus(0);
    private volatile boolean dialogFullScreen;

    /** The running plugin's app status (code 0 until set). */
    public AppStatus getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(AppStatus status) {
        appStatus = status;
    }

    /** Whether the plugin's dialogs are laid out full screen; off until set. */
    public boolean isDialogFullScreen() {
        return dialogFullScreen;
    }

    public void setDialogFullScreen(boolean fullScreen) {
        dialogFullScreen = fullScreen;
    }

    /**
     * Private and never assigned in this class, so isCompatMode keeps returning the default false.
     */
    private volatile boolean compatMode;

    /** Whether full screen templates render in compat mode (template type 2); off until set. */
    public boolean isCompatMode() {
        return compatMode;
    }

    /** Whether the screen is in landscape now. */
    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The SDK's version (its version code). */
    public VersionInfo getVersionInfo() {
        // Builds a new VersionInfo on each call from SDKStatus.getSDKVersionCode.
        return new VersionInfo(com.qq.e.comm.managers.status.SDKStatus.getSDKVersionCode());
    }

    private volatile boolean flagEnabled;
    private volatile String userAgent;

    /** Whether the device-wide request flag is on; off until set. */
    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public void setFlagEnabled(boolean enabled) {
        flagEnabled = enabled;
    }

    /** The web view's user agent, once a page has told it. */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /** The SDK version code, as getVersionInfo gives it. */
    public int getVersion() {
        return getVersionInfo().getCode();
    }

    /** Drops the cached build facts; they are read again on next use. */
    public void clearCache() {
        buildId = null;
        osVersion = null;
        osCodename = null;
    }

    /** The token a device risk service hands out; none is linked here, so the details are sent. */
    public String getDeviceToken() {
        return null;
    }

    /** The device's performance level by its core count: 1 (up to 3), 2 (4 to 7), 3 (8 and more). */
    public int getLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        // availableProcessors is read on each call. For example, 6 cores gives level 2 and 2 cores
        // gives level 1.
        return cores >= 8 ? 3 : cores >= 4 ? 2 : 1;
    }

    public String getModelInfo() {
        // Joins manufacturer and model with a single space, without removing a manufacturer name
        // repeated inside the model.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getCpuName() {
        return Build.HARDWARE;
    }

    public String getAbi() {
        // Uses the first entry of SUPPORTED_ABIS, the device's preferred ABI. It falls back to
        // CPU_ABI when the array is null or empty.
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    public String getCpuModel() {
        return Build.BOARD;
    }
}
