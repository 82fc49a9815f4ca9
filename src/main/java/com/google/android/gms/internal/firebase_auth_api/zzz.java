package com.google.android.gms.internal.firebase_auth_api;

import java.util.Iterator;

/** How a splitter finds its pieces in a text. */
interface zzz {
    Iterator<String> zza(zzt splitter, CharSequence sequence);
}
