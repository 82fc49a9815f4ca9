/*
 * Zip archive helpers plus a stream copy that returns its byte count. copyStream narrows the long
 * count from copyBytes to an int. zipMap writes in-memory byte arrays as archive entries.
 * zipDirectory writes the regular files of one directory as a flat archive. The zip methods report
 * errors only as a boolean or a printed stack trace.
 */
package com.bytedance.sdk.openadsdk.archive.io;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public ZipUtils() {
    }

    /**
     * Counts larger than Integer.MAX_VALUE become -1: copying 3,000,000,000 bytes returns -1. A
     * failed copy returns 0, from copyBytes.
     */
    public static int copyStream(InputStream is, OutputStream os) {
        long count = copyBytes(is, os);
        return count > 2147483647L ? -1 : (int)count;
    }
    /**
     * Any exception returns 0 and discards the count so far, even though some bytes may already
     * have been written. Neither stream is closed.
     */
    private static long copyBytes(InputStream is, OutputStream os) {
        long count = 0;
        byte[] buffer = new byte[4096];
        try{
            int n = 0;
            while (-1 != (n = is.read(buffer))) {
                os.write(buffer, 0, n);
                count += n;
            }

        }catch (Exception e){
            return 0;
        }

        return count;
    }


    /**
     * Only the inner keys become entry names; outer keys only group the entries. Null inner maps
     * and null arrays are skipped. If the same inner key appears under two outer keys,
     * putNextEntry throws a ZipException for the duplicate entry, and the method returns false.
     */
    public static boolean zipMap(HashMap<String, HashMap<String, byte[]>> map, String zip){

        try {
            Set<String> keys = map.keySet();
            // FileOutputStream replaces any existing file at the zip path.
            ZipOutputStream zipOutputStream=new ZipOutputStream(new FileOutputStream(zip));
            int bytesRead = 0;
            byte[] cache = new byte[4096];
            for(String key : keys) {
                HashMap<String,byte[]> m = map.get(key);
                if(m == null) {
                    continue;
                }
                Set<String> keys1 = m.keySet();
                for(String key1 : keys1) {
                    byte[] b = m.get(key1);
                    if(b == null) {
                        continue;
                    }
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(b);
                    zipOutputStream.putNextEntry(new ZipEntry(
                            key1));
                    // The cache buffer is reused for every entry. Each entry is ended implicitly
                    // by the next putNextEntry or by close.
                    while ((bytesRead = inputStream.read(cache)) != -1) {
                        zipOutputStream.write(cache, 0, bytesRead);
                    }
                    inputStream.close();
                }
            }
            zipOutputStream.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only regular files directly inside srcPath are archived; subdirectories are skipped, not
     * descended. If srcPath is not a directory, the method returns before dstPath is created.
     */
    public static void zipDirectory(String srcPath, String dstPath) {
        ZipOutputStream zipOutputStream = null;
        try {
            File file=new File(srcPath);
            if(!file.isDirectory()) {
                return;
            }

            int bytesRead = 0;
            byte[] cache = new byte[4096];

            zipOutputStream=new ZipOutputStream(new FileOutputStream(dstPath));

            String[] files=file.list();
            for(String name : files) {
                File imgFile=new File(file, name);
                if(imgFile.isDirectory()) {
                    continue;
                }
                String zipFileName = imgFile.getPath();
                String split = decrypt_string.decrypt(new int[]{
                        13747,
                        156
                });
                // The entry name is the path after the last occurrence of split, found by dropping
                // everything up to and including the character at that index. If split does not
                // occur, the full path is kept.
                int index = zipFileName.lastIndexOf(split);
                if(index != -1 && index != zipFileName.length()) {
                    zipFileName = zipFileName.substring(index + 1);
                }
                FileInputStream inputStream = new FileInputStream(imgFile);
                zipOutputStream.putNextEntry(new ZipEntry(
                        zipFileName));
                while ((bytesRead = inputStream.read(cache)) != -1) {
                    zipOutputStream.write(cache, 0, bytesRead);
                }
                inputStream.close();
            }
            zipOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
