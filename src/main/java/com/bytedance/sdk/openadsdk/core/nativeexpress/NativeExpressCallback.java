package com.bytedance.sdk.openadsdk.core.nativeexpress;

import java.io.File;

/**
 * Told when a template file has been fetched (TemplateLoader.load): success with the stored file,
 * or failure with a null file.
 */
public interface NativeExpressCallback {
    void onResult(boolean success, File file);
}
