package com.google.firebase.auth;

/** What an emailed action code is for, and the email it names. */
public interface ActionCodeResult {
    int getOperation();

    String getEmail();
}
