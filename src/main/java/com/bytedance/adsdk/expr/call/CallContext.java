/*
 * Holds the name and the evaluated arguments of one function call. FunctionCallNode fills a new
 * instance on each evaluation, and toString renders both fields, with the arguments listed through
 * Arrays.toString.
 */
package com.bytedance.adsdk.expr.call;

import com.common.decrypt_string;

import java.util.Arrays;

public class CallContext {
    private String name;
    private Object[] args;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        // The array reference is kept as given, so later writes by the caller to the same array
        // show through getArgs.
        this.args = args;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as the text null rather than throwing.
        return decrypt_string.decrypt(new int[]{3070, 179, 155, 138, 150, 145, 154, 172, 155, 141, 139, 146, 138, 133, 147, 155, 138, 150, 145, 154, 176, 159, 147, 155, 195, 217}) + name + "'" + decrypt_string.decrypt(new int[]{1841, 29, 17, 80, 67, 86, 66, 12}) + Arrays.toString(args) + "}";
    }
}
