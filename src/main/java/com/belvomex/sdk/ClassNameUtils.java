/*
 * Checks which names in a delimited list can be loaded as classes in the running process and
 * reports the loadable ones as one string, using splitClassNames to break the list apart.
 */
package com.belvomex.sdk;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ClassNameUtils {

    public static String loadAvailableClasses(String classNames) {
        String[] classNameArray = splitClassNames(classNames);
        List<String> available = new ArrayList<String>();

        if (classNameArray != null && classNameArray.length > 0) {
            for (String className : classNameArray) {
                try {
                    // Class.forName also initializes the class; only ClassNotFoundException is
                    // caught, so other linkage errors propagate to the caller.
                    Class.forName(className);
                    available.add(className);
                } catch (ClassNotFoundException ignored) {
                }
            }
        }

        if (!available.isEmpty()) {
            // List.toString gives a form like [a, b]; null means no input or nothing loadable.
            return available.toString();
        } else {
            return null;
        }
    }

    public static String[] splitClassNames(String classNames) {
        if (!TextUtils.isEmpty(classNames)) {
            String delimiter = decrypt_string.decrypt(new int[]{29440, 47, 47});
            // split reads the decoded delimiter as a regular expression and drops trailing empty
            // entries.
            return classNames.split(delimiter);
        } else {
            return null;
        }
    }
}
