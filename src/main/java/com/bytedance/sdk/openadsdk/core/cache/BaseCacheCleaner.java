/*
 * Trims cache files in the background. clean wraps a FileTrimTask in a DrawRunnable and hands it
 * to TaskExecutor inside an AsyncTask2 that uses the runnable's priority. When the task runs,
 * trimFiles touches the given directory, lists the files in its parent directory and passes that
 * list to the subclass's handleFiles. The subclass decides what to delete using the isWithinLimit
 * and isWithinFileLimit hooks and the totalSize helper.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.task.AsyncTask2;
import com.bytedance.sdk.component.task.DrawRunnable;
import com.bytedance.sdk.component.task.TaskExecutor;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseCacheCleaner {
   public void clean(File cacheDir) throws IOException {
      BaseCacheCleaner.FileTrimTask task = new BaseCacheCleaner.FileTrimTask(cacheDir);
      DrawRunnable runnable = new DrawRunnable(task, 1, 2);
      TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{58485, 1, 26, 0, 22, 29}), runnable.getPriority()) {
         @Override
         public void run() {
            runnable.run();
         }
      });
   }

   /**
    * A failed touch is only logged, so listing and trimming still go ahead.
    */
   private void trimFiles(File cacheDir) throws IOException {
      try {
         FileUtils.touch(cacheDir);
      } catch (Throwable e) {
         Logger2.error(decrypt_string.decrypt(new int[]{36808, 132, 186, 189, 140, 161, 187, 163, 142, 161, 164, 173}), decrypt_string.decrypt(new int[]{3825, 130, 148, 133, 189, 144, 130, 133, 188, 158, 149, 152, 151, 152, 148, 149, 191, 158, 134, 180, 131, 131, 158, 131}), e);
      }

      // Lists the parent of cacheDir, not cacheDir's own contents, so handleFiles works on the
      // entries beside it.
      List<File> files = FileUtils.listFiles(cacheDir.getParentFile());
      Logger2.info(decrypt_string.decrypt(new int[]{1499, 168, 171, 183, 186, 168, 179, 151, 180, 186, 191, 154, 191}), decrypt_string.decrypt(new int[]{8977, 93, 99, 100, 85, 120, 98, 122, 87, 120, 125, 116, 49, 101, 126, 100, 114, 121, 88, 127, 83, 112, 114, 122, 118, 99, 126, 100, 127, 117, 49, 119, 120, 125, 116, 98, 63, 98, 120, 107, 116, 57, 56, 49}) + files.size());
      this.handleFiles(files);
   }

   /**
    * Sums File.length over the list. The loop's update clause adds each file's length after next()
    * assigns it, so an empty list yields 0.
    */
   long totalSize(List<File> files) {
      long totalSize = 0L;

      File file;
      for(Iterator<File> iterator = files.iterator(); iterator.hasNext(); totalSize += file.length()) {
         file = iterator.next();
      }

      return totalSize;
   }

   protected abstract boolean isWithinLimit(long totalSize, int fileCount);

   protected abstract boolean isWithinFileLimit(File file, long totalSize, int fileCount);

   protected abstract void handleFiles(List<File> files);

   /**
    * Adapts trimFiles to Callable so the DrawRunnable can run it on the enclosing cleaner; call
    * always returns null.
    */
   private class FileTrimTask implements Callable<Void> {
      private final File file;

      private FileTrimTask(File file) {
         this.file = file;
      }

      @Override
      public Void call() throws Exception {
         BaseCacheCleaner.this.trimFiles(this.file);
         return null;
      }
   }
}
