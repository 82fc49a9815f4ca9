package com.vivo.unionsdk.dynamic.client.hook;

import android.app.Activity;

/**
 * The host activity of a plugin client's pages; LoginManager tells it apart from the game's own
 * activities by its class name.
 */
public class PluginActivity extends Activity {
}
