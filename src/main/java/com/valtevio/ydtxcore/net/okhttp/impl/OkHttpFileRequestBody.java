/*
 * Builds a multipart form body from form fields, files and other parts, and lets OkHttp send it by
 * delegating contentType and writeTo to a MultipartBody built from those parts. Each file is
 * wrapped in FileBody, which streams it in fixed-size chunks and posts whole-percent upload
 * progress to the main thread through the listener.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * okhttp文件上传
 */
public class OkHttpFileRequestBody extends RequestBody {
    private static final String file_format = "image/png";
    /** 文件表单名称 */
    private static final String name = "file";
    private MultipartBody.Builder builder;
    private MultipartBody proxy;
    private volatile FileRquestListener listener;

    public OkHttpFileRequestBody() {
        this.builder = new MultipartBody.Builder();
        // FORM makes the parts go out as multipart/form-data.
        this.builder.setType(MultipartBody.FORM);
    }

    @Override
    public MediaType contentType() {
        return getProxy().contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        getProxy().writeTo(sink);
    }

    /**
     * Built once, on the first contentType or writeTo; parts added after that are not in the sent
     * body. synchronized so concurrent first calls share one build.
     */
    protected synchronized MultipartBody getProxy(){
        if (proxy == null){
            proxy = builder.build();
        }
        return proxy;
    }

    public OkHttpFileRequestBody setListener(FileRquestListener listener) {
        this.listener = listener;
        return this;
    }

    /** 添加表单数据 */
    public OkHttpFileRequestBody addForm(String name,String value){
        builder.addFormDataPart(name,value);
        return this;
    }
    /** 添加文件 */
    public OkHttpFileRequestBody addFile(String key,File file,String fileFormat){
        // The part's filename is the file's name; FileBody reads the file length now, so later
        // changes to the file are not reflected in contentLength.
        builder.addPart(MultipartBody.Part.createFormData(key,file.getName(),new FileBody(fileFormat,file)));
        return this;
    }

    /** 添加一个RequestBody */
    public OkHttpFileRequestBody addRequestBody(RequestBody requestBody){
        builder.addPart(requestBody);
        return this;
    }

    /** 添加文件 */
    public OkHttpFileRequestBody addFile(File file){
        return addFile(decrypt_string.decrypt(new int[]{20843, 13, 2, 7, 14}),file);
    }

    /** 添加文件 */
    public OkHttpFileRequestBody addFile(String key,File file){
        return addFile(key,file,decrypt_string.decrypt(new int[]{36089, 144, 148, 152, 158, 156, 214, 137, 151, 158}));
    }
    /** 添加多区块 */
    public OkHttpFileRequestBody addFilePart(MultipartBody.Part part){
        builder.addPart(part);
        return this;
    }

    /** 文件 */
    protected class FileBody extends RequestBody {
        private static final int READ_SIZE = 10240;
        private File file;
        private String file_format;
        /**
         * Highest percent already posted; it is kept across writeTo calls, so a body written twice
         * reports only percentages above the first pass's highest.
         */
        private int tempProgress = 0;
        private long fileLength;

        public FileBody(String fileFormat,File file){
            this.file = file;
            this.file_format = fileFormat;
            this.fileLength = file.length();
        }

        @Override
        public MediaType contentType() {
            return  MediaType.parse(file_format);
        }

        @Override
        public long contentLength() {
            return fileLength;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                source = Okio.source(file);
                long total = 0;
                long read;
                // Moves up to READ_SIZE bytes into the sink's buffer per pass; an empty file
                // returns -1 at once, so no progress is reported.
                while ((read = source.read(sink.buffer(),READ_SIZE)) != -1){
                    total += read;
                    // Flushing each chunk pushes it downstream before progress is counted, so the
                    // percent follows bytes handed on rather than bytes merely buffered.
                    sink.flush();//必须手动刷新
                    deliverProgressOnMainThread(total);
                }
            }catch (Exception e){
                e.printStackTrace();
                throw e;
            }finally {
                Util.closeQuietly(source);
            }
        }

        /** 主线程执行 */
        private void deliverProgressOnMainThread(long total) {
            if (listener != null){
                // For a 25600-byte file, the chunks bring total to 10240, 20480 and 25600, giving
                // 40, 80 and 100.
                int percent = (int) (total*100/fileLength);
                if (percent > tempProgress){
                    tempProgress = percent;
                    // The runnable reads tempProgress when it runs, so several quick posts may all
                    // report the latest value; listener is checked again there because it can be
                    // cleared after posting.
                    ThreadServiceUtil.get().mainThread().post(()->{
                        if (listener != null){
                            listener.progress(tempProgress);
                        }
                    });
                }
            }
        }
    }

    /** 文件上传进度 */
    public interface FileRquestListener{
        void progress(int progress);
    }
}
