package com.google.firebase.auth;

import java.util.List;

/** The second factors a user has enrolled. */
public abstract class MultiFactor {
    public abstract List<MultiFactorInfo> getEnrolledFactors();
}
