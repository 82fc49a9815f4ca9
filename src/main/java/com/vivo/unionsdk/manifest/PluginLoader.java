/*
 * Builds a PackageComponents description of the running app's own installed package by parsing its
 * APK with a parser class reached through reflection. loadPluginInfo picks the constructor and
 * parse method by SDK level, then reads five fields from the parsed object by name. Each field
 * goes to an add* helper, which copies activities, receivers, services, class names or meta-data.
 * The reflection helpers make members accessible and rethrow any failure unchanged through
 * sneakyThrow, so each lookup or invocation error reaches loadPluginInfo's catch, which logs it
 * and returns null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.vivo.unionsdk.PackageComponents;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PluginLoader {
    /**
     * Returns null when the app's ApplicationInfo cannot be found or when any parsing step throws.
     * The result is returned only after all five helpers finish, so a partly filled object is
     * never returned.
     */
    public static PackageComponents loadPluginInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            PackageComponents packageComponents = new PackageComponents();
            boolean isPreLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            // Older platforms take the source path in the constructor and extra parse arguments
            Class<?>[] paramTypes = new Class<?>[]{String.class};
            Object[] args = new Object[]{applicationInfo.sourceDir};
            if (!isPreLollipop) {
                paramTypes = null;
                args = null;
            }
            // With paramTypes and args null, the no-arg constructor is used on API 21 and later.
            Object parser = newInstance(decrypt_string.decrypt(new int[]{46760, 201, 198, 204, 218, 199, 193, 204, 134, 203, 199, 198, 220, 205, 198, 220, 134, 216, 197, 134, 248, 201, 203, 195, 201, 207, 205, 248, 201, 218, 219, 205, 218}), paramTypes, args);
            // Both variants are looked up only among methods declared on the parser's own runtime
            // class, and both are later invoked with 0 as the final int argument.
            Method parseMethod = isPreLollipop ?
                    findMethod(parser, decrypt_string.decrypt(new int[]{43984, 160, 177, 162, 163, 181, 128, 177, 179, 187, 177, 183, 181}), File.class, String.class, DisplayMetrics.class, Integer.TYPE) :
                    findMethod(parser, decrypt_string.decrypt(new int[]{43984, 160, 177, 162, 163, 181, 128, 177, 179, 187, 177, 183, 181}), File.class, Integer.TYPE);
            // Default DisplayMetrics are used only by the pre-Lollipop parse call but are built on
            // both paths.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Object parsedPackage;
            if (isPreLollipop) {
                parsedPackage = parseMethod.invoke(parser, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, metrics, 0);
            } else {
                parsedPackage = parseMethod.invoke(parser, new File(applicationInfo.sourceDir), 0);
            }
            // The first list is recorded as activities and the second as receivers, as chosen by
            // the isReceiver flag passed to each call.
            addActivities(packageComponents, findDeclaredField(parsedPackage, decrypt_string.decrypt(new int[]{49003, 10, 8, 31, 2, 29, 2, 31, 2, 14, 24})).get(parsedPackage), false);
            addActivities(packageComponents, findDeclaredField(parsedPackage, decrypt_string.decrypt(new int[]{2215, 213, 194, 196, 194, 206, 209, 194, 213, 212})).get(parsedPackage), true);
            addServices(packageComponents, findDeclaredField(parsedPackage, decrypt_string.decrypt(new int[]{30396, 207, 217, 206, 202, 213, 223, 217, 207})).get(parsedPackage));
            // This field is cast to a raw ArrayList and read as strings; a null value is skipped
            // by the helper.
            addClassNames(packageComponents, (ArrayList) findDeclaredField(parsedPackage, decrypt_string.decrypt(new int[]{749, 159, 136, 156, 152, 136, 158, 153, 136, 137, 189, 136, 159, 128, 132, 158, 158, 132, 130, 131, 158})).get(parsedPackage));
            addMetaData(packageComponents, (Bundle) findDeclaredField(parsedPackage, decrypt_string.decrypt(new int[]{19298, 15, 35, 18, 18, 47, 7, 22, 3, 38, 3, 22, 3})).get(parsedPackage));
            return packageComponents;
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{61368, 232, 217, 219, 211, 217, 223, 221, 232, 217, 202, 203, 221, 202}), decrypt_string.decrypt(new int[]{44645, 21, 4, 23, 22, 0, 53, 4, 6, 14, 4, 2, 0, 69, 0, 29, 6, 0, 21, 17, 12, 10, 11, 95, 69}), e);
            return null;
        }
    }

    /**
     * Each list element carries an ActivityInfo in a declared field, which supplies the name and
     * theme, and an IntentFilter list in a public field. A null list adds nothing.
     */
    private static void addActivities(PackageComponents packageComponents, Object activityInfos, Boolean isReceiver) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        ArrayList<Object> array = (ArrayList<Object>) activityInfos;
        if (array == null) {
            return;
        }
        for (Object item : array) {
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(item, decrypt_string.decrypt(new int[]{3546, 179, 180, 188, 181})).get(item);
            ActivityComponent component = new ActivityComponent(activityInfo.name);
            component.setTheme(activityInfo.theme);
            // getField also finds public fields inherited from superclasses, unlike
            // findDeclaredField, so the filter list is read even when it is declared on a parent
            // class.
            ArrayList<IntentFilter> filters = (ArrayList<IntentFilter>) findPublicField(item, decrypt_string.decrypt(new int[]{11951, 198, 193, 219, 202, 193, 219, 220})).get(item);
            if (filters != null) {
                for (IntentFilter intentFilter : filters) {
                    component.addIntentFilter(intentFilter);
                }
            }
            if (isReceiver) {
                packageComponents.addReceiver(component);
            } else {
                packageComponents.addActivity(component);
            }
        }
    }

    /**
     * Services keep only the class name from their ServiceInfo; no theme or filters are copied,
     * and a null list adds nothing.
     */
    private static void addServices(PackageComponents packageComponents, Object serviceInfos) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        ArrayList<Object> array = (ArrayList<Object>) serviceInfos;
        if (array == null) {
            return;
        }
        for (Object item : array) {
            ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(item, decrypt_string.decrypt(new int[]{15747, 234, 237, 229, 236})).get(item);
            packageComponents.addService(new ComponentBase(serviceInfo.name));
        }
    }

    /**
     * Each name becomes a bare ComponentBase; a null list adds nothing.
     */
    private static void addClassNames(PackageComponents packageComponents, ArrayList<String> classNames) {
        if (classNames == null) {
            return;
        }
        Iterator<String> it = classNames.iterator();
        while (it.hasNext()) {
            packageComponents.addComponent(new ComponentBase(it.next()));
        }
    }

    /**
     * A null Bundle leaves the meta-data already held by packageComponents untouched.
     */
    private static void addMetaData(PackageComponents packageComponents, Bundle extras) {
        if (extras == null) {
            return;
        }
        packageComponents.setMetaData(extras);
    }

    /**
     * A null paramTypes selects the no-arg constructor, and a null args calls it with no arguments.
     */
    private static Object newInstance(String className, Class<?>[] paramTypes, Object[] args) {
        try {
            Constructor declaredConstructor;
            // Catching Throwable covers a missing class, a missing constructor and an exception
            // thrown by the constructor, and sneakyThrow rethrows each one as is.
            Class<?> classForName = Class.forName(className);
            if (paramTypes == null) {
                declaredConstructor = classForName.getDeclaredConstructor();
            } else {
                declaredConstructor = classForName.getDeclaredConstructor(paramTypes);
            }
            if (args == null) {
                return declaredConstructor.newInstance();
            }
            return declaredConstructor.newInstance(args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Matching is by name and exact parameter types on the target's runtime class only. The result
     * is made accessible so that non-public methods can be invoked.
     */
    private static Method findMethod(Object target, String methodName, Class<?>... paramTypes) {
        try {
            Class<?> targetClass = target.getClass();
            Method declaredMethod = targetClass.getDeclaredMethod(methodName, paramTypes);
            declaredMethod.setAccessible(true);
            return declaredMethod;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only fields declared directly on the target's runtime class are found here; the field is
     * made accessible so private values can be read.
     */
    private static Field findDeclaredField(Object target, String fieldName) {
        try {
            Class<?> targetClass = target.getClass();
            Field declaredField = targetClass.getDeclaredField(fieldName);
            if (declaredField == null) {
                declaredField = targetClass.getField(fieldName);
            }
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static Field findPublicField(Object target, String fieldName) {
        try {
            Class<?> targetClass = target.getClass();
            Field publicField = targetClass.getField(fieldName);
            publicField.setAccessible(true);
            return publicField;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
