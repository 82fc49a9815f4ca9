/*
 * Sends a POST request whose body is made of boundary-delimited parts and returns the server's
 * reply. The constructor opens the HttpURLConnection, sets its request properties and wraps its
 * output stream in either ChunkedOutput or PlainOutput, depending on useChunk. Every later write
 * checks the chunked flag to pick the output that exists. Callers add parts with writeField,
 * writeBinaryPart, writeFilePart or writeFiles, and each part opens with a decoded marker plus the
 * boundary. readResponse must be the last call, because it writes the closing boundary, ends the
 * body and reads the reply.
 */
package com.ralnevan.insight.report;

import com.ralnevan.insight.MonitorCrash;
import com.ralnevan.insight.device.FileUtils2;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MultipartUploader {

    /**
     * Built once per instance and shared by the content property and every part, so all parts of
     * one request use the same value. It is the current time in milliseconds placed between two
     * copies of the same decoded string.
     */
    private final String boundary;

    /**
     * Exactly one of these two outputs is created in the constructor, chosen by chunked; the other
     * stays null.
     */
    private ChunkedOutput chunkedOutput;
    private PlainOutput plainOutput;
    private HttpURLConnection connection;
    private boolean chunked;
    /**
     * Fixed value that writeBinaryPart writes into each part header after that method's own name
     * argument.
     */
    private String name;

    public MultipartUploader(String requestURL, String name, boolean useChunk)
            throws IOException {
        this.name = name;
        this.chunked = useChunk;
        boundary = decrypt_string.decrypt(new int[]{63189, 148, 148, 148}) +
                System.currentTimeMillis() + decrypt_string.decrypt(new int[]{63189, 148, 148, 148});

        URL url = new URL(requestURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        // The optional custom header hook runs before the fixed request properties. A later
        // setRequestProperty call with the same key replaces whatever value the hook set.
        if (MonitorCrash.mCustomRequestHeader != null)
            MonitorCrash.mCustomRequestHeader.addRequestHeader(connection);
        connection.setRequestProperty(decrypt_string.decrypt(new int[]{36624, 83, 127, 126, 100, 117, 126, 100, 61, 68, 105, 96, 117}),
                decrypt_string.decrypt(new int[]{17374, 179, 171, 178, 170, 183, 174, 191, 172, 170, 241, 184, 177, 172, 179, 243, 186, 191, 170, 191, 229, 254, 188, 177, 171, 176, 186, 191, 172, 167, 227}) + boundary);
        // getOutputStream connects the request, so all request properties, including the extra one
        // for chunked mode, must be set before the output wrapper is created.
        if (chunked) {
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{21847, 20, 56, 57, 35, 50, 57, 35, 122, 18, 57, 52, 56, 51, 62, 57, 48}), decrypt_string.decrypt(new int[]{19916, 171, 182, 165, 188}));
            chunkedOutput = new ChunkedOutput(connection.getOutputStream());
        } else {
            plainOutput = new PlainOutput(connection.getOutputStream());
        }
    }

    /**
     * Only HTTP 200 is read. The body lines are joined with no separator because readLine drops
     * line endings, so a two-line reply of a and b comes back as ab. Any other status raises an
     * IOException that carries the status number. The response code is requested only after the
     * closing marker is written and the output is finished.
     */
    public final String readResponse() throws IOException {
        List<String> response = new ArrayList<>();

        byte[] finish = new StringBuilder(decrypt_string.decrypt(new int[]{9433, 212, 211, 244, 244}))
                .append(boundary)
                .append(decrypt_string.decrypt(new int[]{5484, 65, 65, 97, 102}))
                .toString()
                .getBytes();
        // Chunked mode pushes out its buffer with flushBuffer before finish; plain mode uses flush
        // instead.
        if (chunked) {
            chunkedOutput.write(finish);

            // flush the outputStream
            chunkedOutput.flushBuffer();
            chunkedOutput.finish();
        } else {
            plainOutput.write(finish);
            plainOutput.flush();
            plainOutput.finish();
        }

        int status = connection.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            connection.disconnect();

            StringBuilder stringBuilder = new StringBuilder();

            for (String responseLine : response) {
                stringBuilder.append(responseLine);
            }
            return stringBuilder.toString();
        } else {
            throw new IOException(decrypt_string.decrypt(new int[]{55938, 209, 231, 240, 244, 231, 240, 162, 240, 231, 246, 247, 240, 236, 231, 230, 162, 236, 237, 236, 175, 205, 201, 162, 241, 246, 227, 246, 247, 241, 184, 162}) + status);
        }
    }

    /**
     * Writes one file part: a header naming fieldName and the file's own name, one extra line per
     * entry in headers, then the file bytes and a closing decoded string. headers must not be
     * null; an empty map adds no lines. Strings become bytes through the platform default charset.
     */
    public final void writeFilePart(String fieldName, File file, Map<String, String> headers) throws IOException {
        String fileName = file.getName();
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{53046, 27, 27}));
        sb.append(boundary);
        sb.append(decrypt_string.decrypt(new int[]{42200, 213, 210, 155, 183, 182, 172, 189, 182, 172, 245, 156, 177, 171, 168, 183, 171, 177, 172, 177, 183, 182, 226, 248, 190, 183, 170, 181, 245, 188, 185, 172, 185, 227, 248, 182, 185, 181, 189, 229, 250}));
        sb.append(fieldName);
        sb.append(decrypt_string.decrypt(new int[]{1529, 219, 194, 217, 159, 144, 149, 156, 151, 152, 148, 156, 196, 219}));
        sb.append(fileName);
        sb.append(decrypt_string.decrypt(new int[]{14988, 174}));
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            sb.append(decrypt_string.decrypt(new int[]{55282, 201, 210}));
            sb.append(entry.getKey());
            sb.append(decrypt_string.decrypt(new int[]{29860, 153, 134}));
            sb.append(entry.getValue());
            sb.append(decrypt_string.decrypt(new int[]{14988, 174}));
        }
        sb.append(decrypt_string.decrypt(new int[]{27366, 235, 236, 165, 137, 136, 146, 131, 136, 146, 203, 178, 148, 135, 136, 149, 128, 131, 148, 203, 163, 136, 133, 137, 130, 143, 136, 129, 220, 198, 132, 143, 136, 135, 148, 159, 235, 236, 235, 236}));
        if (chunked) {
            chunkedOutput.write(sb.toString().getBytes());
        } else {
            plainOutput.write(sb.toString().getBytes());
        }

        // Copies the file in reads of up to 8192 bytes and writes only bytesRead bytes each time,
        // so a short final read adds no stale buffer data. The input stream is closed in finally
        // even if a write throws.
        FileInputStream fileInputStream = new FileInputStream(file);
        int bytesRead;
        byte[] dataBuffer = new byte[1024 * 8];

        try {
            while ((bytesRead = fileInputStream.read(dataBuffer)) != -1) {
                if (chunked) {
                    chunkedOutput.write(dataBuffer, 0, bytesRead);
                } else {
                    plainOutput.write(dataBuffer, 0, bytesRead);
                }
            }
        } finally {
            fileInputStream.close();
        }
        // Plain mode flushes after each file part; chunked mode makes no flush call here.
        if (chunked) {
            chunkedOutput.write(decrypt_string.decrypt(new int[]{34500, 201, 206}).getBytes());
        } else {
            plainOutput.write(decrypt_string.decrypt(new int[]{34500, 201, 206}).getBytes());
            plainOutput.flush();
        }
    }

    /**
     * Text fields go through writeBinaryPart, so they share its header layout and, like it, never
     * throw IOException.
     */
    public final void writeField(String fieldName, String fieldValue) {
        writeBinaryPart(fieldName, fieldValue);
    }

    /**
     * fieldName fills both the field slot and the file-name slot of the header.
     * FileUtils2.zipFiles then writes the files straight into whichever output is active, before
     * the closing decoded string.
     */
    public final void writeFiles(String fieldName, File... files) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{53724, 241, 241}));
        sb.append(boundary);
        sb.append(decrypt_string.decrypt(new int[]{4022, 187, 188, 245, 217, 216, 194, 211, 216, 194, 155, 242, 223, 197, 198, 217, 197, 223, 194, 223, 217, 216, 140, 150, 208, 217, 196, 219, 155, 210, 215, 194, 215, 141, 150, 216, 215, 219, 211, 139, 148}));
        sb.append(fieldName);
        sb.append(decrypt_string.decrypt(new int[]{49647, 205, 212, 207, 137, 134, 131, 138, 129, 142, 130, 138, 210, 205}));
        sb.append(fieldName);
        sb.append(decrypt_string.decrypt(new int[]{5144, 58, 21, 18, 91, 119, 118, 108, 125, 118, 108, 53, 76, 106, 121, 118, 107, 126, 125, 106, 53, 93, 118, 123, 119, 124, 113, 118, 127, 34, 56, 122, 113, 118, 121, 106, 97, 21, 18, 21, 18}));
        if (chunked) {
            chunkedOutput.write(sb.toString().getBytes());
        } else {
            plainOutput.write(sb.toString().getBytes());
        }
        FileUtils2.zipFiles(chunked ? chunkedOutput : plainOutput, files);

        if (chunked) {
            chunkedOutput.write(decrypt_string.decrypt(new int[]{28614, 203, 204}).getBytes());
        } else {
            plainOutput.write(decrypt_string.decrypt(new int[]{28614, 203, 204}).getBytes());
            plainOutput.flush();
        }
    }

    /**
     * The header holds the name parameter and then the field this.name set in the constructor; the
     * parameter shadows the field, so both are written. IOExceptions from the writes are caught
     * and dropped, which is why this method and writeField declare none. value must not be null,
     * since getBytes is called on it.
     */
    public final void writeBinaryPart(String name, String value) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{60018, 95, 95}))
                .append(boundary)
                .append(decrypt_string.decrypt(new int[]{59584, 205, 202, 131, 175, 174, 180, 165, 174, 180, 237, 132, 169, 179, 176, 175, 179, 169, 180, 169, 175, 174, 250, 224, 166, 175, 178, 173, 237, 164, 161, 180, 161, 251, 224, 174, 161, 173, 165, 253, 226}))
                .append(name)
                .append(decrypt_string.decrypt(new int[]{45733, 135, 168, 175, 230, 202, 203, 209, 192, 203, 209, 136, 241, 220, 213, 192, 159, 133, 209, 192, 221, 209, 138, 213, 201, 196, 204, 203, 158, 133, 198, 205, 196, 215, 214, 192, 209, 152}))
                .append(this.name)
                .append(decrypt_string.decrypt(new int[]{11576, 53, 50, 53, 50}));
        try {
            if (chunked) {
                chunkedOutput.write(sb.toString().getBytes());
            } else {
                plainOutput.write(sb.toString().getBytes());
            }
        } catch (IOException e) {

        }
        byte[] bytes = value.getBytes();
        try {
            if (chunked) {
                chunkedOutput.write(bytes);
                chunkedOutput.write(decrypt_string.decrypt(new int[]{4311, 218, 221}).getBytes());
            } else {
                plainOutput.write(bytes);
                plainOutput.write(decrypt_string.decrypt(new int[]{4311, 218, 221}).getBytes());
            }
        } catch (IOException e) {

        }
    }
}
