package com.google.firebase.au00th;

/** What an emailed action code is for, and the email it names. */
public interface ActionCodeResult {
    int getOperation();

    String getEmail();
}
