package com.google.android.gms.internal.play_billing;

/**
 * The extension registry a message is parsed with. The billing protocol's messages declare no
 * extensions, so a parse reads no entries from it.
 */
public class zzcd {
}
