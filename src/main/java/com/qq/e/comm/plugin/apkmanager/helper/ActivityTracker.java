package com.qq.e.comm.plugin.apkmanager.helper;

/**
 * Per-task digits the APK reports pack into one number (ones, tens, hundreds, thousands and two
 * count digits), the task's group id and whether it is the primary task.
 */
public class ActivityTracker {
    public Integer groupId;
    public int onesDigit;
    public int tensDigit;
    public int hundredsDigit;
    public int thousandsDigit;
    public int countTensDigit;
    public int countHundredsDigit;
    public boolean primary;
}
