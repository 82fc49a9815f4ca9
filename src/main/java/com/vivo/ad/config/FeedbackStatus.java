package com.vivo.ad.config;

import java.io.Serializable;

/**
 * Whether negative feedback on an ad has been sent (the feedback dialog is not shown again).
 */
public class FeedbackStatus implements Serializable {
    private boolean submitted;

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
