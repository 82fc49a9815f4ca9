package com.vivo.unionsdk.manifest;

/**
 * A meta-data entry the SDK needs in the app's manifest, with its expected value.
 */
public class MetaData extends ComponentBase {
    private final String value;

    public MetaData(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
