package com.qq.e.comm.plugin.core.json;

/**
 * Settings delivered as a file by the server, with grouped values.
 */
class FileStore extends JsonStorage {

    FileStore() {
        super();
    }

    FileStore(String str) {
        super(str);
    }
}
