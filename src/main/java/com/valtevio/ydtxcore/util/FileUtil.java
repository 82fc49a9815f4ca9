/*
 * File-system helpers that create a directory and a file, read a whole file into a string, and
 * write a string to a file after creating its parent directory. A recursive walk collects every
 * regular file under a directory. The creation, read and write helpers print or log their failures
 * and return null, false, the initial content value, or nothing, rather than throwing.
 */
package com.valtevio.ydtxcore.util;

import com.common.decrypt_string;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

  /**
   * 创建文件
   */
  public static File createFile(String dir, String file) {
    if ( dir == null ) {
      return null;
    }

    // Only dir is checked or created here; the File is built from file alone, so file must already
    // name a path inside dir for this check to cover it.
    if ( !checkAndCreateDir(dir) ) {
      return null;
    }

    File dataFile = new File(file);

    try {
      boolean result = dataFile.createNewFile();
      // createNewFile returns false when the file already exists, so an existing file yields null
      // after an info log, not the existing File.
      if ( result ) {
        return dataFile;
      } else {
        String logText = decrypt_string.decrypt(new int[]{29348, 226, 205, 200, 193, 241, 208, 205, 200, 132, 199, 214, 193,
            197, 208, 193, 226, 205, 200, 193, 132, 198, 221, 132, 199, 214, 193, 197, 208, 193, 234, 193, 211, 226,
            205, 200, 193, 132, 194, 197, 205, 200, 193, 192, 136, 132, 194, 205, 200, 193, 132, 197, 200, 214, 193,
            197, 192, 221, 132, 193, 220, 205, 215, 208, 215});
        LogUtil.info(logText);
        return null;
      }
    } catch ( Exception ex ) {
      LogUtil.warn(ex);
      return null;
    }
  }

  /**
   * 创建文件夹
   */
  public static boolean checkAndCreateDir(String path) {
    File file = new File(path);
    boolean result = false;
    try {
      // The mkdirs result is ignored; success is judged by checking again that the path exists and
      // is a directory, and an existing non-directory path gives false.
      if ( !file.exists() ) {
        file.mkdirs();
        if ( file.exists() && file.isDirectory() ) {
          result = true;
        }
      } else {
        result = file.isDirectory();
      }
    } catch ( Exception ignored ) { }
    return result;
  }

  /**
   * 文件读取
   */
  public static String smartReadFile(File file) {
    // This initial value is returned unchanged when the file is missing or an IOException occurs.
    String content = decrypt_string.decrypt(new int[]{11108});
    if ( file == null || !file.exists() ) {
      return content;
    }

    FileInputStream in = null;
    ByteArrayOutputStream out = null;
    byte[] buffer;

    try {
      in = new FileInputStream(file);
      out = new ByteArrayOutputStream();
      buffer = new byte[1024];
      int len;
      while ( (len = in.read(buffer)) != -1 ) {
        out.write(buffer, 0, len);
      }
      // Bytes are decoded with the platform default charset.
      content = out.toString();
      out.close();
    } catch ( IOException e ) {
      e.printStackTrace();
    } finally {
      CloseUtil.close(in);
      CloseUtil.close(out);
    }

    return content;
  }

  /**
   * 文件写入
   */
  public static void smartWriteFile(String value, File file) {
    if ( file == null ) {
      return;
    }
    File dir = file.getParentFile();
    // A bare file name with no parent path is silently not written.
    if ( dir == null ) {
      return;
    }
    if ( !dir.exists() ) {
      dir.mkdirs();
    }
    if ( dir.exists() ) {
      // FileWriter truncates any existing content and encodes with the platform default charset.
      try ( BufferedWriter bw = new BufferedWriter(new FileWriter(file)) ) {
        bw.write(value);
      } catch ( IOException ex ) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * 文件夹下所有文件
   */
  public static void findFileList(File file, List<File> outFileList) {
    if ( file != null && file.exists() && file.isDirectory() ) {
      File[] files = file.listFiles();
      if ( files != null ) {
        // Results are appended to the caller's list, which is never cleared, so repeated calls
        // accumulate entries.
        for ( File f : files ) {
          if ( f.isFile() ) {
            outFileList.add(f);
          } else {
            // Non-files are recursed into; a path that is not a directory returns at once through
            // the guard above.
            findFileList(f, outFileList);
          }
        }
      }
    }
  }

}
