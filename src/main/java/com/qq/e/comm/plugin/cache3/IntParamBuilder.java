/*
 * Extends ParamBuilder with setters that put a network type, an int and a long under fixed keys,
 * and reports its own name through getName. The int and long setters return this so calls can be
 * chained.
 */
package com.qq.e.comm.plugin.cache3;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.NetworkType2;

public class IntParamBuilder extends ParamBuilder {

    public IntParamBuilder(int action) {
        super(action);
    }

    public IntParamBuilder(String posId) {
        super(posId);
    }

    /**
     * A null network type adds nothing; otherwise its integer type is stored.
     */
    public void putParams(NetworkType2 networkType) {
        if (networkType != null) {
            Integer ntype = networkType.getType();
            put(decrypt_string.decrypt(new int[]{25859, 96, 119}), ntype);
        }
    }

    public IntParamBuilder setIntParam(int action) {
        put(decrypt_string.decrypt(new int[]{31197, 175, 174}), action);
        return this;
    }

    public IntParamBuilder setLongParam(long msg) {
        put(decrypt_string.decrypt(new int[]{49818, 254, 239}), msg);
        return this;
    }

    @Override
    protected String getName() {
        return decrypt_string.decrypt(new int[]{35192, 8, 17});
    }
}
