package com.vivo.mobilead.device;

/**
 * Receives the advertising id (OAID) a vendor service answered, or why none came.
 */
public interface IdCallback {
    void onSuccess(String id);

    void onFailure(Exception e);
}
