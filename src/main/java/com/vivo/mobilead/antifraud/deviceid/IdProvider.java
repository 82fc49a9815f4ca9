/*
 * Keeps one device identifier in several places, SharedPreferences files and files on external
 * storage, and reads it back from whichever place still holds it. getInstance returns one shared
 * provider, and init must run before fillDeviceInfo, which reads every store without null checks;
 * the other getters return a fixed fallback string while their stores are missing. Each store goes
 * through BaseStore, which guards readValue and writeValue with a fair read-write lock. Each store
 * then reads either a named preference file and key (PreferenceStore) or a list of relative paths
 * under the external storage root (ExternalFileStore). getId reads three stores in a fixed
 * priority order, and saveId writes to two.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.context.ContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.IoUtils;
import com.vivo.mobilead.antifraud.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IdProvider {
    /**
     * Created lazily by getInstance under the class lock; every caller shares this object, so init
     * replaces the stores for all of them.
     */
    private static IdProvider instance;
    /**
     * The six stores are null until init succeeds, and getId, getPackageNameId, getFileId and
     * saveId check for that case.
     */
    private IdSource packageNameStore;
    private IdSource fileStore;
    private IdSource packageStore;
    private IdSource settingsStore;
    private IdSource storagePathStore;
    private IdSource encryptedStore;

    private static String namePrefix = "sm";

    private IdProvider() {
    }

    public static IdProvider getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (IdProvider.class) {
                if (instance == null) {
                    instance = new IdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Tries the stores in list order and returns the first non-empty read; a store that throws is
     * skipped, and if none yields a value the fixed string from decrypt_string.decrypt is
     * returned.
     */
    private static String firstNonEmpty(List<IdSource> stores) {
        for (IdSource store : stores) {
            try {
                String id = store.read();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable throwable) {}
        }
        return decrypt_string.decrypt(new int[]{63474});
    }

    /**
     * Needs all six stores to exist: a null field throws NullPointerException. The final setId
     * repeats the reads of getId, so the packageName and settings stores are read twice.
     */
    final void fillDeviceInfo(DeviceInfo deviceInfo) {
        deviceInfo.setPackageNameId(packageNameStore.read());
        deviceInfo.setFileId(fileStore.read());
        deviceInfo.setSettingsId(settingsStore.read());
        deviceInfo.setStoragePathId(storagePathStore.read());
        deviceInfo.setPackageId(packageStore.read());
        deviceInfo.setEncryptedId(encryptedStore.read());
        deviceInfo.setId(getId());
    }

    /**
     * Only two stores are written; settingsStore, packageStore, storagePathStore and
     * encryptedStore are read elsewhere but never written here. A store that init did not create
     * is skipped.
     */
    final void saveId(String id) {
        if (packageNameStore != null) {
            packageNameStore.write(id);
        }

        if (fileStore != null) {
            fileStore.write(id);
        }
    }

    /**
     * Any exception stops the remaining assignments, so stores built before the failure are kept
     * and the rest stay null. Note that PackageNameSource receives appId, while FileWritingSource
     * gets both values.
     */
    public final synchronized void init(String packageName, String appId) {
        try {
            this.packageNameStore = new PackageNameSource(appId);
            this.fileStore = new FileWritingSource(appId, packageName);
            this.settingsStore = new BuildPropSource();
            this.storagePathStore = new StoragePathSource();
            this.packageStore = new PackageSource();
            this.encryptedStore = new EncryptedExternalSource(packageName);
        } catch (Exception e) {}
    }

    /**
     * Priority is packageNameStore, then packageStore, then settingsStore; for example, if the
     * first read is empty and packageStore holds a value, that value wins and settingsStore is not
     * read. A read that times out on the lock returns a fallback string; if that string is
     * non-empty it ends the search just like a real id.
     */
    public final String getId() {
        synchronized(this) {
            List idList = new ArrayList();

            if (this.packageNameStore != null) {
                idList.add(packageNameStore);
            }

            if (this.packageStore != null) {
                idList.add(packageStore);
            }

            if (this.settingsStore != null) {
                idList.add(settingsStore);
            }

            Iterator iterator = idList.iterator();
            while (iterator.hasNext()) {
                String id = ((IdSource) iterator.next()).read();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
            return decrypt_string.decrypt(new int[]{51014});
        }
    }

    public final String getPackageNameId() {
        synchronized(this) {
            if(this.packageNameStore == null) {
                return decrypt_string.decrypt(new int[]{4305});
            }

            return packageNameStore.read();
        }
    }

    public final String getFileId() {
        synchronized(this){
            if(this.fileStore == null) {
                return decrypt_string.decrypt(new int[]{39374});
            }

            return fileStore.read();
        }
    }

    static final class SystemPropSource extends PreferenceStore {
        /**
         * Both names are computed once when the class loads, unlike BuildPropSource, which
         * computes them again on each call.
         */
        private static final String prefsNameConst = StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{39257, 96, 58, 96, 105, 96, 107, 61, 104, 97, 58, 96, 110, 97, 56, 96, 107, 96, 56, 96, 111}));
        private static final String keyNameConst = StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{26200, 97, 58, 97, 57, 96, 97, 97, 110, 97, 59, 97, 57, 97, 110, 97, 58}));

        SystemPropSource() {
            super();
        }

        @Override
        protected final String getPrefsName() {
            return prefsNameConst;
        }

        @Override
        protected final String getKeyName() {
            return keyNameConst;
        }
    }

    static final class BuildPropSource extends PreferenceStore {
        BuildPropSource() {
            super();
        }

        @Override
        protected final String getPrefsName() {
            // Recomputed on every read or write; the preference file name and key come from two
            // different constant strings.
            return StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{5402, 35, 121, 35, 42, 35, 40, 126, 43, 34, 121, 35, 45, 34, 123, 35, 40, 35, 123, 35, 44}));
        }

        @Override
        protected final String getKeyName() {
            return StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{32978, 235, 176, 235, 179, 234, 235, 235, 228, 235, 177, 235, 179, 235, 228, 235, 176}));
        }
    }

    static final class StoragePathSource extends ExternalFileStore {
        private static final String fileName = StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{20011, 19, 72, 18, 28, 19, 74, 18, 25, 18, 74, 18, 29, 79, 26, 19, 73, 19, 28, 19, 73}));
        /**
         * Holds exactly one relative path, which ExternalFileStore joins to the external storage
         * root.
         */
        private List<String> paths = new ArrayList();

        StoragePathSource() {
            this.paths.add(fileName);
        }

        @Override
        protected final List<String> getPaths() {
            return this.paths;
        }
    }

    static final class PackageSource extends PreferenceStore {
        private static final String suffix = StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{8254, 95, 14, 6, 93, 7, 9, 6, 95, 7, 12, 7, 95, 7, 8}));

        @Override
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return decrypt_string.decrypt(new int[]{42640});
            }
            return SMSDK.xx6(value, getPrefsName());
        }

        @Override
        protected final String getPrefsName() {
            Context context = ContextHolder.context;
            if (context == null) {
                return null;
            }

            // The file name is a digest of the running app's package name plus a constant suffix,
            // so it is the same on every call for one app.
            return IoUtils.digest(context.getPackageName() + suffix);
        }

        PackageSource() {
            super();
        }

        @Override
        protected final String getKeyName() {
            // The key equals the preference file name, so one digest names both the file and its
            // single entry.
            return getPrefsName();
        }
    }

    static final class EncryptedExternalSource extends ExternalFileStore {
        private static final String[] storageDirs = {decrypt_string.decrypt(new int[]{50046}), StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{24950, 20, 20, 20, 21, 20, 64, 20, 68})), StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{36100, 101, 98, 61, 50, 61, 103, 60, 102, 60, 101, 60, 96, 61, 101, 60, 103})), StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{21027, 65, 65, 26, 19, 27, 27, 26, 18, 26, 16, 26, 19, 26, 70, 26, 65})), StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{30680, 186, 186, 225, 232, 225, 187, 224, 185, 225, 234, 225, 185, 225, 233, 224, 186, 224, 187}))};
        private static final String baseName = StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{53065, 45, 120, 113, 43, 112, 126, 113, 40, 112, 123, 112, 45, 112, 42, 112, 44, 112, 42, 112, 126, 112, 40, 40, 121, 112, 127, 112, 43, 113, 126, 40, 121}));
        private String fileName;
        private List<String> filePaths;

        EncryptedExternalSource(String name) {
            super();

            // The argument comes from init's packageName, so each host package gets its own file
            // name in the same five directories.
            this.fileName = baseName + name;
            this.filePaths = new ArrayList();
            String[] storageDirs = EncryptedExternalSource.storageDirs ;
            int i = 0;
            // The bound 5 matches the five entries of storageDirs; each path stays relative, and
            // the storage root is prepended at read or write time.
            while (i < 5) {
                this.filePaths.add(storageDirs[i] + File.separator + this.fileName);
                i++;
            }
        }

        @Override
        protected final List<String> getPaths() {
            return this.filePaths;
        }

        @Override
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return decrypt_string.decrypt(new int[]{25697});
            }
            // The file name, not the full path, is passed to SMSDK.xx6 with the value, so every
            // directory copy goes through the same call.
            return SMSDK.xx6(value, this.fileName);
        }
    }

    static final class PackageNameSource extends PreferenceStore {
        /**
         * Stays null when there is no Context or the digest throws; then PreferenceStore sees an
         * empty name and key, returns null on read and skips writes.
         */
        private String packageId;

        PackageNameSource(String packageName) {
            super();
            Context context = ContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                // init passes appId here; the digest input is that argument, a fixed separator,
                // then the running app's package name.
                this.packageId = IoUtils.digest(new StringBuilder().append(packageName).append(decrypt_string.decrypt(new int[]{21444, 155})).append(context.getPackageName()).toString());
            } catch (Exception e) {
            }
        }

        @Override
        protected final String getPrefsName() {
            return this.packageId;
        }

        @Override
        protected final String getKeyName() {
            return this.packageId;
        }
    }

    static final class FileWritingSource extends ExternalFileStore {
        private static final String[] storageDirs = {StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{26086, 130, 215, 223, 131, 223, 215, 223, 132, 223, 214, 222, 130, 223, 208, 223, 132})), StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{59211, 42, 45, 114, 125, 114, 40, 115, 41, 115, 42, 115, 47, 114, 42, 115, 40})), StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{6798, 236, 236, 183, 190, 182, 182, 183, 191, 183, 189, 183, 190, 183, 235, 183, 236})), StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{59408, 114, 114, 41, 32, 41, 115, 40, 113, 41, 34, 41, 113, 41, 33, 40, 114, 40, 115}))};
        private static final String fileName = StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{22070, 82, 7, 14, 84, 15, 1, 14, 87, 15, 4, 15, 82, 15, 85, 15, 83, 15, 85, 15, 1, 15, 87, 87, 6}));
        /**
         * The appId from init is prefixed to every value this store writes.
         */
        private String idValue;
        private List<String> filePaths;

        FileWritingSource(String id, String packageName) {
            super();
            this.idValue = id;

            // The host package name is appended, so different apps write to different files in the
            // same directories.
            String name = fileName + packageName;

            filePaths = new ArrayList();
            String[] storageDirs = FileWritingSource.storageDirs ;
            int i = 0;
            // The bound 4 matches the four entries of storageDirs.
            while (i < 4 ) {
                this.filePaths.add(storageDirs[i] + File.separator + name);
                i++;
            }
        }

        @Override
        protected final List<String> getPaths() {
            return filePaths;
        }

        /**
         * Only writes are encoded; readValue is inherited unchanged and returns the stored encoded
         * text as-is.
         */
        @Override
        public final void write(String value) {
            try {
                // The prefix and separator are added before encoding, so even an empty value yields a
                // non-empty payload that passes the check in BaseStore.write. An IOException from
                // encoding drops the write silently.
                super.write(IoUtils.encodeBytes(new StringBuilder().append(idValue)
                        .append(decrypt_string.decrypt(new int[]{49899, 180})).append(value).toString().getBytes()));
            } catch (IOException e) {}
        }
    }

    abstract static class ExternalFileStore extends BaseStore {
        protected abstract List<String> getPaths();

        @Override
        public final void writeValue(String value) {
            try {
                // The flag check returns before any path is touched, so nothing is written unless
                // IoUtils reports this flag as set.
                if (!IoUtils.isFlagSet(decrypt_string.decrypt(new int[]{32498, 147, 156, 150, 128, 157, 155, 150, 220, 130, 151, 128, 159, 155, 129, 129, 155, 157, 156, 220, 165, 160, 187, 166, 183, 173, 183, 170, 166, 183, 160, 188, 179, 190, 173, 161, 166, 189, 160, 179, 181, 183}))) {
                    return;
                }

                boolean disableSD = false;
                Set<String> asset = VivoAntiFraud.option.getDisabledFeatures();
                if (asset != null) {
                    if (asset.contains(StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{32103, 95, 4, 94, 5, 5, 4, 94, 2, 94, 4, 94, 80, 94, 6, 5, 84, 94, 81, 94, 85, 94, 81, 95, 5})))) {
                        disableSD = true;
                    }
                }

                if(disableSD) {
                    return;
                }

                // Paths are tried in list order, and each one is joined to the storage root on its
                // own.
                List<String> pathList = getPaths();
                if (pathList == null || pathList.size() == 0) {
                    return;
                }

                String storageRoot = getStorageRoot();

                Iterator<String> it = pathList.iterator();
                while (it.hasNext()) {
                    String path = it.next();
                    String filePath = storageRoot + File.separator + path;
                    File file = new File(filePath);
                    // A failure on one path does not stop the remaining paths.
                    try {
                        // An existing file is never overwritten, so the first value written to a
                        // path stays there; later writes only fill paths that are still missing.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            String tempPath = file.getPath();
                            File tmpFile = new File(tempPath + decrypt_string.decrypt(new int[]{63965, 243, 169, 176, 173}));

                            // BaseStore.write already rejects empty values, so this branch only
                            // catches callers that reach writeValue another way; its exception is
                            // swallowed per path.
                            if (!StringUtil.isEmpty(value)) {
                                // Write to a temporary file first, then move it into place.
                                FileWriter writer = null;
                                try {
                                    writer = new FileWriter(tmpFile);
                                    writer.write(value);
                                } catch (Throwable th) {
                                    if (writer != null) {
                                        writer.close();
                                    }
                                    throw th;
                                }
                                // The writer is closed before the rename so the whole value is on
                                // disk when the file appears under its final name; the result of
                                // renameTo is not checked.
                                writer.close();
                                tmpFile.renameTo(file);
                            } else {
                                throw new IOException(decrypt_string.decrypt(new int[]{8332, 234, 229, 224, 233, 172, 227, 254, 172, 238, 245, 248, 233, 255, 172, 233, 225, 252, 248, 245}));
                            }
                        }
                    } catch (Exception e) {}
                }
            } catch (Exception e) {}
        }

        private static String getStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        /**
         * Failure cases return different values: null when the flag is unset or there are no
         * paths, and the fixed idReadError string when the feature is disabled, no file exists or
         * an exception occurs.
         */
        @Override
        public String readValue() {
            String idReadError = decrypt_string.decrypt(new int[]{30644});

            try {
                if (!IoUtils.isFlagSet(decrypt_string.decrypt(new int[]{51227, 122, 117, 127, 105, 116, 114, 127, 53, 107, 126, 105, 118, 114, 104, 104, 114, 116, 117, 53, 73, 94, 90, 95, 68, 94, 67, 79, 94, 73, 85, 90, 87, 68, 72, 79, 84, 73, 90, 92, 94}))) {
                    return null;
                }

                boolean disableSD = false;
                Set<String> asset = VivoAntiFraud.option.getDisabledFeatures();
                if (asset != null) {
                    if (asset.contains(StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{20413, 133, 222, 132, 223, 223, 222, 132, 216, 132, 222, 132, 138, 132, 220, 223, 142, 132, 139, 132, 143, 132, 139, 133, 223})))) {
                        disableSD = true;
                    }
                }

                if(disableSD) {
                    return idReadError;
                }

                List<String> pathList = getPaths();
                if (pathList == null || pathList.size() == 0) {
                    return null;
                }

                String storageRoot = getStorageRoot();

                // Returns the first existing file in list order, so the earlier directories take
                // priority; a failing read on one file moves on to the next.
                for (String path : pathList) {
                    File file = new File(storageRoot + File.separator + path);
                    try {
                        if (file.exists()) {
                            return IoUtils.readFile(file);
                        }
                    } catch (Exception e) {}
                }
            } catch (Exception e) {
            }
            return idReadError;
        }

        private ExternalFileStore() {
            super();
        }
    }

    abstract static class PreferenceStore extends BaseStore {
        protected abstract String getKeyName();

        protected abstract String getPrefsName();

        /**
         * Returns null without a Context, and both the read and write paths check for it;
         * MODE_PRIVATE keeps the file inside the app's own data.
         */
        private static SharedPreferences getPreferences(String prefsName) {
            Context context = ContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        @Override
        public String readValue() {
            String idErrorValue = decrypt_string.decrypt(new int[]{31029});
            try {
                String name = getPrefsName();
                String key = getKeyName();
                // An empty name or key gives null rather than the error value, so callers can tell
                // a missing Context from a missing entry.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return null;
                }

                SharedPreferences prefs = getPreferences(name);
                if (prefs == null) {
                    return null;
                }

                // A missing key returns idErrorValue, the same value as a thrown exception.
                return prefs.getString(key, idErrorValue);
            } catch (Exception e) {}
            return idErrorValue;
        }

        @Override
        public final void writeValue(String value) {
            try {
                String name = getPrefsName();
                String key = getKeyName();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return;
                }

                SharedPreferences prefs = getPreferences(name);
                if (prefs == null) {
                    return;
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                // apply saves in the background, so a read right after this may still see the old
                // file contents on disk, though the in-memory preferences already hold the new
                // value.
                editor.apply();
            } catch (Exception e) {}
        }

        private PreferenceStore() {
            super();
        }
    }

    abstract static class BaseStore implements IdSource {
        /**
         * Fair, so waiting writers are not starved by a steady stream of readers.
         */
        private ReadWriteLock lock;

        protected abstract String readValue();

        protected abstract void writeValue(String value);

        @Override
        public final String read() {
            try {
                // Readers wait at most 50 ms; if a write holds the lock longer, or the thread is
                // interrupted, the fixed fallback string below is returned instead of blocking.
                if (this.lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        // Readers can hold the lock at the same time; only writeValue excludes
                        // them.
                        return readValue();
                    }
                    finally {
                        this.lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {}
            return decrypt_string.decrypt(new int[]{8899});
        }

        @Override
        public void write(String value) {
            // Empty or null values are dropped before any locking, so no store can be cleared
            // through write.
            if (!TextUtils.isEmpty(value)) {
                try {
                    // Unlike read, this waits without a timeout until all readers have released
                    // the lock.
                    this.lock.writeLock().lock();
                    writeValue(value);
                } catch (Exception e) {}
                finally {
                    this.lock.writeLock().unlock();
                }
            }
        }

        private BaseStore() {
            this.lock = new ReentrantReadWriteLock(true);
        }
    }

    /**
     * The one contract all stores share: read returns a string or a fallback and write stores a
     * value; the stores catch their own exceptions.
     */
    interface IdSource {
        String read();

        void write(String value);
    }
}
