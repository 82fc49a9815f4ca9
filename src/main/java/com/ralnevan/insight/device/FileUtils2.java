/*
 * Reads and writes the files behind crash reports: text joined by a separator, JSON arrays stored
 * one element per line, JSON objects, properties files and zip archives. buildCrashEntity and
 * createReport turn a crash folder into an EnsureReporter. readEntity parses the folder's
 * sectioned info file, up to six sibling JSON logs are merged in, and a status and header are
 * added; createReport then adds a launch entry, a report name and tags. createNativeMarker creates
 * a marker file and locks it through NativeImpl, and checkNativeMarker reports true when a fresh
 * lock attempt on that marker returns a negative result. Instances of the class are value holders
 * that pair a code with a message, a JSON object or bytes.
 */
package com.ralnevan.insight.device;

import android.text.TextUtils;

import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.ensure.EnsureReporter;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.report.ReportConfig;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor fixes the code: 0xCE for a string body, 0 for a JSON object, 0xCC for bytes, or
 * the int the caller passes. Only the payload that matches the constructor is set, and the other
 * payload fields stay null.
 */
public final class FileUtils2 {

    private final int code;
    private String message;
    private JSONObject json;
    private byte[] bytes;

    public FileUtils2(int code) {
        this.code = code;
    }

    /**
     * e must be non-null or getMessage throws; message is null when the throwable carries no
     * message.
     */
    public FileUtils2(int code, Throwable e) {
        this.code = code;
        this.message = e.getMessage();
    }

    public FileUtils2(String body) {
        this.code = 0xCE;
        this.message = body;
    }

    public FileUtils2(JSONObject json) {
        this.code = 0;
        this.json = json;
    }

    public FileUtils2(byte[] bytes) {
        this.code = 0xCC;
        this.bytes = bytes;
    }

    /**
     * None of the fixed-code constructors produce 0xCF, so an instance is invalid only when a
     * caller passes 0xCF to one of the int constructors.
     */
    public final boolean isValid() {
        return this.code != 0xCF;
    }

    /**
     * Reads the info file as lines joined by seprator, then splits it on that same separator to
     * get sections. String.split treats the separator as a regular expression, and trailing empty
     * sections are dropped. isJava chooses which default stack text is used when the file supplies
     * none, and it is also stored in the entity.
     */
    private static CrashEntity readEntity(File crashFile, boolean isJava) {
        String seprator = decrypt_string.decrypt(new int[]{35963,113});
        CrashEntity stacks = new CrashEntity();
        String crash = null;
        // logCat is the default stack text for the non-Java case and logCat2 the default for the
        // Java case; each is replaced when the file has its own stack section.
        String logCat = decrypt_string.decrypt(new int[]{42731, 162, 133, 157, 138, 135, 130, 143, 184, 159, 138, 136, 128, 197, 165, 132, 184, 159, 138, 136, 128, 170, 157, 138, 130, 135, 138, 137, 135, 142, 209, 203, 168, 138, 159, 136, 131, 203, 138, 203, 136, 153, 138, 152, 131, 203, 133, 132, 159, 203, 164, 164, 166, 203, 156, 130, 159, 131, 132, 158, 159, 203, 152, 159, 138, 136, 128, 197, 225});
        String logExt = null;
        String logCat2 = decrypt_string.decrypt(new int[]{27595, 130, 165, 189, 170, 167, 162, 175, 152, 191, 170, 168, 160, 229, 133, 164, 152, 191, 170, 168, 160, 138, 189, 170, 162, 167, 170, 169, 167, 174, 241, 235, 136, 170, 191, 168, 163, 235, 170, 235, 132, 132, 134, 235, 142, 179, 168, 174, 187, 191, 162, 164, 165, 235, 188, 162, 191, 163, 164, 190, 191, 235, 184, 191, 170, 168, 160, 229, 193});
        if (crashFile.exists()) {
            String content = null;
            try {
                // An IOException leaves content null, and a null content takes the same path as an
                // empty file.
                content = readFileText(crashFile.getAbsolutePath(), seprator);
            } catch (IOException ignore) {
            }
            if (!TextUtils.isEmpty(content)) {
                String[] sections = content.split(seprator);
                ArrayList<String> fields = new ArrayList<String>();
                StringBuilder extra = new StringBuilder();
                StringBuilder logCat1 = new StringBuilder();
                boolean hasEx = false;
                boolean hasLogcat = false;
                // The two marker sections are dropped. Sections before any marker fill fields by
                // position, those after the first marker go to logCat1, and everything after the
                // second marker goes to extra. This holds even when the first marker came earlier.
                for (String section : sections) {
                    if (!hasEx && section.startsWith(decrypt_string.decrypt(new int[]{48602,169,174,187,185,177,224}))) {
                        hasEx = true;
                    } else if (!hasLogcat && section.startsWith(decrypt_string.decrypt(new int[]{5181,88,79,79,7}))) {
                        hasLogcat = true;
                    } else if (hasLogcat) {
                        extra.append(section).append(seprator);
                    } else if (hasEx) {
                        logCat1.append(section).append(seprator);
                    } else {
                        fields.add(section);
                    }
                }
                // Sections before any marker map by position: 0 is the crash text, 1 the event
                // type, 2 the time and 3 logExt, and any missing position stays null. Example:
                // sections A, B, marker1, C, D give crash=A, eventType=B, time=null, logExt=null,
                // and logCat1 is C and D, each followed by the separator.
                crash = fields.size() > 0 ? fields.get(0) : null;
                String eventType = fields.size() >= 2 ? fields.get(1) : null;
                String time = fields.size() >= 3 ? fields.get(2) : null;
                logExt = fields.size() >= 4 ? fields.get(3) : null;
                // When the first marker is present but nothing follows it, the default text is
                // used, the same as when there is no marker at all.
                if (hasEx && logCat1.length() > 0) {
                    logCat = logCat1.toString();
                } else {
                    // et joins a prefix to the default text. time wins over eventType as the
                    // prefix. In the non-Java case with neither present, logCat keeps its initial
                    // native default unchanged.
                    String et = decrypt_string.decrypt(new int[]{11747,233,160,130,150,144,134,135,195,129,154,217,195});
                    if (time != null) {
                        logCat = time + et + (isJava ? logCat2 : logCat);
                    } else if (eventType != null) {
                        logCat = eventType + et + (isJava ? logCat2 : logCat);
                    } else if (isJava) {
                        logCat = logCat2;
                    }
                }
                // The sections after the second marker are appended under a fixed heading, either
                // to the file's own stack text or to the default chosen above.
                if (hasLogcat && extra.length() > 0) {
                    logCat = logCat + decrypt_string.decrypt(new int[]{57804, 198, 143, 173, 185, 191, 169, 168, 236, 174, 181, 246, 236, 133, 162, 186, 173, 160, 165, 168, 159, 184, 173, 175, 167, 226, 143, 190, 173, 191, 164, 155, 164, 169, 162, 155, 190, 165, 184, 169, 159, 184, 173, 175, 167, 246, 236, 130, 188, 184, 164, 236, 169, 190, 190, 163, 190, 236, 187, 164, 169, 162, 236, 168, 185, 161, 188, 188, 165, 162, 171, 236, 184, 164, 169, 236, 191, 184, 173, 175, 167, 246, 198}) + extra;
                }
            } else {
                if (isJava) {
                    logCat = logCat2;
                }
            }
        } else {
            if (isJava) {
                logCat = logCat2;
            }
        }
        // Four keys are always written. The crash and logExt values may be null when the file was
        // missing, empty or had too few leading sections.
        stacks.put(decrypt_string.decrypt(new int[]{49282,230,227,246,227}), logCat);
        stacks.put(decrypt_string.decrypt(new int[]{19861,229,231,250,246,240,230,230,202,251,244,248,240}), crash);
        stacks.put(decrypt_string.decrypt(new int[]{29142,181,164,183,165,190,137,162,190,164,179,183,178,137,184,183,187,179}), logExt);
        stacks.put(decrypt_string.decrypt(new int[]{55180,229,255,195,195,193}), isJava);
        return stacks;
    }

    /**
     * key is the part of the folder name after its last character 95 ('_'). When there is none,
     * lastIndexOf gives -1 and the whole name is used; for example, "x_42" gives "42".
     */
    public static EnsureReporter createReport(File crashRoot, CrashType type) {
        CrashEntity entity = buildCrashEntity(crashRoot);
        String name = crashRoot.getName();
        String key = name.substring(name.lastIndexOf(95) + 1);
        JSONObject custom = entity.getJson();
        JSONObject userLog = custom.optJSONObject(decrypt_string.decrypt(new int[]{35431,15,2,6,3,2,21}));
        String launchKey = decrypt_string.decrypt(new int[]{5738,31,4,3,27,31,15,53,1,15,19});
        // The launch entry is only added when the user-log object has no value under the launch
        // key. Its value joins a fixed prefix, the config id, the folder key and CrashType.LAUNCH
        // with a fixed separator, and any failure is only printed.
        if (userLog.optString(launchKey, null) == null) {
            try {
                String logs = decrypt_string.decrypt(new int[]{31261,124,115,121,111,114,116,121,66}) + ApmConfig.getInstance().getId()
                        + decrypt_string.decrypt(new int[]{63276,115}) + key + decrypt_string.decrypt(new int[]{63276,115}) + CrashType.LAUNCH;
                userLog.put(launchKey, logs);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        EnsureReporter report = new EnsureReporter();
        // A LAUNCH type takes the launch report name, and every other type takes the crash report
        // name.
        String logType = (type == CrashType.LAUNCH ? ReportConfig.getLaunchName() : ReportConfig.getCrashName());
        report.setCrashName(logType);
        report.setCustomData(entity.getJson());
        report.setTags(ReportConfig.getTags());
        return report;
    }

    /**
     * Reads the whole file with no path check, so a missing file surfaces as an IOException from
     * joinLines.
     */
    public static String readFileText(File file, String lf) throws IOException {
        return joinLines(file, lf);
    }

    public static String writeInfo(File info, String uuid, String pathFF, JSONObject moduleMap, boolean unnecessary) {
        return writeInfoFile(info, uuid, pathFF, moduleMap, unnecessary);
    }

    /**
     * Returns null for a null or empty path instead of throwing, so callers must check for null as
     * well as for IOException.
     */
    public static String readFileText(String path, String lf) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return joinLines(new File(path), lf);
    }

    /**
     * Returns true for a missing path and false for an existing path that cannot be written.
     * Inside a directory, each child is tried even after one fails; a plain file that cannot be
     * written makes the result false without an attempt to delete it. The directory itself is
     * deleted last, which fails while anything remains inside. An existing path that is neither a
     * file nor a directory gives true.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) { // !exist
            return true;
        } else if (file.canWrite()) { // exist & canWrite
            if (file.isFile()) { // is File
                return file.delete();
            } else if (file.isDirectory()) { // is Directory
                File[] files = file.listFiles();
                boolean ret = true;
                for (int i = 0; files != null && i < files.length; i++) {
                    boolean isFile = files[i].isFile();
                    if (isFile && !files[i].canWrite()) {
                        ret = false;
                    } else { // target file delete
                        boolean deleted;
                        if (isFile) {
                            deleted = files[i].delete();
                        } else {
                            // Subdirectories go back through deleteFile, so their own write check
                            // and recursion apply at every level.
                            deleted = deleteFile(files[i]);
                        }
                        ret = ret & deleted;
                    }
                }
                // The non-short-circuit &= still attempts this delete when earlier children
                // failed.
                ret &= file.delete(); // target file end delete
                return ret;
            } else {
                return true;
            }
        } else { // exist & denyWrite
            return false;
        }
    }

    /**
     * Returns null for an empty path, an unreadable file or invalid JSON. Missing string fields
     * become empty strings through optString, and the enabled flag defaults to false.
     */
    public static EnsureReporter readReport(String report) {
        try {
            String infoText = readFileText(report, decrypt_string.decrypt(new int[]{50094,164}));
            if (infoText == null) {
                return null;
            }
            JSONObject reportJSON = new JSONObject(infoText);
            EnsureReporter nativereport = new EnsureReporter();
            nativereport.setCrashName(reportJSON.optString(decrypt_string.decrypt(new int[]{60380,169,174,176})));
            nativereport.setCustomData(reportJSON.optJSONObject(decrypt_string.decrypt(new int[]{56624,82,95,84,73})));
            nativereport.setTag(reportJSON.optString(decrypt_string.decrypt(new int[]{6490,62,47,55,42,5,60,51,54,63})));
            nativereport.setEnabled(reportJSON.optBoolean(decrypt_string.decrypt(new int[]{8200,109,102,107,122,113,120,124}), false));
            return nativereport;
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * readLine strips line terminators, and the separator is put only between lines, never after
     * the last one. The check is on the builder's length, so an empty first line is not followed
     * by a separator: lines "", "b" with "|" give "b", while "a", "", "b" give "a||b". A null
     * separator concatenates the lines directly.
     */
    private static String joinLines(File file, String separator) throws IOException {
        BufferedReader from = null;
        StringBuilder to = new StringBuilder();
        try {
            from = new BufferedReader(new FileReader(file));
            String line;
            while ((line = from.readLine()) != null) {
                if (to.length() != 0 && separator != null) {
                    to.append(separator);
                }
                to.append(line);
            }
        } finally {
            IoUtils.close(from);
        }
        return to.toString();
    }

    /**
     * Creates the directory when it is absent and writes a four-key JSON object to fname inside
     * it. The absolute path is returned even when the write threw, because JSON and IO errors are
     * only printed.
     */
    private static String writeInfoFile(File dir, String fname, String pathFF, JSONObject moduleMap, boolean unnecessary) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fname);
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{34707,230,225,255}), pathFF);
            json.put(decrypt_string.decrypt(new int[]{14511,205,192,203,214}), moduleMap);
            json.put(decrypt_string.decrypt(new int[]{9516,72,89,65,92,115,74,69,64,73}), decrypt_string.decrypt(new int[]{6999}));
            json.put(decrypt_string.decrypt(new int[]{11580,89,82,95,78,69,76,72}), unnecessary);
            FileUtils2.writeJsonObject(file, json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Each line is added as a raw string and is not parsed as JSON. A positive offset skips that
     * many characters and then discards the rest of that line, so reading resumes at the next full
     * line. If the offset falls exactly at the start of a line, that whole line is discarded.
     */
    public static JSONArray readJsonLines(File file, long offset) throws IOException {
        BufferedReader rd = null;
        JSONArray arr = new JSONArray();
        try {
            rd = new BufferedReader(new FileReader(file));
            if (offset > 0) {
                rd.skip(offset);
                rd.readLine();
            }
            String line;
            while ((line = rd.readLine()) != null) {
                arr.put(line);
            }
        } finally {
            IoUtils.close(rd);
        }
        return arr;
    }

    public static JSONArray readJsonLines(String logPath) throws IOException {
        if (TextUtils.isEmpty(logPath)) {
            return null;
        }
        // An offset of -1 makes the reader start at the first line with nothing skipped.
        return readJsonLines(new File(logPath), -1L);
    }

    /**
     * A null target does nothing. Missing parent folders are created, and the data is copied in 8
     * KB chunks. Any exception is printed and swallowed, so a partly written target can be left
     * behind.
     */
    public static void copyFile(File fromFile, File toFile) {
        if (toFile == null) {
            return;
        }
        FileInputStream from = null;
        FileOutputStream to = null;
        try {
            toFile.getParentFile().mkdirs();
            from = new FileInputStream(fromFile);
            to = new FileOutputStream(toFile);
            byte[] data = new byte[8192];
            int len;
            while ((len = from.read(data)) > 0) {
                to.write(data, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(from);
            IoUtils.close(to);
        }
    }

    /**
     * A null or empty map returns before the file is opened, so no file is created. Every key and
     * value must be non-null: Properties rejects null with a NullPointerException, and only
     * IOException is caught here.
     */
    public static void writeProperties(File filePath, Map<String, String> info) {
        if (info == null || info.isEmpty()) {
            return;
        }
        OutputStream os = null;
        try {
            Properties prop = new Properties();
            os = new FileOutputStream(filePath);
            Set<Map.Entry<String, String>> entrySet = info.entrySet();
            for (Map.Entry<String, String> e : entrySet) {
                String key = e.getKey();
                String value = e.getValue();
                prop.setProperty(key, value);
            }
            prop.store(os, decrypt_string.decrypt(new int[]{24654,32,33}));
        } catch (IOException e) {
            IoUtils.handleException(e);
        } finally {
            IoUtils.close(os);
        }
    }

    /**
     * A null array writes nothing. Unlike writeJsonObject, any failure while opening or writing is
     * swallowed, so the declared IOException is not raised by the write itself.
     */
    public static void writeJsonArray(File f, JSONArray json) throws IOException {
        if (json == null) {
            return;
        }
        f.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(f));
            JsonFiles.write(json, writer);
        } catch (Throwable ignore) {
        } finally {
            IoUtils.close(writer);
        }
    }

    /**
     * A null object writes nothing. Any failure while writing is rethrown as an IOException, and a
     * non-IO throwable is wrapped as its cause.
     */
    public static void writeJsonObject(File f, JSONObject json) throws IOException {
        if (json == null) {
            return;
        }
        f.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(f));
            JsonFiles.write(json, writer);
            writer.flush();
        } catch (Throwable t) {
            throw t instanceof IOException ? (IOException) t : new IOException(t);
        } finally {
            IoUtils.close(writer);
        }
    }

    /**
     * Null or empty content returns without touching the file. The bytes use the platform default
     * charset, and isAppend chooses between appending and truncating.
     */
    public static void writeString(File f, String content, boolean isAppend) throws IOException {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        f.getParentFile().mkdirs();
        FileOutputStream fop = null;
        try {
            fop = new FileOutputStream(f, isAppend);
            fop.write(content.getBytes());
            fop.flush();
        } finally {
            IoUtils.close(fop);
        }
    }

    /**
     * The source is added under a fixed root path, so the zip mirrors the source tree; a
     * plain-file source becomes a single entry.
     */
    public static void zipDirectory(String zipSource, String zipTarget) throws Exception {
        File zipFile = new File(zipSource);
        ZipOutputStream zos = null;
        try {
            File zipTargetFile = new File(zipTarget);
            zipTargetFile.getParentFile().mkdirs();
            zos = new ZipOutputStream(new FileOutputStream(zipTarget));
            addEntryToZip(zos, zipFile, decrypt_string.decrypt(new int[]{25276}));
        } finally {
            IoUtils.close(zos);
        }
    }

    /**
     * A fixed first entry is opened before any file. A directory argument contributes its children
     * at the top level without its own name, and a plain file is added under its name. Closing zos
     * also closes the caller's stream.
     */
    public static void zipFiles(OutputStream out, File... files) throws IOException {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(out);
            zos.putNextEntry(new ZipEntry(decrypt_string.decrypt(new int[]{3083,36})));
            for (File f : files) {
                addFilesToZip(zos, f);
            }
        } finally {
            IoUtils.close(zos);
        }
    }

    /**
     * A null or missing argument is skipped, and so is a directory whose listing returns null.
     */
    private static void addFilesToZip(ZipOutputStream zos, File zf) throws IOException {
        if (zf == null || !zf.exists()) {
            return;
        }
        File[] fileArray;
        if (zf.isDirectory()) {
            fileArray = zf.listFiles();
        } else {
            fileArray = new File[] {zf};
        }
        if (fileArray == null) {
            return;
        }
        for (File file : fileArray) {
            addEntryToZip(zos, file, file.getName());
        }
    }

    /**
     * A directory gets its own entry named relativePath plus the separator in slash. Its children
     * are named relativePath, then the separator, then the child name. When relativePath is empty,
     * the children take a fixed prefix instead. Files are copied into the current entry in 4 KB
     * chunks until read returns -1.
     */
    private static void addEntryToZip(ZipOutputStream zos, File target, String relativePath) throws IOException {
        if (target == null || !target.exists()) {
            return;
        }
        if (target.isDirectory()) {
            File[] fs = target.listFiles();
            if (fs == null) {
                return;
            }
            String slash = decrypt_string.decrypt(new int[]{51809,78});
            zos.putNextEntry(new ZipEntry(relativePath + slash));
            if(relativePath.length() == 0){
                relativePath = decrypt_string.decrypt(new int[]{36254});
            }else{
                relativePath += slash;
            }
            for (int i = 0; i < fs.length; i++) {
                addEntryToZip(zos, fs[i], relativePath + fs[i].getName());
            }
        } else {
            zos.putNextEntry(new ZipEntry(relativePath));
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(target);
                int size = 0;
                byte[] buf = new byte[4096];
                while (-1 != (size = fis.read(buf))) {
                    zos.write(buf, 0, size);
                }
            } finally {
                IoUtils.close(fis);
            }
        }
    }

    /**
     * IO and JSON errors are printed and give null. Tags are set only when the tag array is
     * present, and the other fields default to empty strings.
     */
    public static EnsureReporter readReportData(String path) {
        try {
            JSONObject reportJSON = new JSONObject(readFileText(path, decrypt_string.decrypt(new int[]{39670,252})));
            EnsureReporter reportData = new EnsureReporter();
            reportData.setSubject(reportJSON.optString(decrypt_string.decrypt(new int[]{42688,161,169,164})));
            reportData.setMessage(reportJSON.optString(decrypt_string.decrypt(new int[]{16921,125,112,125})));
            reportData.setSummary(reportJSON.optString(decrypt_string.decrypt(new int[]{48508,12,14,19,31,25,15,15,50,29,17,25})));
            ArrayList<String> tags = new ArrayList<String>();
            JSONArray jsonArray = reportJSON.optJSONArray(decrypt_string.decrypt(new int[]{37205,52,57,58,50,19,60,57,48,38}));
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    tags.add(jsonArray.getString(i));
                }
                reportData.setTags(tags);
            }
            return reportData;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only string-valued properties are copied, through stringPropertyNames. An IOException is
     * passed to IoUtils.handleException and the method returns null, not an empty map.
     */
    public static Map<String, String> readProperties(File filePath) {
        FileInputStream is = null;
        try {
            Properties prop = new Properties();
            is = new FileInputStream(filePath);
            prop.load(is);
            Set<String> names = prop.stringPropertyNames();
            Map<String, String> info = new HashMap<>();
            for (String name : names) {
                info.put(name, prop.getProperty(name));
            }
            return info;
        } catch (IOException e) {
            IoUtils.handleException(e);
        } finally {
            IoUtils.close(is);
        }
        return null;
    }

    /** Same as deleteFile; true when nothing is left. */
    public static boolean deleteAllSafely(File file) {
        return deleteFile(file);
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    /** A missing folder counts as empty. */
    public static boolean isEmpty(File dir) {
        return isDirEmpty(dir);
    }

    public static void writeText(File file, String content, boolean append) throws IOException {
        writeString(file, content, append);
    }

    public static String readText(String path, String lineSeparator) throws IOException {
        return readFileText(path, lineSeparator);
    }

    public static String readFile(File file, String lineSeparator) throws IOException {
        return readFileText(file, lineSeparator);
    }

    public static JSONArray readLines(String path) throws IOException {
        return readJsonLines(path);
    }

    public static void writeLines(File file, JSONArray lines) throws IOException {
        writeJsonArray(file, lines);
    }

    public static void writeJson(File file, JSONArray json) throws IOException {
        writeJsonArray(file, json);
    }

    /** Reads an ensure report written by createReport. */
    public static EnsureReporter readEnsureReport(String path) {
        return readReport(path);
    }

    /** A crash folder is in use while the process writing it still holds its marker lock. */
    public static boolean isInUse(File dir) {
        return checkNativeMarker(dir);
    }

    /**
     * list() returns null for a missing path or a non-directory, so both count as empty, and so
     * does a plain file.
     */
    public static boolean isDirEmpty(File target) {
        String[] targetList = target.list();
        if (targetList != null && targetList.length != 0) {
            return false;
        }
        return true;
    }

    /**
     * 创建标记文件并交给原生层
     *
     * @param logDir 标记文件存放的目录
     */
    public static void createNativeMarker(File logDir) {
        // The marker has a fixed name inside logDir, and createNewFile leaves an existing marker
        // in place. Any failure while creating or locking it goes to ErrorReporter with a fixed
        // tag and is not rethrown.
        File marker = new File(logDir, decrypt_string.decrypt(new int[]{23767,187,184,180,188}));
        try {
            marker.createNewFile();
            NativeImpl.lockFile(marker.getAbsolutePath());
        } catch (Throwable e) {
            AppLog.getInstance();
            ErrorReporter.report(e, decrypt_string.decrypt(new int[]{10155,229,251,255,227,244,232,234,255,232,227}));
        }
    }


    /**
     * 检查标记文件
     *
     * @param marker 标记文件或其所在目录
     * @return 原生检查结果小于0时返回true
     */
    public static boolean checkNativeMarker(File marker) {
        // A path that is not a file is treated as the folder holding the marker. A missing marker
        // gives false without any native call.
        if (!marker.isFile()) {
            marker = new File(marker, decrypt_string.decrypt(new int[]{4966,10,9,5,13}));
        }
        if (!marker.exists()) {
            return false;
        }
        try {
            int result = NativeImpl.lockFile(marker.getAbsolutePath());
            // A positive result is released at once so the check itself does not keep the lock; a
            // result of 0 gives false, the same as a native failure, which is only reported.
            if (result > 0) {
                NativeImpl.unlockFile(result);
            } else if (result < 0) {
                return true;
            }
        } catch (Throwable e) {
            AppLog.getInstance();
            ErrorReporter.report(e, decrypt_string.decrypt(new int[]{61516,2,28,24,4,19,15,13,24,15,4}));
        }
        return false;
    }

    /**
     * The info file inside the folder is parsed with isJava set when the folder name contains a
     * fixed substring. Sibling logs with suffixes 0 to 5 are then merged in that order, and any
     * that fail to read or parse are skipped.
     */
    private static CrashEntity buildCrashEntity(File file) {
        File info = new File(file, decrypt_string.decrypt(new int[]{28050,254,253,245,215,228,247,252,230,193,230,243,241,249}));
        CrashEntity stacks = readEntity(info, file.getName().contains(decrypt_string.decrypt(new int[]{7192,119,119,117})));
        boolean hasLogs = false;
        for (int i = 0; i < 6; i++) {
            File log = StoragePaths.getSiblingFile(file, decrypt_string.decrypt(new int[]{63830,120}) + String.valueOf(i));
            if (log.exists()) {
                try {
                    String content = readFileText(log.getAbsolutePath(), decrypt_string.decrypt(new int[]{59819,161}));
                    JSONObject jo = new JSONObject(content);
                    stacks.merge(jo);
                    hasLogs = true;
                } catch (Throwable ignore) {
                }
            }
        }
        // The status field takes one of two fixed values, depending on whether at least one
        // sibling log was merged.
        String status = hasLogs ? decrypt_string.decrypt(new int[]{56804,151,144,129,148}) : decrypt_string.decrypt(new int[]{54567,84,78,74,87,75,66});
        stacks.put(decrypt_string.decrypt(new int[]{39600,211,194,209,195,216,239,196,201,192,213}), status);
        JSONObject rawHeader = stacks.getJson().optJSONObject(decrypt_string.decrypt(new int[]{39713,73,68,64,69,68,83}));
        ApmConfig.ensureInit();
        // The header is built from a timestamp field in the entity, which defaults to 0. It is
        // stored as the header when none exists; otherwise IoUtils.mergeJson combines it with the
        // header already in the entity.
        Header header = Header.create(stacks.getJson().optLong(decrypt_string.decrypt(new int[]{35461,230,247,228,246,237,218,241,236,232,224}), 0L));
        JSONObject headerJson = header.toJson();
        if (rawHeader == null) {
            stacks.setHeader(headerJson);
        } else {
            IoUtils.mergeJson(rawHeader, headerJson);
        }
        return stacks;
    }

    /**
     * Returns the array held by the instance, which is null unless the byte-array constructor was
     * used.
     */
    public final byte[] getBytes() {
        return this.bytes;
    }
}
