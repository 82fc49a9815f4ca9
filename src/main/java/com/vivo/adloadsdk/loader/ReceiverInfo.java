package com.vivo.adloadsdk.loader;

import java.util.List;

/**
 * A broadcast receiver a plugin declares, with its meta values.
 */
public class ReceiverInfo extends ComponentInfo {
    public List<String> metaValues;
}
