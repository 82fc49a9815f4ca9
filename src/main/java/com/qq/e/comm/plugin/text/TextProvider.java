package com.qq.e.comm.plugin.text;

/**
 * Gives the text of one kind of report detail, by id.
 */
public interface TextProvider {
    String getDisplayText(int id);
}
