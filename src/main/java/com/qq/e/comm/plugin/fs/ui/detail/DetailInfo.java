package com.qq.e.comm.plugin.fs.ui.detail;

/**
 * What the detail page of a full screen ad showed, handed to AdLauncher.reportDetailResult.
 */
public interface DetailInfo {
}
