/*
 * Loads an ad scene from files under a base directory and runs it as an Android view tree.
 * loadView returns a GestureLayout right away and parses the scene XML on a worker thread. Each
 * start tag goes through tagHandlers to a parse method, which fills the shared views, commands,
 * unlock items and variables. After a successful load, startEngine posts applyState and, if the
 * screen is shown, resumeEngine to the main thread; show, hide and onDestroy then drive pause,
 * resume and release. Time, clock and screen-size values reach the scene only as entries in the
 * VariableStore.
 */
package com.zk.adengine.lk_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AnimationManager;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.TimeVariableAnimation;
import com.zk.adengine.lk_command.CommandList;
import com.zk.adengine.lk_command.ViewCommand;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.AudioListener;
import com.zk.adengine.lk_interfaces.BitmapHandle;
import com.zk.adengine.lk_interfaces.EngineHost;
import com.zk.adengine.lk_sdk.interfaces.ActionHandler;
import com.zk.adengine.lk_sdk.interfaces.AnimatedView;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.CommandReceiver;
import com.zk.adengine.lk_sdk.interfaces.Lifecycle;
import com.zk.adengine.lk_sdk.interfaces.SceneLoader;
import com.zk.adengine.lk_unlock.UnlockItem;
import com.zk.adengine.lk_variable.Variable;
import com.zk.adengine.lk_variable.VariableGroupParser;
import com.zk.adengine.lk_variable.VariableListener;
import com.zk.adengine.lk_variable.VariableStore;
import com.zk.adengine.lk_variable.VariablesParser;
import com.zk.adengine.lk_view.AdContainer;
import com.zk.adengine.lk_view.AdElementView;
import com.zk.adengine.lk_view.ButtonView;
import com.zk.adengine.lk_view.ContainerElement;
import com.zk.adengine.lk_view.DigitView;
import com.zk.adengine.lk_view.EffectView;
import com.zk.adengine.lk_view.ElementGroup;
import com.zk.adengine.lk_view.ElementView;
import com.zk.adengine.lk_view.GestureLayout;
import com.zk.adengine.lk_view.ScratchView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 广告屏控制器
 */
public class AdScreenController {
    /**
     * Key bytes used by openDecryptedStream, cycled over the body of encoded files. They come from
     * a decoded string encoded with the platform default charset, so the bytes depend on that
     * charset.
     */
    private static final byte[] xorKey;

    static {
        Charset charset = Charset.defaultCharset();
        xorKey = decrypt_string.decrypt(new int[]{24508, 132, 154, 250, 139, 255, 221, 152, 240, 198, 207, 201, 153, 214,
                242, 230, 132, 254, 207, 223, 230, 253, 157, 202, 196, 148, 223, 215, 250, 223, 209, 216, 253, 236, 136,
                229, 136, 150, 141, 159, 244, 227, 138, 211, 133, 204, 249, 245, 226, 212, 232, 201, 223, 150, 154, 228,
                196, 227, 210, 157, 132, 252, 206, 207, 198}).getBytes(charset);
    }

    /**
     * Static and shared by every instance; computeScreenSize writes them with width never larger
     * than height.
     */
    public static int      screenWidth;
    public static int      screenHeight;

    /**
     * Screen size in design units (pixels divided by scale); parseScreenConfig sets them, and they
     * stay 0 until a screen config tag is parsed.
     */
    public static float    scaledWidth;
    public static float    scaledHeight;

    public AudioListener         audioListener;

    /**
     * Captured in the constructor so setVariableValue, startEngine and reportError can tell
     * whether they run on the main thread or must post to mainHandler.
     */
    public  Thread               mainThread;
    public  Looper               mainLooper;
    public  Handler              mainHandler;

    public  EngineHost           engineHost;

    /**
     * Set first in onDestroy; applyState, startEngine and resumeEngine return early on it, and the
     * loadScene loop stops parsing once it is set.
     */
    public  boolean              destroyed;

    /**
     * Built by parseCommandSet and left null when that parse fails; while non-null it receives a
     * named event on start, resume and pause.
     */
    private CommandList          commandRunner;

    /**
     * computeScreenSize must run before the aspect check because that check reads the static
     * sizes. The last-time fields start at -1 so the first updateTime call writes every date and
     * time variable.
     */
    public  AdScreenController(Context context, EngineHost listener)
	{
		this.context = context;
		this.engineHost = listener;
		
		computeScreenSize();
		
		// Width over height after the portrait swap, e.g. 1080x1920 gives 0.5625, which is at
		// least 0.562, so wideScreen is true; 720x1440 gives 0.5 and leaves it false.
		final float aspectRatio = (float)screenWidth / screenHeight;
		
		if (aspectRatio >= 0.562f)
			wideScreen = true;
		
		variables = new VariableStore(this);

		animator = new AnimationManager(this);
		namedViews = new HashMap<String, CommandReceiver>();
		elementMap = new HashMap<String, ElementView>();
		commands = new CopyOnWriteArrayList<ActionHandler>();
		unlockItems = new ArrayList<UnlockItem>();
		boundViews = new HashMap<BitmapHandle, HashSet<View>>();
		bitmaps = new ArrayList          <Bitmap>();
		pendingViews = new ArrayList<ScratchView>();
		dependencies = new HashMap<String, HashSet<String>>();

		mainLooper = Looper.getMainLooper();
		mainThread = mainLooper.getThread();
		mainHandler = new Handler(mainLooper);
		
		lifecycleHooks = new ArrayList<Lifecycle>();

		lastMinute = lastHour = lastWeekDay = lastMonthDay = lastMonth = lastYear = -1;
		initParserHandlers();
	}

    /**
     * Starts from the configuration locale string and, on API 24 and later, prefers the reflective
     * result when it is non-null. Any locale containing one fixed token is collapsed to just that
     * token, so regional variants of it map to a single file name.
     */
    private static String getLocaleName(Context context) {
        Locale loc = context.getResources().getConfiguration().locale;
        String locale = loc.toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String l = getLocaleFromApi24();
            if (l != null) {
                locale = l;
            }
        }

        String name = decrypt_string.decrypt(new int[]{8560,10,24,47,51,62});
        if (locale.contains(name))
            locale = name;
        return locale;
    }

    /**
     * Loads a class by name, invokes one of its static no-argument methods, then calls a method
     * taking int 0 on the result and returns that object's toString. Any failure in either step
     * yields null, and the caller then keeps the configuration locale.
     */
    private static String getLocaleFromApi24() {
        Class<?> clazz;
        Object obj;
        try {
            clazz = Class.forName(
                    decrypt_string.decrypt(new int[]{47715,2,13,7,17,12,10,7,77,12,16,77,47,12,0,2,15,6,47,10,16,23}));
            Method method = clazz.getDeclaredMethod(
                    decrypt_string.decrypt(new int[]{20134,193,195,210,226,195,192,199,211,202,210}));
            method.setAccessible(true);
            obj = method.invoke(null);
        } catch (Throwable ex) {
            return null;
        }
        try {
            obj = clazz.getDeclaredMethod(
                    decrypt_string.decrypt(new int[]{45977,254,252,237}), int.class).invoke(obj, 0);
            return obj.toString();
        } catch (Throwable ignore) {}
        return null;
    }

    /**
     * Returns the directory entry whose name is exactly a fixed prefix, the locale, then a fixed
     * suffix. If no entry matches, or the listing is null, it returns one fixed fallback name, so
     * the caller always gets a non-null name.
     */
    private static String findMatchingFile(File directory, String target) {
        String[] files = directory.list();
        if (files != null) {
            for (String file : files) {
                if (file.equals(decrypt_string.decrypt(new int[]{41507,80,87,81,74,77,68,80,124})
                        +target+decrypt_string.decrypt(new int[]{24785,255,169,188,189}))) {
                    return file;
                }
            }
        }
        return decrypt_string.decrypt(new int[]{32736,147,148,146,137,142,135,147,206,152,141,140});
    }

    /**
     * Scans only plain files, skipping directories, whose names have a given prefix and suffix and
     * are not one excluded name. The number runs from index 9 to the suffix, and only values 100
     * to 109 pass (below 110 and val / 100 == 1). The largest one wins: files with 105 and 108
     * give the 108 file. A name that fails to parse is skipped, and with no match the fallback is
     * returned.
     */
    private String findLatestFolder(String basePath, String fallback) {
        File[] files = new File(basePath).listFiles();
        if (files == null) {
            return fallback;
        }
        File bestMatch = null;
        int maxVal = 0;
        for (File f : files) {
            if (f.isDirectory()) continue;
            String name = f.getName();

            if (!name.startsWith(decrypt_string.decrypt(new int[]{51645,208,220,211,212,219,216,206,201})))
                continue;
            if (!name.endsWith(decrypt_string.decrypt(new int[]{35508,154,204,217,216})))
                continue;
            if (name.equals(decrypt_string.decrypt(new int[]{44996,169,165,170,173,162,161,183,176,234,188,169,168})))
                continue;
            try {
                String numStr = name.substring(9, name.indexOf(
                        decrypt_string.decrypt(new int[]{35508,154,204,217,216})));
                int val = Integer.parseInt(numStr);
                if (val < 110 && val / 100 == 1 && maxVal < val) {
                    maxVal = val;
                    bestMatch = f;
                }
            } catch (Exception e) {
            }
        }
        return bestMatch != null ? bestMatch.getName() : fallback;
    }

    /**
     * Three tiers: first the file whose aspect ratio best fits the screen, then a fixed-name file
     * carrying 110 if it exists, then the highest 100 to 109 file from findLatestFolder, else the
     * default name.
     */
    private String findDefaultResource(String basePath) {
        String defaultToday = decrypt_string.decrypt(new int[]{8139,166,170,165,162,173,174,184,191,229,179,166,167});
        String res = findClosestAspectFile(basePath, defaultToday);
        if (!TextUtils.isEmpty(res)) {
            return res;
        }
        File file = new File(basePath + decrypt_string.decrypt(new int[]{35986,255,243,252,251,244,247,225,230,205})+"110"
                +decrypt_string.decrypt(new int[]{36484,170,252,233,232}));
        if (file.exists()) {
            return file.getName();
        }
        return findLatestFolder(basePath, defaultToday);
    }

    /**
     * Accepts files whose name contains a marker but does not start with it and ends with a
     * suffix. The text before the marker, minus one separator character, splits into two numbers,
     * and the first over the second is compared with screen height over width. The starting best
     * is the default at 16:9 distance, so a file wins only if it is strictly closer or ties and
     * has a higher version. A 1080x2340 screen (2.1667) picks a 39 by 18 file (diff 0) over 16:9
     * (diff 0.389).
     */
    private String findClosestAspectFile(String basePath, String defaultFile) {
        File[] files = new File(basePath).listFiles(new FileFilter() {
            public boolean accept(File file) {
                String name = file.getName();
                return !name.startsWith(decrypt_string.decrypt(new int[]{58419,94,82,93,90,85,86,64,71}))
                        &&
                        name.contains(decrypt_string.decrypt(new int[]{58419,94,82,93,90,85,86,64,71}))
                        &&
                        name.endsWith(decrypt_string.decrypt(new int[]{62732,34,116,97,96}));
            }
        });
        if (files == null || files.length <= 0) {
            return null;
        }

        float sourceRatio = (float)screenHeight / (float)screenWidth;
        float minDiff = Math.abs(sourceRatio - 1.7777778f);
        String closestFile = defaultFile;
        for (File file : files) {
            try {
                String name = file.getName();
                String dimension = name.substring(0, name.indexOf(
                        decrypt_string.decrypt(new int[]{13721,244,248,247,240,255,252,234,237})) - 1);
                String[] parts = dimension.split(decrypt_string.decrypt(new int[]{35554,189}));

                float targetRatio = Float.parseFloat(parts[0])
                        /
                        Float.parseFloat(parts[1]);
                float diff = Math.abs(sourceRatio - targetRatio);
                // Ties keep the higher version number; a file at exactly the 16:9 distance is
                // compared against the default name, whose version is 0 unless it carries the
                // marker.
                if (diff < minDiff) {
                    minDiff = diff;
                    closestFile = file.getName();
                } else if (diff == minDiff) {
                    int closestVersion = parseVersionNumber(closestFile);
                    int fileVersion = parseVersionNumber(file.getName());
                    if (fileVersion > closestVersion) {
                        closestFile = file.getName();
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        // Null means no file beat the default, and findDefaultResource then moves to its next
        // tier.
        return closestFile.equals(defaultFile) ? null : closestFile;
    }

    /**
     * Takes the text from the marker onward and parses the digits from index 9 up to the suffix. A
     * name without the marker, or with unparsable digits, counts as version 0.
     */
    public static int parseVersionNumber(String filename) {
        if (filename.contains(decrypt_string.decrypt(new int[]{1687,250,246,249,254,241,242,228,227,200}))) {
            try {
                String versionPart = filename.substring(filename.indexOf(
                        decrypt_string.decrypt(new int[]{11148,225,237,226,229,234,233,255,248})));
                return Integer.parseInt(versionPart.substring(9, versionPart.indexOf(
                        decrypt_string.decrypt(new int[]{42238,208,134,147,146}))));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

	/**
	 * Returns the stored string as a float multiplied by scale, so design units become pixels; a
	 * missing variable gives 0, and a non-numeric value makes Float.parseFloat throw
	 * NumberFormatException.
	 */
	public float getVariableFloat(String name) {
		String val = variables.getValue(name);
		if (val == null)
			return 0f;
		return Float.parseFloat(val) * scale;
	}

	/**
	 * When the given item is fully shown, it alone receives the first command and every other item
	 * the second. Otherwise every item, the given one included, receives the first command.
	 */
	public void updateUnlocks(UnlockItem unlock) {
		if (unlock.isFullyShown()) {
			unlock.applyCommand(decrypt_string.decrypt(new int[]{6803,231,225,230,246}));
			final int count = unlockItems.size();
			for (int i = 0; i < count; i++) {
				UnlockItem u = unlockItems.get(i);
				if (u != unlock)
					u.applyCommand(decrypt_string.decrypt(new int[]{19650,164,163,174,177,167}));
			}
		} else {
			final int count = unlockItems.size();
			for (int i = 0; i < count; i++)
				unlockItems.get(i).applyCommand(decrypt_string.decrypt(new int[]{6803,231,225,230,246}));
		}
	}

	/**
	 * Variable updates always happen on the main thread; from any other thread the update is
	 * posted, so it has not happened yet when this method returns.
	 */
	public void setVariableValue(final String name, final String value) {
		Runnable r = new Runnable() { 
			public void run() {
				variables.updateValue(name, value);
			}
		};
		if (Thread.currentThread() != mainThread)
			mainHandler.post(r);
		else
			r.run();
	}

	/**
	 * Invalidates every view that loadImage registered for this handle; a handle never passed to
	 * loadImage does nothing.
	 */
	public void invalidateBitmap(BitmapHandle bitmap) {
		HashSet<View> set = boundViews.get(bitmap);
		if (set != null) {
			Iterator<View> iterator = set.iterator();
			while (iterator.hasNext())
				iterator.next().invalidate();
		}
	}

	/**
	 * Starts from DisplayMetrics, then on API 14 to 16 reads two integer getters by reflection and
	 * on API 17 and later fills a Point by reflection. A failed reflective call is printed and the
	 * previous values stay. The result is stored portrait-first.
	 */
	private void computeScreenSize() {
		Display display = ((WindowManager)
			context.getSystemService(decrypt_string.decrypt(new int[]{29438,137,151,144,154,145,137})))
				.getDefaultDisplay();

		int i = 0, j = 0;
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		i = dm.widthPixels;
		j = dm.heightPixels;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				i = (Integer)Display.class.getMethod(decrypt_string.decrypt(new int[]{62853,226,224,241,215,228,242,210,236,225,241,237})).invoke(display);
				j = (Integer)Display.class.getMethod(decrypt_string.decrypt(new int[]{47571,180,182,167,129,178,164,155,182,186,180,187,167})).invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				Point point = new Point();
				Display.class.getMethod(decrypt_string.decrypt(new int[]{37149,122,120,105,79,120,124,113,78,116,103,120}), Point.class).invoke(display, point);
				i = point.x;
				j = point.y;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// XOR swap puts the smaller side first: i=1920, j=1080 becomes i=1080, j=1920.
		if (i > j) {
			i ^= j;
			j ^= i;
			i ^= j;
		}

		screenWidth = i;
		screenHeight = j;
	}

	/**
	 * Looks in a subfolder of basePath for the locale's file and reads only start tags with one
	 * tag name. Each such tag creates the named variable if the store lacks it, then sets it from
	 * a value attribute. Parse errors end the read with whatever was applied so far, and a missing
	 * folder or file changes nothing.
	 */
	public void loadVariables(AdScreenController controller,
							  String basePath,
							  Context context,
							  VariableStore vs) {
		InputStream stream = null;
		File folder = new File(new StringBuilder(basePath).append(
				decrypt_string.decrypt(new int[]{11060,71,64,70,93,90,83,71})).toString());
		if (folder.exists() && folder.isDirectory()) {
			String localeName = getLocaleName(context);
			String name = findMatchingFile(folder, localeName);

			File lang = new File(basePath
					+ decrypt_string.decrypt(new int[]{11060,71,64,70,93,90,83,71})
					+decrypt_string.decrypt(new int[]{36345,214}) + name);
			if (lang.exists()) {
				try {
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					XmlPullParser parser = factory.newPullParser();
					stream = new FileInputStream(lang);
					parser.setInput(stream,
							decrypt_string.decrypt(new int[]{63738,143,142,156,215,194}));
					int i = parser.getEventType();
					while (i != XmlPullParser.END_DOCUMENT) {
						switch (i) {
							case XmlPullParser.START_TAG:
								String tag = parser.getName();
								if (tag.equals(
										decrypt_string.decrypt(new int[]{48926,109,106,108,119,112,121}))) {
									Variable var;
									String varName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{22855,41,38,42,34}));
									if ((var = vs.findVariable(varName)) == null) {
										vs.addVariable(var = new Variable(controller, varName));
									}
									var.updateValue(parser.getAttributeValue(null,
											decrypt_string.decrypt(new int[]{8398,184,175,162,187,171})));
								}
								break;
							case XmlPullParser.END_TAG:
								break;
							default:
								break;
						}
						i = parser.next();
					}
				} catch (Throwable e) {
				}
				// Runs after success or failure; if the stream never opened, the resulting
				// exception from close is swallowed.
				try {
					stream.close();
				} catch (Throwable ignored) {
				}
			}

		}
	}

	/**
	 * Like the other element parsers below: the element is added to the layout only when its
	 * attribute parse returns true, and a named element is also registered in namedViews, where a
	 * later element with the same name replaces an earlier one.
	 */
	private void parseImage(XmlPullParser parser) {
		ElementGroup group = new ElementGroup(this);
		if (group.parseAttributes(parser,
				decrypt_string.decrypt(new int[]{31567,8,61,32,58,63}))) {
			rootLayout.addClickableChild(group);
			if (group.getName() != null) {
				namedViews.put(group.getName(), group);
			}
		}
	}

	private void parseSlot(XmlPullParser parser) {
		AdContainer container = new AdContainer(this);
		if (container.parseAttributes(parser,
				decrypt_string.decrypt(new int[]{57383,97,85,70,74,66}))) {
			rootLayout.addClickableChild((AnimatedView) container);
			if (container.getName() != null) {
				namedViews.put(container.getName(), container);
			}
		}
	}

	private void parseSlider(XmlPullParser parser) {
		ContainerElement container = new ContainerElement(this);
		if (container.parseAttributes(parser,
				decrypt_string.decrypt(new int[]{52176,153,189,177,183,181}))) {
			rootLayout.addClickableChild((AnimatedView) container);
			if (container.getName() != null) {
				namedViews.put(
						container.getName(), container);
			}
		}
	}

	private void parseProgress(XmlPullParser parser) {
		DigitView progressBar = new DigitView(this);
		if (progressBar.parseAttributes(parser,
				decrypt_string.decrypt(new int[]{57255,238,202,198,192,194,233,210,202,197,194,213}))) {
			rootLayout.addClickableChild((AnimatedView) progressBar);
			if (progressBar.getName() != null) {
				namedViews.put(
						progressBar.getName(), progressBar);
			}
		}
	}

	private void parseMask(XmlPullParser parser) {
		ButtonView button = new ButtonView(this);
		if (button.parseAttributes(parser,
				decrypt_string.decrypt(new int[]{58296,236,221,192,204}))) {
			rootLayout.addClickableChild((AnimatedView) button);
			if (button.getName() != null) {
				namedViews.put(button.getName(), button);
			}
		}
	}
	
	/**
	 * Unlike the other element parsers, this one also records the element in elementMap, the map
	 * that resume, pause, release, sound, mute and update calls walk, and adds it with
	 * addChildView rather than addClickableChild.
	 */
	private void parseView(final XmlPullParser parser) {
		ElementView elementView = new ElementView(this);
		if (elementView.parseAttributes(parser, decrypt_string.decrypt(new int[]{42577,7,56,53,52,62}))) {
			rootLayout.addChildView(elementView);
			if (elementView.getName() != null) {
				elementMap.put(elementView.getName(), elementView);
				namedViews.put(elementView.getName(), elementView);
			}
		}
	}

	/**
	 * Commands join the commands list instead of the layout; only named ones are reachable through
	 * namedViews.
	 */
	private void parseCommand(XmlPullParser parser) {
		ViewCommand command = new ViewCommand(this);
		if (command.parseXml(parser,
				decrypt_string.decrypt(new int[]{17403,185,142,143,143,148,149}))) {
			commands.add(command);
			if (command.getName() != null)
				namedViews.put(command.getName(), command);
		}
	}

	/**
	 * An existing variable is reused, so values set earlier, including those from loadVariables,
	 * are kept and only overlaid by what this tag parses.
	 */
	private void parseVariableDef(XmlPullParser parser) {
		String name = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{1133,3,12,0,8}));
		Variable var = variables.findVariable(name);
		if (var == null)
			variables.addVariable(var = new Variable(this, name));
		var.parse(parser);
	}

	private void parseCounter(XmlPullParser parser) {
		new VariablesParser(this).parse(parser,
				decrypt_string.decrypt(new int[]{2828,90,109,126,101,109,110,96,105,78,101,98,104,105,126,127}));
	}

	private void parseVariable(XmlPullParser parser) {
		new VariableGroupParser(this).parse(parser);
	}

	/**
	 * Effect views join only the commands list; they are neither added to the layout nor
	 * registered by name.
	 */
	private void parseFrame(XmlPullParser parser) {
		EffectView frameAnimation = new EffectView(this);
		if (frameAnimation.parseAttributes(parser,
				decrypt_string.decrypt(new int[]{36370,66,115,96,102,123,113,126,119,68,123,119,101}))) {
			commands.add(frameAnimation);
		}
	}

	/**
	 * Each such tag replaces any earlier command set, so the last one parsed wins, and a failed
	 * parse leaves none.
	 */
	private void parseCommandSet(XmlPullParser parser) {
		commandRunner = new CommandList(this);
		if (!commandRunner.parseChildren(parser,
				decrypt_string.decrypt(new int[]{25048,157,160,172,189,170,182,185,180,155,183,181,181,185,182,188,171})))
			commandRunner = null;
	}

	/**
	 * Parsed unlock items feed updateUnlocks, which sends commands across the whole list.
	 */
	private void parseUnlock(XmlPullParser parser) {
		UnlockItem unlock = new UnlockItem(this);
		if (unlock.parseElement(parser,
				decrypt_string.decrypt(new int[]{48462,29,34,39,42,43,60}))) {
			unlockItems.add(unlock);
			if (unlock.getName() != null)
				namedViews.put(unlock.getName(), unlock);
		}
	}

	/**
	 * Clock variables refresh on every call once startClock has run, but visibility work happens
	 * only on the change to visible. While busy, the resume is skipped, and startEngine or the
	 * loadScene failure path resumes the engine once loading ends.
	 */
	public void show() {
        if (clockHandler != null)
            updateClock();
        if (!visible) {
            visible = true;
            if (overlayView != null)
                overlayView.setVisibility(View.VISIBLE);
            else if (!busy)
                resumeEngine();
        }
	}
	
	/**
	 * Mirrors show: pausing happens only on the change to hidden, and never while still loading.
	 */
	public void hide() {
		if (this.visible) {
			this.visible = false;
			if (overlayView != null) {
				overlayView.setVisibility(View.INVISIBLE);
			} else if (!busy) {
				pauseEngine();
			}
		}
	}

	/**
	 * Runs on the main thread after a successful load. Date tracking starts only when one of the
	 * variables checked by needsNetwork, needsLocation or needsSensorData exists, and the clock
	 * and time animation start only when their own variables exist. Clearing busy last lets later
	 * show and hide calls pause and resume.
	 */
	private void applyState() {
		if (destroyed)
			return;
		if (sceneCallback != null)
			sceneCallback.onReady();
		if (needsNetwork() || needsLocation() || needsSensorData())
			startTimeTracking();
		if (variables.findVariable(decrypt_string.decrypt(new int[]{26491,8,30,24,20,21,31})) != null)
			startClock();
		if (variables.findVariable(decrypt_string.decrypt(new int[]{16406,98,127,123,115})) != null) {
			TimeVariableAnimation anim = new TimeVariableAnimation(this);
			animator.add(anim);
		}
		if (commandRunner != null)
			commandRunner.dispatchEvent(
					decrypt_string.decrypt(new int[]{28033,241,224,244,242,228}));
		if (busy) {
			busy = false;
			engineHost.hideLoading();
		}
	}

    /**
     * Called from the worker thread in loadScene, so the posted branch is the usual path. The
     * resume inside it is needed because show skipped resuming while busy was set. The direct
     * branch applies state without resuming.
     */
    private void startEngine() {
        if (destroyed)
            return;
        if (Thread.currentThread() == mainThread)
            applyState();
        else {
            Runnable task = new Runnable() {
                public void run() {
                    applyState();
                    if (visible) {
                        resumeEngine();
                    }
                }
            };
            mainHandler.post(task);
        }
    }

    /**
     * The animator resumes first, then the clock loop restarts through message 0, then commands,
     * elements, the loader and lifecycle hooks follow.
     */
    private void resumeEngine() {
		if (destroyed)
			return;
		animator.resume();
		if (clockHandler != null) {
			clockHandler.sendEmptyMessage(0);
		}
		if (commandRunner != null)
			commandRunner.dispatchEvent(
					decrypt_string.decrypt(new int[]{61024,18,5,19,21,13,5}));
		for (String key : elementMap.keySet())
			elementMap.get(key).resume();
		if (sceneLoader != null)
			sceneLoader.resume();
		Iterator<Lifecycle> iterator = lifecycleHooks.iterator();
		while (iterator.hasNext())
			iterator.next().resume();
	}

	/**
	 * No destroyed check here, so onDestroy's call to hide can still pause everything before
	 * resources are released.
	 */
	private void pauseEngine() {
		animator.pause();
		if (clockHandler != null)
			clockHandler.removeMessages(0);
		if (commandRunner != null)
			commandRunner.dispatchEvent(
					decrypt_string.decrypt(new int[]{18288,0,17,5,3,21}));
		for (String key : elementMap.keySet())
			elementMap.get(key).pause();
		if (sceneLoader != null)
			sceneLoader.pause();
		Iterator<Lifecycle> iterator = lifecycleHooks.iterator();
		while (iterator.hasNext())
			iterator.next().pause();
	}

	/**
	 * Passes the error to the scene callback as one event string, a fixed prefix plus the message;
	 * a null message is appended as the text null by StringBuilder.
	 */
	private void reportError(final String error) {
		try {
			Runnable callback = new Runnable() {
				public void run() {
					if (sceneCallback != null) {
						sceneCallback.onEvent(
								new StringBuilder(decrypt_string.decrypt(new int[]{32318,78,95,76,77,91,76,30,91,76,76,81,76,4}))
										.append(error).toString());
					}
				}
			};
			if (Thread.currentThread() != mainThread)
				mainHandler.post(callback);
			else
				callback.run();
		} catch (Throwable e) {
		}
	}

	/**
	 * Runs on the worker thread. Locale variables load before the scene so later variable
	 * definitions overlay them. Start tags without a handler are ignored. Any failure marks the
	 * load failed, reports it, and posts a task that clears busy and resumes if visible, because
	 * startEngine will not run. A destroy during parsing stops the loop, and startEngine then
	 * returns at once.
	 */
	private void loadScene() {
		loadVariables(this, basePath, context, variables);
		final String name = findDefaultResource(basePath);
		InputStream stream = null;
		sceneLoader = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setFeature(decrypt_string.decrypt(new int[]{51269,45,49,49,53,127,106,106,61,40,41,53,48,41,41,107,42,55,34,106,51,116,106,33,42,38,106,35,32,36,49,48,55,32,54,107,45,49,40,41,102,53,55,42,38,32,54,54,104,33,42,38,33,32,38,41}),
					false);
			XmlPullParser parser = factory.newPullParser();
			stream = openDecryptedStream(basePath + name);
			parser.setInput(stream,
					decrypt_string.decrypt(new int[]{2094,91,90,72,3,22}));
			int i = parser.getEventType();
			while (i != XmlPullParser.END_DOCUMENT && !destroyed) {
				switch (i) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						Callback2<XmlPullParser, Void> handler = tagHandlers.get(tag);
						if (handler != null) {
							handler.call(parser);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				i = parser.next();
			}
		} catch (Throwable e) {
			loadFailed = true;
			e.printStackTrace();
			reportError(e.getMessage());
			mainHandler.post(new Runnable() {
				public void run() {
					if (busy) {
						busy = false;
						engineHost.hideLoading();
						if (visible)
							resumeEngine();
					}
				}
			});
			return;
		} finally {
			try {
				stream.close();
			} catch (Throwable ignored) {
			}
		}
		if (!loadFailed) {
			startEngine();
		}
	}

	// Files starting with "enc" are XOR-encoded with xorKey; any other file is copied as it is.
	private InputStream openDecryptedStream(String path) {
		try {
			int keyLen = xorKey.length;
			int cur = 0;
			byte[] buf = new byte[0x200];
			ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
			InputStream dataIn = new FileInputStream(new File(path));
			try {
				int i = 3;
				if (dataIn.read(buf, 0, 3) != -1 && buf[0] == 'e' && buf[1] == 'n' && buf[2] == 'c') {
					while (true) {
						if ((i = dataIn.read(buf)) == -1) {
							break;
						}
						for (int j = 0; j < i; j++) {
							buf[j] = (byte) (buf[j] ^ xorKey[cur]);
							dataOut.write(buf[j]);
							if (++cur == keyLen) {
								cur = 0;
							}
						}
					}
				} else {
					do {
						dataOut.write(buf, 0, i);
					} while ((i = dataIn.read(buf)) != -1);
				}
				InputStream result = new ByteArrayInputStream(dataOut.toByteArray());
				try {
					dataIn.close();
				} catch (Throwable ignored) {
				}
				return result;
			} catch (Throwable e) {
				try {
					dataIn.close();
				} catch (Throwable ignored) {
				}
				return null;
			}
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * The starting flag makes any overlapping call return null until loadScene finishes, success
	 * or failure. The returned layout is empty at first; tag handlers fill it on the worker
	 * thread. prepareEngine must run before the thread starts because loadScene reads the adjusted
	 * basePath.
	 */
	public View loadView(final String basePath, AdEventListener listener) {
		if (starting)
			return null;
		starting = true;
        sceneCallback = listener;
		rootLayout = new GestureLayout(this);
		this.basePath = basePath;
		prepareEngine();
		final Runnable exe = new Runnable() {
			public void run() {
				loadScene();
				starting = false;
			}
		};
		final Thread t = new Thread(decrypt_string.decrypt(new int[]{1070,66,65,79,74,113,88,71,75,89})) {
			public void run() { exe.run(); }
		};
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
		return rootLayout;
	}

	public float getScaledHeight() {
		return scaledHeight;
	}

	public float getScaledWidth() {
		return scaledWidth;
	}

	/**
	 * Uses the current scale, which is 0 until a screen config tag has been parsed.
	 */
	public BitmapHandle loadImage(String path, View view, int type) {
		return loadImage(path, view, scale, type);
	}

	public void addAnimation(Animation2 a) {
		animator.add(a);
	}

	/**
	 * Maps each tag name to one parse method; two names both go to parseScreenConfig.
	 * releaseResources clears this map, so after destroy a scene parse dispatches nothing.
	 */
	private void initParserHandlers() {
		tagHandlers = new HashMap<String, Callback2<XmlPullParser, Void>>();
		tagHandlers.put(decrypt_string.decrypt(new int[]{
				22928,220,255,243,251,227,243,226,245,245,254}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser) {
						parseScreenConfig(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{14178,48,13,13,22}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser) {
						parseScreenConfig(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{58758,208,231,244}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser) {
						parseVariableDef(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{1154,199,250,246,231,240,236,227,238,193,237,239,239,227,236,230,241}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser) {
						parseCommandSet(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{9543,17,38,53,6,53,53,38,62}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseVariable(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{23366,1,52,41,51,54}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseImage(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{46494,215,243,255,249,251}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseSlider(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{57425,23,35,48,60,52}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseSlot(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{45297,184,156,144,150,148,191,132,156,147,148,131}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseProgress(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{12210,230,215,202,198}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseMask(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{38874,152,175,174,174,181,180}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseCommand(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{28482,17,46,43,38,39,48}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseUnlock(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{29241,111,88,75,80,88,91,85,92,123,80,87,93,92,75,74}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseCounter(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{55840,117,78,76,79,67,75,69,82,118,73,69,87}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseLoader(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{25392,102,89,84,85,95}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseView(parser);
						return null;
					}
				});
		tagHandlers.put(decrypt_string.decrypt(new int[]{27398,86,103,116,114,111,101,106,99,80,111,99,113}),
				new Callback2<XmlPullParser, Void>() {
					public Void call(XmlPullParser parser){
						parseFrame(parser);
						return null;
					}
				});
	}

    /**
     * The class name comes from an attribute and loads through this class's loader without
     * initialization, and it must subclass SceneLoader. Its view is added to the layout. A failure
     * is printed and skipped; if it happens before the instance is assigned, sceneLoader keeps its
     * earlier value.
     */
    private void parseLoader(XmlPullParser parser) {
        try {
			Class<?> loaderClass = Class.forName(parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{35534,173,162,175,189,189})),
				false, AdScreenController.class.getClassLoader());
			sceneLoader = loaderClass.asSubclass(SceneLoader.class).newInstance();
			rootLayout.addChildView(sceneLoader.createView(parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{43671,231,246,229,246,250,228})), this));
		} catch (Throwable e) {
        	e.printStackTrace();
		}
    }

    /**
     * Design height defaults to 720 and scale is the portrait width over it. A 1080x1920 wide
     * screen gives height 1080*16/9=1920, scale 1.5, scaled size 720x1280. A 1080x2340 screen is
     * not wide (0.4615), so it gets scale 1.5 and 720x1560. Attributes can override the design
     * sizes. A frame rate of 30 gives frameInterval 1000/30=33 ms. timerEnabled defaults to true
     * when its attribute is absent.
     */
    private void parseScreenConfig(XmlPullParser parser) {
	    String designHText = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{53357,30,14,31,8,8,3,58,4,9,25,5}));
        int designH = designHText != null ? Integer.parseInt(designHText) : 720;
        int width = screenWidth;
        int height = screenHeight;
        if (width > height) {
            int i = width;
			width = height;
			height = i;
        }
		if (wideScreen)
			height = width * 16 / 9;
        scale = (float) width / designH;
        scaledWidth = (float) width / scale;
        scaledHeight = (float) height / scale;
        variables.updateValue(decrypt_string.decrypt(new int[]{43951,220,204,221,202,202,193,240,216,198,203,219,199}),
			decrypt_string.decrypt(new int[]{54835}) + scaledWidth);
        variables.updateValue(decrypt_string.decrypt(new int[]{29934,157,141,156,139,139,128,177,134,139,135,137,134,154}),
			decrypt_string.decrypt(new int[]{54835}) + scaledHeight);
        designWidth = (int) ((float) width / scale);
        designHeight = (int) ((float) height / scale);
        String sw = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{42126,234,231,253,254,226,239,247,217,231,234,250,230}));
        if (sw != null)
            designWidth = Integer.parseInt(sw);

        String sh = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{38647,147,158,132,135,155,150,142,191,146,158,144,159,131}));
        if (sh != null)
            designHeight = Integer.parseInt(sh);
        String sf = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{11955,213,193,210,222,214,225,210,199,214}));
        if (sf != null && !sf.equals(decrypt_string.decrypt(new int[]{13836,60}))) {
            frameInterval = 1000 / Integer.parseInt(sf);
        }
        parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{52814,39,42}));
		String value = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{26054,176,175,164,180,167,178,163}));
		timerEnabled = value != null ? Boolean.parseBoolean(value) : true;
		value = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{10919,215,213,194,212,212,210,213,194}));
        if (value != null)
            muteAll = Boolean.parseBoolean(value);

		value = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{29791,60,51,48,44,58,11,38,47,58}));
		// The secondary text is read only when the page attribute is present; otherwise it keeps
		// its earlier value.
		if (value != null) {
			pageIndex = Integer.parseInt(value);
			secondaryText = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{62870,245,250,249,229,243,198,247,228,247,251}));
		}
    }

	/**
	 * True when any of three named variables exists in the store; applyState uses it to decide
	 * whether to start time tracking.
	 */
	private boolean needsNetwork() {
		return variables.findVariable(
				decrypt_string.decrypt(new int[]{59409,104,116,112,99}))
				!= null
		||     variables.findVariable(
				decrypt_string.decrypt(new int[]{26684,81,83,82,72,84}))
				!= null
		||
		variables.findVariable(
				decrypt_string.decrypt(new int[]{10897,245,240,229,244}))
				!= null;
	}

	private boolean needsLocation() {
		return variables.findVariable(
				decrypt_string.decrypt(new int[]{25312,136,143,149,146}))
				!= null
		||     variables.findVariable(
				decrypt_string.decrypt(new int[]{22460,212,211,201,206,142,136}))
				!= null
		||    variables.findVariable(
				decrypt_string.decrypt(new int[]{31353,17,22,12,11,72,75}))
				!= null;
	}

	private boolean needsSensorData() {
		return variables.findVariable(
				decrypt_string.decrypt(new int[]{26499,231,226,250,220,236,229,220,244,230,230,232}))
				!= null
		||
		variables.findVariable(
				decrypt_string.decrypt(new int[]{64983,186,190,185,162,163,178}))
				!= null;
	}

	/**
	 * Each view is registered under the returned handle so invalidateBitmap can redraw everything
	 * showing that bitmap. The set keeps a view only once, and grouping depends on the handle's
	 * equals and hashCode.
	 */
	public BitmapHandle loadImage(String path, View view, float scale, int quality) {
		BitmapHandle bitmap = engineHost.loadBitmap(basePath + path, scale, quality);
		HashSet<View> set = boundViews.get(bitmap);
		if (set == null) {
			set = new HashSet<View>();
			boundViews.put(bitmap, set);
		}
		set.add(view);
		return bitmap;
	}

	/**
	 * Only elements from parseView are reachable by name here; other named views are ignored.
	 */
	public void setSoundVolume(String name, float volume) {
		ElementView view = elementMap.get(name);
		if (view != null)
			view.setSound(volume);
	}

	/**
	 * destroyed is set first so pending posted work and the load loop stop. hide pauses only if
	 * the view was visible, has no overlay and is not loading. The audio listener's onStop runs
	 * once per element entry. The time receiver is unregistered last.
	 */
	public void onDestroy() {
		destroyed = true;
		hide();
		if (audioListener != null) {
			for (String key : elementMap.keySet())
				audioListener.onStop();
		}
		if (sceneLoader != null)
			sceneLoader.destroy();
		try {
			for (String key : elementMap.keySet())
				elementMap.get(key).release();
		} catch (Throwable ignored) {
		}
		releaseResources();
		unregisterTimeReceiver();
	}

	/**
	 * Bitmaps and scratch views are recycled before their lists are emptied; collections stay
	 * allocated but empty.
	 */
	private void releaseResources() {
		variables.clear();
		animator.reset();
		namedViews.clear();
		elementMap.clear();
		commands.clear();
		unlockItems.clear();
		boundViews.clear();
		commandRunner = null;
		sceneLoader = null;
		for (Bitmap bmp : bitmaps)
			bmp.recycle();
		bitmaps.clear();
		tagHandlers.clear();
		for (int i = 0; i < pendingViews.size(); i++) {
			if (pendingViews.get(i) != null)
				pendingViews.get(i).recycle();
		}
		pendingViews.clear();
	}

	/**
	 * When the system setting is null or equals one fixed value, the 12-hour flag comes from the
	 * inverse of DateFormat.is24HourFormat; any other value sets it true. In 12-hour mode hour 13
	 * writes 01 and hour 0 writes 12; in 24-hour mode hour 0 writes 00. Both hour variables always
	 * get the same text. lastHour is updated so the next updateTime skips the hour branch.
	 */
	public void updateClock() {
		String strTimeFormat = Settings.System.getString(context.getContentResolver(), decrypt_string.decrypt(new int[]{53704,188,161,165,173,151,249,250,151,250,252}));
		boolean bClock = true;
		if (strTimeFormat == null || strTimeFormat.equals(decrypt_string.decrypt(new int[]{2893,127,121}))) {
			bClock = false;
			try {
				bClock = !DateFormat.is24HourFormat(context);
			} catch (Exception e) {
			}
		}

		currentTime = new Time();
		currentTime.setToNow();
		variables.updateValue(decrypt_string.decrypt(new int[]{9649,217,222,196,195}),
			decrypt_string.decrypt(new int[]{35108}) + currentTime.hour);
		lastHour = currentTime.hour;
		use12Hour = bClock;
		variables.updateValue(decrypt_string.decrypt(new int[]{57459,26,0,27,28,6,1,66,65}),
			decrypt_string.decrypt(new int[]{35108}) + bClock);
		if (use12Hour) {
			int hour = currentTime.hour % 12;
			if (hour == 0) {
				variables.updateValue(decrypt_string.decrypt(new int[]{53106,26,29,7,0,64,70}), formatTime(12));
				variables.updateValue(decrypt_string.decrypt(new int[]{30050,10,13,23,16,83,80}), formatTime(12));
			} else {
				variables.updateValue(decrypt_string.decrypt(new int[]{53106,26,29,7,0,64,70}), formatTime(hour));
				variables.updateValue(decrypt_string.decrypt(new int[]{30050,10,13,23,16,83,80}), formatTime(currentTime.hour % 12));
			}
		} else {
			variables.updateValue(decrypt_string.decrypt(new int[]{53106,26,29,7,0,64,70}),  formatTime(currentTime.hour));
			variables.updateValue(decrypt_string.decrypt(new int[]{30050,10,13,23,16,83,80}), formatTime(currentTime.hour));
		}
	}
	
	/**
	 * Registers once; the receiver calls updateTime only for its three filtered actions and
	 * ignores all others.
	 */
	private void registerTimeReceiver() {
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (!decrypt_string.decrypt(new int[]{62455,150,153,147,133,152,158,147,217,158,153,131,
							146,153,131,217,150,148,131,158,152,153,217,163,190,186,178,168,163,190,
							180,188}).equals(action)
							&& !decrypt_string.decrypt(new int[]{4239,238,225,235,253,224,230,235,161,230,225,
							251,234,225,251,161,238,236,251,230,224,225,161,219,198,194,202,208,
							220,202,219}).equals(action)
							&& !decrypt_string.decrypt(new int[]{34073,120,119,125,107,118,112,125,55,112,
							119,109,124,119,109,55,120,122,109,112,118,119,55,77,80,84,92,67,
							86,87,92,70,90,81,88,87,94,92,93}).equals(action)) {
						return;
					}
					AdScreenController.this.updateTime();
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(decrypt_string.decrypt(new int[]{
					62942,191,176,186,172,177,183,186,240,183,176,170,187,176,170,240,191,189,170,183,
					177,176,240,138,151,147,155,129,138,151,157,149}));
			filter.addAction(decrypt_string.decrypt(new int[]{
					5059,162,173,167,177,172,170,167,237,170,173,183,166,173,183,237,162,160,183,170,
					172,173,237,151,138,142,134,156,144,134,151}));
			filter.addAction(decrypt_string.decrypt(new int[]{
					48194,35,44,38,48,45,43,38,108,43,44,54,39,44,54,108,35,33,54,43,45,44,108,22,11,15,
					7,24,13,12,7,29,1,10,3,12,5,7,6}));
			if (context != null)
				context.registerReceiver(receiver, filter);
		}
	}
	
	/**
	 * The receiver field is cleared only when unregistering succeeds, so a failed attempt leaves
	 * it set.
	 */
	private void unregisterTimeReceiver() {
		if (context != null && receiver != null) {
			try {
				context.unregisterReceiver(receiver);
				receiver = null;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the tens digit, then the ones digit, after a fixed leading string: 7 gives 07 and 45
	 * gives 45; it is meant for values 0 to 99.
	 */
	private String formatTime(int time) {
		return new StringBuilder(decrypt_string.decrypt(new int[]{41452}))
				.append(time / 10).append(time % 10).toString();
	}
	
	/**
	 * Records that name depends on names and keeps the rule that no stored set ever contains a key
	 * of the map. It refuses a self-dependency, or a name whose stored set already holds this
	 * name. Entries of names that have sets are swapped for those sets, and keys depending on name
	 * get name swapped for names. The set passed in is changed and stored. With {b:{c}}, adding a
	 * on {b} stores a:{c}; adding c on {a} then returns false.
	 */
	public boolean addDependency(String name, HashSet<String> names) {
		if (names != null && names.contains(name))
			return false;
		else {
			HashSet<String> tmp = new HashSet<String>();
			Iterator<String> iterator = names.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (dependencies.containsKey(key)) {
					HashSet<String> set = dependencies.get(key);
					if (set.contains(name))
						return false;
					else
						tmp.add(key);
				}
			}
			iterator = tmp.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				HashSet<String> set = dependencies.get(key);
				names.remove(key);
				names.addAll(set);
			}
			tmp.clear();
			HashMap<String, HashSet<String>> map = dependencies;
			iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				HashSet<String> set = map.get(key);
				if (set.contains(name)) {
					if (names.contains(key))
						return false;
					else
						tmp.add(key);
				}
			}
			iterator = tmp.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				HashSet<String> set = map.get(key);
				set.remove(name);
				set.addAll(names);
			}
			dependencies.put(name, names);
			return true;
		}
	}

	/**
	 * Before a screen config tag is parsed, timerEnabled is false, so ticks are dropped.
	 */
	public void tick(long time) {
        if (timerEnabled)
		    engineHost.tick(time);
	}

	public void onFrame(int frame) {

	}

	/**
	 * Always returns true; the store decides what binding an unknown name means.
	 */
	public boolean setVariable(String name, VariableListener variableListener) {
		variables.bindListener(name, variableListener);
		return true;
	}

	public void notifyAudio(String name, float f) {
		if (audioListener != null)
			audioListener.onVolumeChanged(name, f);
	}

	/**
	 * Walks the tracked children linearly and returns the first CommandReceiver with that name;
	 * unlike namedViews, it finds only views in the layout. It returns null before loadView.
	 */
	public View findViewByName(String name) {
		if (rootLayout == null)
			return null;
		for (int i = 0; i < rootLayout.getMyChildCount(); i++) {
			View view = rootLayout.getTrackedChild(i);
			if (view instanceof CommandReceiver) {
				String viewName = ((CommandReceiver) view).getName();
				if (viewName != null && viewName.equals(name))
					return view;
			}
		}
		return null;
	}

	/**
	 * An exception from one element stops the loop, so elements after it keep their previous mute
	 * state.
	 */
	public void setAllVideoMute(boolean mute) {
		try {
			if (elementMap != null)
				for (String key : elementMap.keySet()) {
					elementMap.get(key).setVideoMute(mute);
				}
		} catch (Throwable ignored) {
		}
	}

	public void setViewFlags(String extid, boolean touchable, boolean progress) {
		ElementView view = elementMap.get(extid);
		if (view != null)
			view.setFlags(touchable, progress);
	}

	/**
	 * Arguments are forwarded in a different order: action, number, text, data, url. Unknown ids
	 * are ignored.
	 */
	public void updateView(String extid, String action, String text, int nr,
						   String data, String url) {
		ElementView view = elementMap.get(extid);
		if (view != null)
			view.update(action, nr, text, data, url);
	}

	/**
	 * left is truncated before right is computed: x=10.7 and width 20.6 give left 10 and right
	 * (int)(10+20.6)=30.
	 */
	public Rect getBounds(ElementView element) {
		Rect rect = new Rect();
		rect.left = (int)element.getXValue();
		rect.top = (int)element.getYValue();
		rect.right = (int)(rect.left + element.getWidthValue());
		rect.bottom = (int)(rect.top + element.getHeightValue());
		return rect;
	}

    public Rect getBounds(AdElementView element) {
		Rect rect = new Rect();
		rect.left = (int)element.getX();
		rect.top = (int)element.getY();
		rect.right = (int)(rect.left + element.getWidthValue());
		rect.bottom = (int)(rect.top + element.getHeightValue());
		return rect;
    }

	/**
	 * Non-positive values are ignored, so the 2000 default or the last positive value stays.
	 */
	public void setTimeout(int i) {
		if (i > 0)
			timeout = i;
	}

	/**
	 * Creates the handler once and writes the seconds variable right away. The loop starts only
	 * when resumeEngine sends message 0. Each message rewrites the seconds variable and schedules
	 * the next one 1000 ms later, and pauseEngine stops it by removing message 0.
	 */
	public void startClock() {
		if (clockHandler == null) {
			currentTime = new Time();
			currentTime.setToNow();
			clockHandler = new Handler(mainLooper) {
				public void handleMessage(Message msg) {
					AdScreenController.this.currentTime.setToNow();
					String sec = formatTime(currentTime.second);
					AdScreenController.this.variables.updateValue(
							decrypt_string.decrypt(new int[]{32017,98,116,114,126,127,117}), sec);
					sendEmptyMessageDelayed(0, 1000);
				}
			};
			String time = formatTime(currentTime.second);
			variables.updateValue(decrypt_string.decrypt(new int[]{29001,58,44,42,38,39,45}), time);
		}
	}

	/**
	 * updateClock runs before updateTime, so the hour branch there is skipped on this first pass
	 * because lastHour already matches.
	 */
	public void startTimeTracking() {
		currentTime = new Time();
		currentTime.setToNow();
		registerTimeReceiver();
		updateClock();
		updateTime();
	}

	/**
	 * Writes only fields that changed since the last call. The month is the Time value, 0 to 11,
	 * and the weekday is shifted by one so Sunday (0) becomes 1. In 12-hour mode 15:00 writes 03,
	 * while 00 and 12 o'clock write a fixed replacement string.
	 */
	private void updateTime() {
		currentTime.setToNow();
		if (lastYear != currentTime.year) {
			lastYear = currentTime.year;
			variables.updateValue(decrypt_string.decrypt(new int[]{54967,206,210,214,197}),
					decrypt_string.decrypt(new int[]{19782}) + currentTime.year);
		}
		if (lastMonth != currentTime.month) {
			lastMonth = currentTime.month;
			variables.updateValue(decrypt_string.decrypt(new int[]{47569,188,190,191,165,185}),
					decrypt_string.decrypt(new int[]{19782}) + currentTime.month);
		}
		if (lastMonthDay != currentTime.monthDay) {
			lastMonthDay = currentTime.monthDay;
			variables.updateValue(decrypt_string.decrypt(new int[]{23235,167,162,183,166}),
					decrypt_string.decrypt(new int[]{19782}) + currentTime.monthDay);
		}
		if (lastWeekDay != currentTime.weekDay) {
			lastWeekDay = currentTime.weekDay;
			variables.updateValue(decrypt_string.decrypt(new int[]{12415,27,30,6,32,16,25,32,8,26,26,20}),
					decrypt_string.decrypt(new int[]{19782}) + (currentTime.weekDay + 1));
		}
		if (lastHour != currentTime.hour) {
			lastHour = currentTime.hour;
			variables.updateValue(decrypt_string.decrypt(new int[]{2226,218,221,199,192}),
					decrypt_string.decrypt(new int[]{19782}) + currentTime.hour);
			if (use12Hour) {
				String hour = formatTime(currentTime.hour % 12);
				if (!hour.equals(decrypt_string.decrypt(new int[]{56951,71,71}))) {
					variables.updateValue(decrypt_string.decrypt(new int[]{46639,71,64,90,93,29,27}), hour);
					variables.updateValue(decrypt_string.decrypt(new int[]{4531,219,220,198,193,130,129}), hour);
				} else {
					variables.updateValue(decrypt_string.decrypt(new int[]{46639,71,64,90,93,29,27}),
							decrypt_string.decrypt(new int[]{24387,114,113}));
					variables.updateValue(decrypt_string.decrypt(new int[]{4531,219,220,198,193,130,129}),
							decrypt_string.decrypt(new int[]{24387,114,113}));
				}
			} else {
				String hour = formatTime(currentTime.hour);
				variables.updateValue(decrypt_string.decrypt(new int[]{46639,71,64,90,93,29,27}), hour);
				variables.updateValue(decrypt_string.decrypt(new int[]{4531,219,220,198,193,130,129}), hour);
			}
		}
		if (lastMinute != currentTime.minute) {
			lastMinute = currentTime.minute;
			String minute = formatTime(currentTime.minute);
			variables.updateValue(decrypt_string.decrypt(new int[]{4611,110,106,109,118,119,102}), minute);
		}
	}

	/**
	 * showLoading runs only on the change to busy; the fixed suffix is appended to basePath only
	 * if missing, so file names can be joined straight onto it.
	 */
	private void prepareEngine() {
		if (!busy) {
			busy = true;
			engineHost.showLoading();
		}
		if (!this.basePath.endsWith(decrypt_string.decrypt(new int[]{47742,81}))) {
			this.basePath = basePath + decrypt_string.decrypt(new int[]{47742,81});
		}
	}

	public Context context;
	public boolean      wideScreen;
	public String       basePath;
	public VariableStore variables;
	public AnimationManager animator;
	/**
	 * Pixels per design unit, set by parseScreenConfig; 0 before that.
	 */
	public float        scale;
	public int          timeout = 2000;
	/**
	 * Set by loadView and cleared after loadScene returns on the worker thread.
	 */
	private boolean starting = false;
	private boolean loadFailed = false;
	public int          designWidth;
	public String secondaryText;
	public int          designHeight;
	public int          pageIndex = 0;
	/**
	 * Name-to-receiver registry filled by the parse methods; a later element with the same name
	 * replaces an earlier one.
	 */
	public HashMap<String, CommandReceiver> namedViews;
	public GestureLayout rootLayout;
	private AdEventListener sceneCallback;
	/**
	 * Holds only parseView elements; lifecycle, sound, mute and update calls go through it.
	 */
	private HashMap<String, ElementView> elementMap;
	public CopyOnWriteArrayList<ActionHandler> commands;
	public ArrayList<UnlockItem>       unlockItems;
	/**
	 * Bitmap handle to every view drawing it, filled by loadImage and read by invalidateBitmap.
	 */
	public HashMap<BitmapHandle, HashSet<View>> boundViews;
	public ArrayList<Bitmap>           bitmaps;
	public ArrayList<ScratchView>      pendingViews;
	/**
	 * Name to flattened dependency set, maintained by addDependency; no set holds a key of this
	 * map.
	 */
	private HashMap<String, HashSet<String>> dependencies;
	/**
	 * True from prepareEngine until applyState or the load-failure task; while set, show and hide
	 * skip resume and pause.
	 */
	public boolean      busy;
	private Handler clockHandler;
	public boolean      debugMode;
	public boolean      use12Hour;
	private BroadcastReceiver receiver;
	public boolean muteAll;
	private boolean     timerEnabled;
	/**
	 * Milliseconds per frame, 16 unless the scene sets a frame rate.
	 */
	public long frameInterval = 16;
	/**
	 * Visibility as tracked by show and hide; the posted start and failure tasks read it to decide
	 * whether to resume.
	 */
	private boolean              visible;
	private View           overlayView;
	private Time currentTime;
	/**
	 * Last written time fields, starting at -1 so the first updateTime writes every value.
	 */
	private int                  lastMinute;
	private int                  lastHour;
	private int                  lastWeekDay;
	private int                  lastMonthDay;
	private int                  lastMonth;
	private int                  lastYear;
	private HashMap<String, Callback2<XmlPullParser, Void>> tagHandlers;
	private SceneLoader sceneLoader;
	/**
	 * Extra lifecycle objects resumed and paused after everything else, in list order.
	 */
	private ArrayList<Lifecycle> lifecycleHooks;
}
