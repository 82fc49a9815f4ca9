package com.google.android.gms.internal.firebase_auth_api;

/**
 * Marker type. It adds nothing to JsonSerializable.
 */
public interface JsonPayload extends JsonSerializable {}
