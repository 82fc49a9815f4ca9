package com.vivo.sdkplugin.verify;

/**
 * One step of a verification; it moves the session on with nextStep when it passes.
 */
public interface Step {
    void execute(StepContext stepContext);

    interface StepContext {
        void nextStep();
    }
}
