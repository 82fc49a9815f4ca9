package com.bytedance.sdk.component.store.shared;

import com.bytedance.sdk.component.store.PreferenceStore;

/**
 * A PreferenceStore shared between the app's processes.
 */
public interface SharedPreferenceStore extends PreferenceStore {
}
