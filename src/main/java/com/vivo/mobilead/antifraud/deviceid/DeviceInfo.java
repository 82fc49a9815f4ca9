package com.vivo.mobilead.antifraud.deviceid;

/**
 * The ids IdProvider's stores hold, as IdProvider.fillDeviceInfo copies them.
 */
class DeviceInfo {
    private String packageNameId;
    private String fileId;
    private String settingsId;
    private String storagePathId;
    private String packageId;
    private String encryptedId;
    private String id;

    void setPackageNameId(String packageNameId) {
        this.packageNameId = packageNameId;
    }

    void setFileId(String fileId) {
        this.fileId = fileId;
    }

    void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    void setStoragePathId(String storagePathId) {
        this.storagePathId = storagePathId;
    }

    void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }

    void setId(String id) {
        this.id = id;
    }
}
