/*
 * Formats throwables, stack frames and thread dumps for crash reports, with limits that keep huge
 * or cyclic traces bounded. stackTraceToString and digestStackTrace both go through
 * printFullStack, which prints the top throwable and hands suppressed and cause throwables to
 * printCausedBy; getFrames follows the same plan through collectFrames and collectCausedFrames but
 * yields frame objects, with ELISION_FRAME as the marker. writeNativeStack, writeNativeThrowable,
 * writeNativeFrame and writeNativeHeader take the same walk but send each text piece to
 * NativeImpl.a along with a descriptor number. The rest handles bounded file reads, pattern ranges
 * over frames, out-of-memory checks along cause chains, and a JSON dump of all threads.
 */
package com.ralnevan.insight.device;

import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StackTraces {

    /**
     * Shared marker frame that getFrames output uses at the start of each throwable's block, in
     * place of skipped middle frames, and for a throwable already seen; every marker is this one
     * instance.
     */
    private static final StackTraceElement ELISION_FRAME;

    static {
        // The same decoded constant serves as class, method and file name, with line number 0.
        ELISION_FRAME = new StackTraceElement(decrypt_string.decrypt(new int[]{35610}),

                decrypt_string.decrypt(new int[]{35610}),

                decrypt_string.decrypt(new int[]{35610}), 0);
    }

    /**
     * Returns null for an empty name or a missing file; otherwise returns at most the first 257
     * lines and the last 256 lines, each followed by '\n'.
     */
    public static String readLimitedFile(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File f = new File(fileName);
        if (!f.exists()) {
            return null;
        }

        // Only ret is used to build the result; head is filled alongside the first lines, and tail
        // holds a sliding window of the later ones.
        LinkedList<String> head = new LinkedList<String>();
        LinkedList<String> tail = new LinkedList<String>();
        StringBuilder ret = new StringBuilder();
        BufferedReader in = null;
        int skippedLine = 0;
        try {
            in = new BufferedReader(new FileReader(f));
            String line;
            int lineNum = 0;

            while ((line = in.readLine()) != null) {

                // lineNum starts at 0, so indices 0 to 256 (257 lines) go straight into ret.
                if (lineNum <= 256) {
                    head.add(line);
                    ret.append(line);
                    ret.append('\n');
                } else {
                    //替换队尾，新增队尾行就删除队头行
                    tail.add(line);
                    // A full window drops its oldest line and counts it. With 600 lines, tail
                    // receives 343, drops 87, and skippedLine ends at 87.
                    if (tail.size() > 256) {
                        tail.poll();
                        skippedLine++;
                    }
                }
                lineNum++;
            }
        } catch (Throwable e) {
            // If there is a problem, just return what we have -it's better than nothing.
        } finally {
            // Runs on success and on error, so a read that fails partway still closes the reader
            // and returns the lines gathered so far.
            IoUtils.closeQuietly(in);
        }

        if (!tail.isEmpty()) {

            // A file of 300 lines fills tail with 43 lines and skips none, so no marker line is
            // added between the two parts.
            if (skippedLine != 0) {
                ret.append(decrypt_string.decrypt(new int[]{30350, 135, 160, 160, 160, 174, 253, 229, 231, 254, 174}))
                        .append(skippedLine)
                        .append(decrypt_string.decrypt(new int[]{50915, 195, 143, 138, 141, 134, 144, 233}));
            }

            for (String line : tail) {
                ret.append(line);
                ret.append('\n');
            }
        }

        return ret.toString();
    }

    /**
     * @param throwable the throwable to convert.
     * @return the text representation of the throwable stack trace.
     */
    public static String stackTraceToString(Throwable throwable) {

        // printFullStack writes into the StringWriter through pw, and out.toString() is read
        // before finally closes pw.
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        try {
            printFullStack(throwable, pw);
            return out.toString();
        } catch (Throwable e) {
        } finally {
            pw.close();
        }
        // Reached only when printing throws; a fixed decoded text is returned in place of a
        // partial trace.
        return decrypt_string.decrypt(new int[]{25128});
    }

    /**
     * Prints the full trace through a StackFilter that may also feed the digest, then returns the
     * digest as lowercase hex, a fixed text if the digest is empty, or null if no digest could be
     * created.
     */
    public static String digestStackTrace(Throwable throwable, PrintStream printStream, StackFilter.WriterOptions writerOptions) {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{18056, 197, 204, 189}));
        } catch (Throwable e) {
            // If the algorithm is unavailable the filter still runs with a null digest, and the
            // method returns null at the end.
            digest = null;
        }
        StackFilter writer = new StackFilter(printStream, digest, writerOptions);
        try {
            printFullStack(throwable, writer);
        } catch (Throwable ignore) {
        }
        // Closed before digest() is called, so everything the filter writes has gone through it
        // first.
        writer.close();

        if (digest != null) {
            byte[] digestBytes = digest.digest();
            if (digestBytes != null && digestBytes.length > 0) {
                // Two hex characters per byte, high nibble first: byte 0x0A gives "0a", and byte
                // -1 masks to 255 and gives "ff".
                char[] chars = new char[digestBytes.length << 1];
                final char[] digits = {
                        '0', '1', '2', '3', '4', '5',
                        '6', '7', '8', '9', 'a', 'b',
                        'c', 'd', 'e', 'f'
                };
                int j = 0;
                for (byte b : digestBytes) {
                    int v = b & 0xFF;
                    chars[j++] = digits[v >>> 4 & 0x0F];
                    chars[j++] = digits[v & 0x0F];
                }
                return new String(chars);
            } else {
                return decrypt_string.decrypt(new int[]{17540});
            }
        }

        return null;
    }


    /**
     * 字符串形式的StackTraceElement[]
     *
     * @param elements elements
     * @return String
     */
    public static String formatElements(StackTraceElement[] elements) {

        // The enhanced for loop throws NullPointerException on a null array, so callers must pass
        // a non-null one.
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : elements) {
            appendElement(element, builder);
        }

        return builder.toString();
    }

    /**
     * append StackTraceElement
     *
     * @param element StackTraceElement
     * @param ret     StringBuilder
     * @return StringBuilder
     */
    public static StringBuilder appendElement(StackTraceElement element, StringBuilder ret) {

        // Appends class, method, file and line, each after its own decoded separator, and returns
        // the same builder so calls can be chained.
        String className = element.getClassName();

        ret
                .append(decrypt_string.decrypt(new int[]{63559, 103, 103, 38, 51, 103}))
                .append(className)
                .append(decrypt_string.decrypt(new int[]{63716, 202}))
                .append(element.getMethodName())
                .append(decrypt_string.decrypt(new int[]{38911, 215}))
                .append(element.getFileName())
                .append(decrypt_string.decrypt(new int[]{43194, 128}))
                .append(element.getLineNumber())
                .append(decrypt_string.decrypt(new int[]{15629, 36, 7}));

        return ret;
    }

    /**
     * @param frames   stack traces
     * @param patterns each frame's class name is checked against these patterns;
     *                 consecutive matching frames form a range [start, end).
     * @return range list
     */
    public static JSONArray matchingFrameRanges(StackTraceElement[] frames, String[] patterns) {
        // start == -1 means no range is open. A range opens at the first matching frame and closes
        // at the next non-matching one, which becomes its exclusive end.
        FrameRange frameRange = new FrameRange(-1, -1);
        JSONArray ranges = new JSONArray();
        for (int idx = 0; idx < frames.length; idx++) {
            if (frameRange.start == -1) {
                // With class names [A, x.B, x.C, D, x.E] and pattern "x.", this yields {1,3} and
                // then {4,5}. The last range is closed after the loop.
                if (containsAny(frames[idx].getClassName(), patterns)) {
                    frameRange.start = idx;
                    frameRange.end = idx;
                }
            } else {
                if (!containsAny(frames[idx].getClassName(), patterns)) {
                    frameRange.end = idx;
                    ranges.put(frameRange.toJson());
                    frameRange = new FrameRange(-1, -1);
                }
            }
        }

        // A range still open after the last frame ends at frames.length.
        if (frameRange.start != -1) {
            frameRange.end = frames.length;
            ranges.put(frameRange.toJson());
        }

        return ranges;
    }

    /**
     * Same range logic as matchingFrameRanges, but matches each string directly instead of a
     * frame's class name. Null or empty entries never match.
     */
    public static JSONArray matchingStringRanges(String[] frames, String[] patterns) {
        FrameRange frameRange = new FrameRange(-1, -1);
        JSONArray ranges = new JSONArray();
        for (int idx = 0; idx < frames.length; idx++) {
            if (frameRange.start == -1) {
                if (containsAny(frames[idx], patterns)) {
                    frameRange.start = idx;
                    frameRange.end = idx;
                }
            } else {
                if (!containsAny(frames[idx], patterns)) {
                    frameRange.end = idx;
                    ranges.put(frameRange.toJson());
                    frameRange = new FrameRange(-1, -1);
                }
            }
        }

        if (frameRange.start != -1) {
            frameRange.end = frames.length;
            ranges.put(frameRange.toJson());
        }

        return ranges;
    }

    /**
     * Builds one frame line from pieces, each given to NativeImpl.a. Native methods get a fixed
     * tag; without a file name, the line number appears only when it is zero or more; with a file
     * name, the file is followed by the line when it is zero or more.
     */
    private static void writeNativeFrame(StackTraceElement element, int fd) {
        try {
            NativeImpl.a(fd, decrypt_string.decrypt(new int[]{43939, 170, 194, 215, 131}));
            NativeImpl.a(fd, element.getClassName());
            NativeImpl.a(fd, decrypt_string.decrypt(new int[]{22067, 29}));
            NativeImpl.a(fd, element.getMethodName());
            if (element.isNativeMethod()) {
                NativeImpl.a(fd, decrypt_string.decrypt(new int[]{28307, 187, 221, 242, 231, 250, 229, 246, 179, 222, 246, 231, 251, 252, 247, 186}));
            } else if (element.getFileName() == null) {
                if (element.getLineNumber() < 0) {
                    NativeImpl.a(fd, decrypt_string.decrypt(new int[]{64229, 205, 176, 139, 142, 139, 138, 146, 139, 197, 182, 138, 144, 151, 134, 128, 204}));
                } else {
                    NativeImpl.a(fd, decrypt_string.decrypt(new int[]{5738, 66, 63, 4, 1, 4, 5, 29, 4, 74, 57, 5, 31, 24, 9, 15, 80}));
                    // line数值
                    NativeImpl.a(fd, String.valueOf(element.getLineNumber()));
                    NativeImpl.a(fd, decrypt_string.decrypt(new int[]{26895, 38}));
                }
            } else {
                NativeImpl.a(fd, decrypt_string.decrypt(new int[]{27935, 55}));
                if (element.getLineNumber() >= 0) {
                    NativeImpl.a(fd, element.getFileName());
                    NativeImpl.a(fd, decrypt_string.decrypt(new int[]{57747, 169}));
                    // line数值
                    NativeImpl.a(fd, String.valueOf(element.getLineNumber()));
                } else {
                    NativeImpl.a(fd, element.getFileName());
                }
                NativeImpl.a(fd, decrypt_string.decrypt(new int[]{26895, 38}));
            }
            // A throw in any piece ends this frame's output, and the caller continues with the
            // next frame.
            NativeImpl.a(fd, decrypt_string.decrypt(new int[]{1675, 129}));
        } catch (Throwable e) {
            // ignore
        }
    }

    public static void writeNativeStack(Throwable exception, int fd) {
        // Returns right away for a null throwable or a descriptor of zero or less.
        if (exception == null || fd <= 0) {
            return;
        }

        try {
            writeNativeHeader(exception, fd);
            StackTraceElement[] trace = exception.getStackTrace();

            for (StackTraceElement traceElement : trace)
                writeNativeFrame(traceElement, fd);

            Throwable[] suppressed = exception.getSuppressed();
            for (Throwable throwable : suppressed) {
                // Each suppressed throwable is written with its own decoded prefix and a one-unit
                // indent. Its causes follow inside writeNativeThrowable.
                writeNativeThrowable(throwable, fd, decrypt_string.decrypt(new int[]{36224, 211, 245, 240, 240, 242, 229, 243, 243, 229, 228, 186, 160}), decrypt_string.decrypt(new int[]{31387, 146}));
            }

            Throwable ourCause = exception.getCause();
            if (ourCause == null) {
                return;
            }
            // The cause chain starts with no extra indent, matching the layout of printFullStack.
            writeNativeThrowable(ourCause, fd, decrypt_string.decrypt(new int[]{60450, 97, 67, 87, 81, 71, 70, 2, 64, 91, 24, 2}), decrypt_string.decrypt(new int[]{33470}));
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Walks the cause chain in a loop rather than by recursion. Suppressed throwables recurse with
     * a deeper indent, and every cause after the first gets the cause prefix.
     */
    private static void writeNativeThrowable(Throwable throwable, int fd, String prefix, String indent) {
        while (true) {
            StackTraceElement[] trace = throwable.getStackTrace();
            try {
                // Indent and prefix failures are ignored so the header and frames are still
                // attempted.
                NativeImpl.a(fd, indent);
                NativeImpl.a(fd, prefix);
            } catch (Throwable e) {
                // ignore
            }
            writeNativeHeader(throwable, fd);
            for (StackTraceElement aTrace : trace) {
                writeNativeFrame(aTrace, fd);
            }

            Throwable[] suppressed = throwable.getSuppressed();
            for (Throwable throwable2 : suppressed) {
                String suppressedIndent = indent + decrypt_string.decrypt(new int[]{30119, 174});
                writeNativeThrowable(throwable2, fd, decrypt_string.decrypt(new int[]{33320, 123, 93, 88, 88, 90, 77, 91, 91, 77, 76, 18, 8}), suppressedIndent);
            }

            Throwable ourCause = throwable.getCause();
            if (ourCause != null) {
                throwable = ourCause;
                prefix = decrypt_string.decrypt(new int[]{25536, 131, 161, 181, 179, 165, 164, 224, 162, 185, 250, 224});
            } else {
                return;
            }
        }
    }

    /**
     * Tracks printed throwables by identity rather than equals(), so two distinct throwables that
     * compare equal are both printed, and a throwable met again is reported instead of printed.
     */
    private static void printFullStack(Throwable t, PrintWriter out) {
        if (t == null) {
            return;
        }

        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        seen.add(t);
        out.println(t);

        StackTraceElement[] trace = t.getStackTrace();
        // A stack is cut only above 384 frames. With 500 frames, indices 0 to 256 are printed, the
        // omission line reports 500 - 257 - 128 = 115, and then frames 372 to 499 follow.
        boolean elided = trace.length > 256 + 128;
        int len = trace.length;

        for (int i = 0; i < len; i++) {
            StackTraceElement traceElement = trace[i];
            // 过长的栈只保留前面的帧和最后128帧,中间的帧省略
            if (elided && i > 256) {
                out.println(new StringBuilder(decrypt_string.decrypt(new int[]{21848, 81, 118, 118, 118, 120, 43, 51, 49, 40, 120})).append(trace.length - i - 128).append(decrypt_string.decrypt(new int[]{52083, 83, 31, 26, 29, 22, 0})).toString());
                break;
            }
            out.println(decrypt_string.decrypt(new int[]{40738, 43, 67, 86, 2}) + traceElement);
        }
        if (elided) {
            for (int i = trace.length - 128; i < trace.length; i++) {
                out.println(decrypt_string.decrypt(new int[]{40738, 43, 67, 86, 2}) + trace[i]);
            }
        }
        Throwable[] suppressed = t.getSuppressed();
        for (Throwable throwable : suppressed) {
            // Suppressed throwables start with a budget of 128 frames, and printCausedBy halves it
            // for deeper levels.
            printCausedBy(throwable, out, decrypt_string.decrypt(new int[]{3293, 142, 168, 173, 173, 175, 184, 174, 174, 184, 185, 231, 253}), decrypt_string.decrypt(new int[]{48731, 82}), seen, 128);
        }

        Throwable ourCause = t.getCause();
        if (ourCause != null) {
            // seen is shared with the cause chain, so a cause that refers back to t or to a
            // suppressed one prints one marker line and stops.
            printCausedBy(ourCause, out, decrypt_string.decrypt(new int[]{50951, 68, 102, 114, 116, 98, 99, 39, 101, 126, 61, 39}), decrypt_string.decrypt(new int[]{34348}), seen, 128);
        }
    }

    /**
     * Loops down the cause chain with a shared seen set, so a cyclic chain ends at the first
     * repeat.
     */
    private static void printCausedBy(Throwable t, PrintWriter out, String prefix, String indent, Set<Throwable> seen, int max_length) {
        while (true) {
            if (seen.contains(t)) {
                out.println(new StringBuilder(decrypt_string.decrypt(new int[]{40246, 63, 109, 117, 127, 100, 117, 99, 122, 119, 100, 22, 100, 115, 112, 115, 100, 115, 120, 117, 115, 12})).append(t).append(decrypt_string.decrypt(new int[]{44063, 66})).toString());
                return;
            }
            seen.add(t);
            StackTraceElement[] trace = t.getStackTrace();
            int len = trace.length;
            // A stack is cut when it has more than max_length + max_length / 2 frames. The first max_length + 1
            // frames are printed, then an omission line, then the last max_length / 2. With
            // max_length 128 and 200 frames that is 129 printed, 7 reported as omitted, then
            // frames 136 to 199.
            boolean elided = len > max_length + max_length / 2;
            out.println(indent + prefix + t);
            int i = 0;
            int length = trace.length;
            for (int j = 0; j < length; j++) {
                StackTraceElement traceElement = trace[j];
                // 过长的栈只保留前面的帧和最后max_length/2帧,中间的帧省略
                if (elided && i > max_length) {
                    out.println(new StringBuilder(decrypt_string.decrypt(new int[]{6122, 227, 196, 196, 196, 202, 153, 129, 131, 154, 202})).append(trace.length - i - (max_length / 2)).append(decrypt_string.decrypt(new int[]{51044, 68, 8, 13, 10, 1, 23})).toString());
                    break;
                }
                out.println(decrypt_string.decrypt(new int[]{44811, 2, 106, 127, 43}) + traceElement);
                i++;
            }
            if (elided) {
                for (int j = trace.length - (max_length / 2); j < trace.length; j++) {
                    out.println(decrypt_string.decrypt(new int[]{44811, 2, 106, 127, 43}) + trace[j]);
                }
            }

            Throwable[] suppressed = t.getSuppressed();
            for (Throwable throwable : suppressed) {
                printCausedBy(throwable, out, decrypt_string.decrypt(new int[]{45142, 5, 35, 38, 38, 36, 51, 37, 37, 51, 50, 108, 118}), (indent + decrypt_string.decrypt(new int[]{56573, 244})), seen, max_length / 2 > 10 ? max_length / 2 : 10);
            }
            // Set after the first throwable, so each later cause in this loop gets the cause
            // prefix whatever prefix the chain started with.
            prefix = decrypt_string.decrypt(new int[]{28918, 181, 151, 131, 133, 147, 146, 214, 148, 143, 204, 214});
            Throwable ourCause = t.getCause();
            if (ourCause != null) {
                t = ourCause;
                // The budget halves per cause but never goes below 10: 128, 64, 32, 16, 10, 10.
                if (max_length / 2 > 10) {
                    max_length /= 2;
                } else {
                    max_length = 10;
                }
            } else {
                return;
            }
        }

    }


    /**
     * Mutable half-open index range [start, end) built by the range matchers; -1 in start means no
     * range is open.
     */
    public static final class FrameRange {
        public int start;
        public int end;

        public FrameRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * JSON errors are swallowed, so a failed put leaves the object without that key instead of
         * throwing.
         */
        public final JSONObject toJson() {
            JSONObject jo = new JSONObject();
            try {
                jo.put(decrypt_string.decrypt(new int[]{36619, 120, 127, 106, 121, 127}), start);
                jo.put(decrypt_string.decrypt(new int[]{5482, 15, 4, 14}), end);
            } catch (Throwable ignored) {
            }
            return jo;
        }
    }

    /**
     * @param cause 带抛出的异常
     * @return frames
     */
    public static StackTraceElement[] getFrames(Throwable cause) {
        // The return in finally overrides any throwable from collectFrames, so the caller always
        // gets the frames gathered so far; a null cause gives an empty array.
        List<StackTraceElement> collector = new ArrayList<>();
        try {
            collectFrames(cause, collector);
        } catch (Throwable e) {
            //do nothing
        } finally {
            return collector.toArray(new StackTraceElement[collector.size()]);
        }
    }

    /**
     * Mirrors printFullStack, but adds frame objects, and ELISION_FRAME stands for each header
     * line, omission line and repeated throwable.
     */
    private static void collectFrames(Throwable t, List<StackTraceElement> out) {
        if (t == null) {
            return;
        }

        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        seen.add(t);
        out.add(ELISION_FRAME);

        StackTraceElement[] trace = t.getStackTrace();
        // Same 384-frame threshold as printFullStack: keeps frames 0 to 256, one marker, then the
        // last 128. There is no skipped count, since a marker frame holds no number.
        boolean elided = trace.length > 256 + 128;
        int i = 0;
        for (StackTraceElement traceElement : trace) {
            // 过长的栈只保留前面的帧和最后128帧,中间的帧省略
            if (elided && i > 256) {
                out.add(ELISION_FRAME);
                break;
            }
            out.add(traceElement);
            i++;
        }
        if (elided) {
            for (int j = trace.length - 128; j < trace.length; j++) {
                out.add(trace[j]);
            }
        }

        Throwable[] suppressed = t.getSuppressed();
        for (Throwable throwable : suppressed) {
            collectCausedFrames(throwable, out, decrypt_string.decrypt(new int[]{38104, 209}), seen, 128);
        }

        Throwable cause = t.getCause();
        if (cause != null) {
            collectCausedFrames(cause, out, decrypt_string.decrypt(new int[]{19332}), seen, 128);
        }
    }

    /**
     * prefix is only passed on to deeper calls and never becomes part of the output; one
     * ELISION_FRAME opens each throwable's block.
     */
    private static void collectCausedFrames(Throwable t, List<StackTraceElement> out, String prefix, Set<Throwable> seen, int max_depth) {
        while (true) {
            if (seen.contains(t)) {
                out.add(ELISION_FRAME);
                return;
            }

            seen.add(t);

            StackTraceElement[] trace = t.getStackTrace();
            int len = trace.length;
            // Same limits as printCausedBy: over max_depth + max_depth / 2 frames keeps max_depth + 1, then a
            // marker, then the last max_depth / 2. max_depth halves per cause down to 10.
            boolean elided = len > max_depth + max_depth / 2;
            out.add(ELISION_FRAME);

            int i = 0;
            for (StackTraceElement traceElement : trace) {
                // 过长的栈只保留前面的帧和最后max_depth/2帧,中间的帧省略
                if (elided && i > max_depth) {
                    out.add(ELISION_FRAME);
                    break;
                }
                out.add(traceElement);
                i++;
            }

            if (elided) {
                for (int j = trace.length - (max_depth / 2); j < trace.length; j++) {
                    out.add(trace[j]);
                }
            }

            Throwable[] suppressed = t.getSuppressed();
            for (Throwable throwable : suppressed) {
                // Suppressed throwables get half the current budget, and never less than 10.
                collectCausedFrames(throwable, out, prefix + decrypt_string.decrypt(new int[]{44631, 94}), seen, max_depth / 2 > 10 ? max_depth / 2 : 10);
            }

            Throwable ourCause = t.getCause();
            if (ourCause != null) {
                t = ourCause;
                if (max_depth / 2 > 10) {
                    max_depth /= 2;
                } else {
                    max_depth = 10;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Substring test on the given text. Null patterns or null/empty content give false, and the
     * first pattern found returns true.
     */
    private static boolean containsAny(String content, String[] patterns) {

        if (patterns == null) {
            return false;
        }

        if (TextUtils.isEmpty(content)) {
            return false;
        }

        for (String pattern : patterns) {
            if (content.contains(pattern)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param currentTrace 要排除的线程名,可为空
     * @return all threads stack traces
     */
    public static JSONObject buildThreadDump(String currentTrace) {
        // Returns an object holding the total thread count and an array of per-thread entries, or
        // null if getAllStackTraces gives null or any step throws.
        try {
            Map<Thread, StackTraceElement[]> allThreads = Thread.getAllStackTraces();
            JSONObject dump = new JSONObject();
            if (allThreads == null) {
                return null;
            }
            // This count is taken before filtering, so it can exceed the number of entries in the
            // array.
            dump.put(decrypt_string.decrypt(new int[]{62282, 62, 34, 56, 47, 43, 46, 21, 43, 38, 38, 21, 41, 37, 63, 36, 62}), allThreads.size());
            JSONArray threads = new JSONArray();

            for (Map.Entry<Thread, StackTraceElement[]> entry : allThreads.entrySet()) {
                JSONObject thread = new JSONObject();
                final Thread t = entry.getKey();
                String threadName = t.getName();

                if (isIgnoredThread(threadName)) {
                    continue;
                }
                // Besides an exact match, a thread is skipped when its name starts or ends with
                // currentTrace; null disables this filter.
                if (currentTrace != null && (currentTrace.equals(threadName) || threadName.startsWith(currentTrace) || threadName.endsWith(currentTrace))) {
                    continue;
                }

                // Label is the thread name and id, each after its own decoded separator.
                thread.put(decrypt_string.decrypt(new int[]{62909, 201, 213, 207, 216, 220, 217, 226, 211, 220, 208, 216}), t.getName() + decrypt_string.decrypt(new int[]{7273, 65}) + t.getId() + decrypt_string.decrypt(new int[]{26846, 247}));
                StackTraceElement[] elements = entry.getValue();
                if (elements != null) {
                    JSONArray frames = new JSONArray();
                    for (StackTraceElement e : elements) {
                        frames.put(e.getClassName() + decrypt_string.decrypt(new int[]{33866, 100}) + e.getMethodName() + decrypt_string.decrypt(new int[]{7273, 65}) + e.getLineNumber() + decrypt_string.decrypt(new int[]{26846, 247}));
                    }
                    thread.put(decrypt_string.decrypt(new int[]{33718, 194, 222, 196, 211, 215, 210, 233, 197, 194, 215, 213, 221}), frames);
                    // A thread whose stack array is empty is left out, while one with a null array
                    // is kept with only its label.
                    if (frames.length() > 0) {
                        threads.put(thread);
                    }
                } else {
                    threads.put(thread);
                }
            }

            dump.put(decrypt_string.decrypt(new int[]{59784, 252, 224, 250, 237, 233, 236, 215, 251, 252, 233, 235, 227, 251}), threads);
            return dump;
        } catch (Throwable e) {
            //do nothing
        }
        return null;
    }


    /**
     * 这个方法不会抛异常
     *
     * @param exception throwable of thread
     * @param fd        file fd
     */
    private static void writeNativeHeader(Throwable exception, int fd) {

        // Starts each throwable's block with its class name, then the localized message after a
        // separator if there is one, then a closing piece. A throw from NativeImpl.a is swallowed.
        exception.getClass().getName();
        String message = exception.getLocalizedMessage();
        try {
            NativeImpl.a(fd, exception.getClass().getName());

            if (message != null) {
                NativeImpl.a(fd, decrypt_string.decrypt(new int[]{26967, 109, 119}));
                NativeImpl.a(fd, message);
            }

            NativeImpl.a(fd, decrypt_string.decrypt(new int[]{50207, 21}));
        } catch (Throwable e) {
        }
    }

    /**
     * Checks the throwable and its causes for an OutOfMemoryError. At most 22 throwables are
     * examined, so a cyclic chain still ends, and a throw during the walk gives false.
     */
    public static boolean containsOutOfMemory(Throwable e) {
        if (e == null) {
            return false;
        }
        int checkCount = 0;
        try {
            while (e != null) {
                if (e instanceof OutOfMemoryError) {
                    return true;
                }
                if (checkCount > 20) {
                    return false;
                }
                e = e.getCause();
                checkCount += 1;
            }
        } catch (Throwable ex) {
        }
        return false;
    }

    /**
     * True only for an OutOfMemoryError in the chain whose message contains either decoded
     * substring. Any throw during the walk, such as a null message reaching contains, makes it
     * return true.
     */
    public static boolean isLowMemoryError(Throwable e) {
        if (e == null) {
            return false;
        }
        int checkCount = 0;
        try {
            while (e != null) {
                if (e instanceof OutOfMemoryError && (e.getMessage().contains(decrypt_string.decrypt(new int[]{12436, 245, 248, 248, 251, 247, 245, 224, 241})) || e.getMessage().contains(decrypt_string.decrypt(new int[]{56040, 156, 128, 154, 135, 159, 134})))) {
                    return true;
                }
                // Same limit of 22 throwables as containsOutOfMemory, after which the answer is
                // false.
                if (checkCount > 20) {
                    return false;
                }
                e = e.getCause();
                checkCount += 1;
            }
        } catch (Throwable ex) {
            return true;
        }
        return false;
    }

    /**
     * A thread is ignored when its name equals, or starts with, any name in the NetworkErrors set.
     * An empty or null name can match only in the exact-match check.
     */
    private static boolean isIgnoredThread(String threadName) {
        Set<String> errorNames = NetworkErrors.getErrorNames();
        if (errorNames.contains(threadName)) {
            return true;
        }
        for (String name : errorNames) {
            if (!TextUtils.isEmpty(threadName)) {
                if (threadName.startsWith(name)) {
                    return true;
                }
            }
        }
        return false;
    }

}
