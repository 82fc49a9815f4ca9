package com.google.android.gms.internal.firebase_au00th_api;

/**
 * Empty class body; nothing here to configure or call.
 */
public final class zzwv {}
