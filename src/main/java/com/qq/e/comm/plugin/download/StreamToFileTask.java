/*
 * Base for tasks that copy an input stream onto the end of a file. write() opens the file in
 * append mode and hands the copying to the subclass's writeTo. It then maps each kind of failure
 * to a numeric code plus an error message. cancel() sets a shared paused flag that subclasses can
 * read, and the two wrapper exceptions a subclass throws let write tell read failures from write
 * failures.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 将一个流中的数据写入到文件中
 */
abstract class StreamToFileTask {
    /**
     * Stays null unless write fails, and is set together with each error code.
     */
    protected String errorMessage;
    /**
     * 暂停标志位，可被调用{@link #cancel()}来设置
     */
    protected AtomicBoolean paused = new AtomicBoolean(false);
    protected final InputStream input;
    protected final File file;
    protected final ByteRange listener;

    /**
     * 构造器，传入输入流、目标文件和监听器
     */
    public StreamToFileTask(InputStream input, File file, ByteRange listener) {
        this.input = input;
        this.file = file;
        this.listener = listener;
    }

    /**
     * 将输入流中的数据写到文件中
     *
     * @return {@link #writeTo(FileOutputStream)} 的结果；出错时为对应的错误码
     */
    public int write() {
        FileOutputStream output;
        try {
            // Append mode (true) keeps the bytes already on disk, so a resumed download continues
            // after them.
            output = new FileOutputStream(file, true);
        } catch (IOException openException) {
            errorMessage = decrypt_string.decrypt(new int[]{30536, 29, 38, 3, 38, 39, 63, 38, 13, 48, 43, 45, 56, 60, 33, 39, 38, 31, 32, 33, 36, 45, 11, 58, 45, 41, 60, 45, 7, 61, 60, 56, 61, 60, 27, 60, 58, 45, 41, 37, 14, 39, 58, 24, 41, 58, 60, 33, 60, 33, 39, 38, 14, 33, 36, 45, 114}) + openException.getMessage();
            // An open failure returns 512, the same code as a write failure, and never reaches the
            // finally below because output was never opened.
            return 512;
        }
        try {
            // On success, writeTo's own return value is passed through unchanged.
            return writeTo(output);
        } catch (SocketTimeoutException timeoutException) {
            // SocketTimeoutException extends SocketException, so this catch must come first, or
            // timeouts would get 4194304 instead of 16777216 (0x1000000).
            errorMessage = decrypt_string.decrypt(new int[]{18613, 230, 218, 214, 222, 208, 193, 225, 220, 216, 208, 218, 192, 193, 240, 205, 214, 208, 197, 193, 220, 218, 219, 226, 221, 220, 217, 208, 241, 218, 229, 212, 199, 193, 220, 193, 220, 218, 219, 231, 226, 143}) + timeoutException.getMessage();
            return 16777216;
        } catch (SocketException socketException) {
            errorMessage = decrypt_string.decrypt(new int[]{55007, 138, 177, 180, 177, 176, 168, 140, 176, 188, 180, 186, 171, 154, 167, 188, 186, 175, 171, 182, 176, 177, 136, 183, 182, 179, 186, 155, 176, 143, 190, 173, 171, 182, 171, 182, 176, 177, 141, 136, 229}) + socketException.getMessage();
            return 4194304;
        } catch (StreamToFileTask.ReadException readException) {
            // ReadException and WriteException extend IOException, so they must be caught before
            // the general IOException handler below; 524288 is 0x80000.
            errorMessage = decrypt_string.decrypt(new int[]{27448, 106, 93, 89, 92, 113, 119, 125, 64, 91, 93, 72, 76, 81, 87, 86, 111, 80, 81, 84, 93, 124, 87, 104, 89, 74, 76, 81, 76, 81, 87, 86, 106, 111, 2}) + readException.getMessage();
            return 524288;
        } catch (StreamToFileTask.WriteException writeException) {
            errorMessage = decrypt_string.decrypt(new int[]{25077, 162, 135, 156, 129, 144, 188, 186, 176, 141, 150, 144, 133, 129, 156, 154, 155, 162, 157, 156, 153, 144, 177, 154, 165, 148, 135, 129, 156, 129, 156, 154, 155, 167, 162, 207}) + writeException.getMessage();
            // 512 is 0x200.
            return 512;
        } catch (IOException ioException) {
            errorMessage = decrypt_string.decrypt(new int[]{47272, 253, 198, 195, 198, 199, 223, 225, 231, 237, 208, 203, 205, 216, 220, 193, 199, 198, 255, 192, 193, 196, 205, 236, 199, 248, 201, 218, 220, 193, 220, 193, 199, 198, 250, 255, 146}) + ioException.getMessage();
            // Any other IOException maps to code 2.
            return 2;
        } finally {
            try {
                // Closing is best effort: any Throwable is swallowed, so it cannot replace the
                // code already returned.
                output.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 将输入流写入到指定的输出流中
     *
     * @param output 输出流
     * @return 写入结果
     */
    protected abstract int writeTo(FileOutputStream output) throws IOException;

    /**
     * 若不成功，获得错误信息
     *
     * @return 错误信息；未出错时为 null
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 取消下载
     */
    public final void cancel() {
        // Only raises the flag; actually stopping depends on the subclass's writeTo checking
        // paused.
        this.paused.set(true);
    }

    /**
     * 在读取发生错误时抛出此异常
     */
    protected static class ReadException extends IOException {
        protected ReadException(IOException ex) {
            // Wraps the cause so write can report read-side failures under their own code; through
            // IOException(Throwable), getMessage() is the cause's toString().
            super(ex);
        }
    }

    /**
     * 在写入发生错误时抛出此异常
     */
    protected static class WriteException extends IOException {
        protected WriteException(IOException ex) {
            // Same wrapping for write-side failures, which write maps to 512.
            super(ex);
        }
    }
}
