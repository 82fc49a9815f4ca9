package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

/**
 * A repeated int or enum field of a billing protocol message.
 */
final class zzcx extends ArrayList<Integer> {
}
