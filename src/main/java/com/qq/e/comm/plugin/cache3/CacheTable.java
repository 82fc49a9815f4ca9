package com.qq.e.comm.plugin.cache3;

/**
 * A report table of the report database, under the name the database helper uses; the table
 * work is DeviceReporter's.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class CacheTable extends DeviceReporter {

    CacheTable(String tableName, ItemFactory factory) {
        super(tableName, factory);
    }
}
