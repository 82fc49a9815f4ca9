package com.vivo.sdkplugin.reminder;

/**
 * Told on each tick of a repeating reminder timer, with the timer's tag.
 */
public interface ReminderListener {
    void onTick(String tag);
}
