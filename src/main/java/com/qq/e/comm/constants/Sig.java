package com.qq.e.comm.constants;

/**
 * Build-time signature of the plugin shipped in assets. This build sets none.
 */
public class Sig {

    public static final String ASSET_PLUGIN_SIG = null;
}
