package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

/**
 * A repeated message or text field of a billing protocol message.
 */
final class zzcz extends ArrayList<Object> {
}
