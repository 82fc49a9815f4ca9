/*
 * Models a text response made of a status line followed by key-value entries, parses it from a
 * stream, and builds a URL that carries a host, a path and a list of tags as encoded parameters.
 * parse reads lines up to the first empty line or the end of the stream. The first line becomes a
 * StatusLine and each later line a PlaylistEntry, and PlaylistOptions are then derived from the
 * status line's middle part and the entries. The options must contain a host, a path and at least
 * one tag, and a token entry may add a min/max segment range. buildUrl goes the other way,
 * dropping trailing tags until the URL is short enough.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.core.net.NetUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ProxyPlaylist {
    /**
     * 状态行
     */
    public final StatusLine statusLine;
    /**
     * 条目
     */
    public final List<PlaylistEntry> entries;
    /**
     * 播放列表参数
     */
    public final PlaylistOptions options;

    public ProxyPlaylist(StatusLine statusLine, List<PlaylistEntry> entries, PlaylistOptions opts) {
        this.statusLine = statusLine;
        this.entries = entries;
        this.options = opts;
    }

    /**
     * Parse response: the first non-empty line is the status line, the following lines are entries.
     */
    public static ProxyPlaylist parse(InputStream stream) throws IOException, PlaylistParseException {
        // Decodes with NetUtils.CHARSET. The reader is not closed here, so the caller still owns
        // the stream.
        BufferedReader br = new BufferedReader(new InputStreamReader(stream, NetUtils.CHARSET));
        List<PlaylistEntry> entries = new ArrayList<PlaylistEntry>();
        StatusLine statusLine = null;
        while (true) {
            String line = br.readLine();
            // readLine returns null at the end of the stream, and TextUtils.isEmpty treats null
            // like an empty line, so either one ends parsing. A line of only spaces is not empty:
            // it is trimmed to an empty string, and the parse methods then reject it.
            if (TextUtils.isEmpty(line)) {
                break;
            }
            String trimmedLine = line.trim();
            // Only the first line read is treated as the status line; every later line must be a
            // valid entry, or parsing fails on it.
            if (statusLine == null) {
                statusLine = StatusLine.parseStatusLine(trimmedLine);
            } else {
                entries.add(PlaylistEntry.parseEntry(trimmedLine));
            }
        }
        // Reached when the stream is empty or its first line is empty.
        if (statusLine == null) {
            throw new PlaylistParseException(decrypt_string.decrypt(new int[]{24637, 79, 88, 76, 72, 88, 78, 73, 29, 81, 84, 83, 88, 29, 84, 78, 29, 83, 72, 81, 81}));
        }
        return new ProxyPlaylist(statusLine, entries, PlaylistOptions.parseOptions(statusLine, entries));
    }

    /**
     * 构建url，过长时逐个去掉末尾的标签；只剩一个标签仍过长时返回 null
     */
    static String buildUrl(String hostPort, String path, List<String> playlistTags) {
        // One builder is reused for every attempt; appendUrl clears it first, so each attempt
        // starts from scratch.
        StringBuilder sb = new StringBuilder(512);
        String result = null;
        // The first pass always builds with all tags. Each later pass drops the last tag from the
        // caller's list, which changes that list in place. For example, three tags that give 4000
        // characters lose the third; if the result is then 3000 characters, it is returned with
        // two tags.
        while (true) {
            if (result != null) {
                // With one tag left and the URL still longer than 3072 characters, no URL is
                // possible, so null is returned.
                if (playlistTags.size() == 1) {
                    result = null;
                    break;
                }
                playlistTags.remove(playlistTags.size() - 1);
            }
            //构建url
            result = appendUrl(sb, hostPort, path, playlistTags);
            if ((result.length() <= 3072)) {
                break;
            }
        }
        return result;
    }

    /**
     * 添加url
     */
    private static String appendUrl(StringBuilder sb, String hostPort, String path, List<String> playlistTags) {
        // Clears the text of any earlier, too-long attempt.
        sb.delete(0, sb.length());
        sb.append(decrypt_string.decrypt(new int[]{33740, 190, 167})).append(decrypt_string.decrypt(new int[]{15081, 212})).append(Uri.encode(hostPort));
        sb.append(decrypt_string.decrypt(new int[]{30137, 159})).append(decrypt_string.decrypt(new int[]{16055, 220})).append(decrypt_string.decrypt(new int[]{15081, 212})).append(Uri.encode(path));
        // Each tag is written with its position index in its parameter name, so the order of the
        // list is kept in the URL.
        for (int i = 0, n = playlistTags.size(); i < n; ++i) {
            sb.append(decrypt_string.decrypt(new int[]{30137, 159})).append(decrypt_string.decrypt(new int[]{17754, 47})).append(i).append(decrypt_string.decrypt(new int[]{15081, 212})).append(Uri.encode(playlistTags.get(i)));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{26017, 243, 196, 208, 212, 196, 210, 213, 218, 211, 196, 208, 212, 196, 210, 213, 237, 200, 207, 196, 156}) + statusLine + decrypt_string.decrypt(new int[]{57142, 26, 22, 94, 83, 87, 82, 83, 68, 69, 11}) + entries + decrypt_string.decrypt(new int[]{48365, 193, 205, 136, 149, 153, 159, 140, 208}) + options + '}';
    }

    static final class StatusLine {
        /**
         * These three parts hold the text before the first space, between the first and last
         * spaces, and after the last space.
         */
        final String protocol;
        final String code;
        final String reason;

        private StatusLine(String protocol, String code, String reason) {
            this.protocol = protocol;
            this.code = code;
            this.reason = reason;
        }

        /**
         * Parse and validate a status-line
         */
        static StatusLine parseStatusLine(String statusLine) throws PlaylistParseException {
            // The line must contain at least two spaces, because the first and last spaces have to
            // be different. The middle part may itself contain spaces: "A B C D" gives protocol
            // "A", code "B C" and reason "D".
            int firstSpace = statusLine.indexOf(' '), lastSpace = statusLine.lastIndexOf(' ');
            if (firstSpace == -1) {
                throw new PlaylistParseException(decrypt_string.decrypt(new int[]{38020, 246, 225, 245, 241, 225, 247, 240, 164, 232, 237, 234, 225, 164, 226, 235, 246, 233, 229, 240, 164, 225, 246, 246, 235, 246, 168, 164, 232, 237, 234, 225, 190, 164}) + statusLine);
            }
            if (lastSpace <= firstSpace) {
                throw new PlaylistParseException(decrypt_string.decrypt(new int[]{38020, 246, 225, 245, 241, 225, 247, 240, 164, 232, 237, 234, 225, 164, 226, 235, 246, 233, 229, 240, 164, 225, 246, 246, 235, 246, 168, 164, 232, 237, 234, 225, 190, 164}) + statusLine);
            }
            String protocol = statusLine.substring(0, firstSpace).trim();
            String code = statusLine.substring(firstSpace + 1, lastSpace).trim();
            String reason = statusLine.substring(lastSpace + 1).trim();
            // Consecutive spaces can leave a part empty; "A  B" has its spaces at 1 and 2, so the
            // code is empty and is rejected.
            if (protocol.length() == 0 || code.length() == 0 || reason.length() == 0) {
                throw new PlaylistParseException(decrypt_string.decrypt(new int[]{38020, 246, 225, 245, 241, 225, 247, 240, 164, 232, 237, 234, 225, 164, 226, 235, 246, 233, 229, 240, 164, 225, 246, 246, 235, 246, 168, 164, 232, 237, 234, 225, 190, 164}) + statusLine);
            }
            return new StatusLine(protocol, code, reason);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{49750, 4, 51, 39, 35, 51, 37, 34, 26, 63, 56, 51, 45, 59, 51, 34, 62, 57, 50, 107, 113}) + protocol + '\'' + decrypt_string.decrypt(new int[]{34722, 142, 130, 210, 195, 214, 202, 159, 133}) + code + '\'' + decrypt_string.decrypt(new int[]{62093, 161, 173, 251, 232, 255, 254, 228, 226, 227, 176, 170}) + reason + '\'' + '}';
        }
    }

    public static final class PlaylistEntry {
        /**
         * Key and value are both trimmed and non-empty when they come from parseEntry.
         */
        public final String key;
        public final String value;

        public PlaylistEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Parse and validate an entry
         */
        static PlaylistEntry parseEntry(String entry) throws PlaylistParseException {
            // The entry is split at the first separator only, so the value may itself contain the
            // separator.
            int valueIndex = entry.indexOf(decrypt_string.decrypt(new int[]{18303, 69}));
            if (valueIndex == -1) {
                throw new PlaylistParseException(decrypt_string.decrypt(new int[]{24310, 132, 147, 135, 131, 147, 133, 130, 214, 158, 147, 151, 146, 147, 132, 214, 144, 153, 132, 155, 151, 130, 214, 147, 132, 132, 153, 132, 218, 214, 158, 147, 151, 146, 147, 132, 204, 214}) + entry);
            }
            String key = entry.substring(0, valueIndex).trim();
            String value = entry.substring(valueIndex + 1).trim();
            if (key.length() == 0 || value.length() == 0) {
                throw new PlaylistParseException(decrypt_string.decrypt(new int[]{24310, 132, 147, 135, 131, 147, 133, 130, 214, 158, 147, 151, 146, 147, 132, 214, 144, 153, 132, 155, 151, 130, 214, 147, 132, 132, 153, 132, 218, 214, 158, 147, 151, 146, 147, 132, 204, 214}) + entry);
            }
            return new PlaylistEntry(key, value);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{26669, 101, 72, 76, 73, 72, 95, 86, 67, 76, 64, 72, 16, 10}) + key + '\'' + decrypt_string.decrypt(new int[]{49038, 162, 174, 248, 239, 226, 251, 235, 179, 169}) + value + '\'' + '}';
        }
    }

    /**
     * 播放列表参数
     */
    static final class PlaylistOptions {
        /**
         * mode is 0 unless an option sets it to 1. minSegment and maxSegment are 0 when no token
         * entry gives them.
         */
        final int mode;
        final String host;
        final String path;
        final int minSegment;
        final int maxSegment;
        final String token;
        final List<String> tags;

        private PlaylistOptions(int mode, String host, String path, int minSegment, int maxSegment, String token, List<String> tags) {
            this.mode = mode;
            this.host = host;
            this.path = path;
            this.minSegment = minSegment;
            this.maxSegment = maxSegment;
            this.token = token;
            this.tags = tags;
        }

        /**
         * Parse and validate options from playlist status line or the following entries.
         */
        static PlaylistOptions parseOptions(StatusLine statusLine, List<PlaylistEntry> entries) throws PlaylistParseException {
            // Options come only from the part of the status line's code after the first occurrence
            // of this marker; a code without the marker is rejected.
            int optionsIndex = statusLine.code.indexOf(decrypt_string.decrypt(new int[]{44541, 194}));
            if (optionsIndex == -1) {
                throw new PlaylistParseException(decrypt_string.decrypt(new int[]{53839, 63, 46, 59, 39, 111, 41, 32, 61, 34, 46, 59, 111, 42, 61, 61, 32, 61, 99, 111, 63, 46, 59, 39, 117, 111}) + statusLine.code);
            }
            int mode = 0;
            String host = null;
            String path = null;
            int minSegment = 0, maxSegment = 0;
            String token = null;
            List<String> tags = new ArrayList<String>();

            String[] optionValues = statusLine.code.substring(optionsIndex + 1).split(decrypt_string.decrypt(new int[]{3646, 24}));
            // An option that does not split into exactly two parts is skipped without error, as is
            // one with an unknown name. A repeated host or path replaces the earlier value, and
            // every tag-prefixed option is added in order.
            for (String option : optionValues) {
                String[] values = option.split(decrypt_string.decrypt(new int[]{10651, 166}));
                if (values.length != 2) {
                    continue;
                }
                if (decrypt_string.decrypt(new int[]{3266, 176, 169}).equals(values[0])) {
                    host = Uri.decode(values[1]);
                } else if (decrypt_string.decrypt(new int[]{54107, 48}).equals(values[0])) {
                    path = Uri.decode(values[1]);
                } else if (values[0].startsWith(decrypt_string.decrypt(new int[]{28436, 97}))) {
                    tags.add(Uri.decode(values[1]));
                } else if (decrypt_string.decrypt(new int[]{17208, 94}).equals(values[0]) && NetUtils.parseInt(values[1]) == 1) {
                    mode = 1;
                }
            }
            // Host and path are required. They are checked after decoding, so an option whose
            // value decodes to empty also fails.
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
                throw new PlaylistParseException(decrypt_string.decrypt(new int[]{10299, 73, 90, 76, 112, 94, 66, 27, 84, 73, 27, 80, 94, 66, 27, 82, 72, 27, 94, 86, 75, 79, 66, 23, 27, 75, 90, 79, 83, 1, 27}) + statusLine.code);
            }

            if (entries != null) {
                for (PlaylistEntry entry : entries) {
                    if (entry == null) {
                        continue;
                    }
                    String entryKey = entry.key;
                    // The token entry's name is matched without regard to case. If several token
                    // entries appear, each one is validated and the last one sets token. A min or
                    // max set by an earlier entry stays unless a later entry gives a new one.
                    if (decrypt_string.decrypt(new int[]{865, 51, 0, 15, 6, 4}).equalsIgnoreCase(entryKey)) {
                        token = entry.value;
                        int valueIndex = token.indexOf(decrypt_string.decrypt(new int[]{10651, 166}));
                        if (valueIndex == -1) {
                            throw new PlaylistParseException(decrypt_string.decrypt(new int[]{56336, 66, 113, 126, 119, 117, 48, 118, 127, 98, 125, 113, 100, 48, 117, 98, 98, 127, 98, 60, 48, 66, 113, 126, 119, 117, 42, 48}) + token);
                        }
                        String key = token.substring(0, valueIndex).trim();
                        if (!decrypt_string.decrypt(new int[]{23823, 109, 118, 123, 106, 124}).equalsIgnoreCase(key)) {
                            throw new PlaylistParseException(decrypt_string.decrypt(new int[]{56336, 66, 113, 126, 119, 117, 48, 118, 127, 98, 125, 113, 100, 48, 117, 98, 98, 127, 98, 60, 48, 66, 113, 126, 119, 117, 42, 48}) + token);
                        }
                        // The text after the separator must be a range: it must not contain the
                        // excluded marker, and it must contain the range separator.
                        String rangeStr = token.substring(valueIndex + 1);
                        if (rangeStr.contains(decrypt_string.decrypt(new int[]{34396, 112}))) {
                            throw new PlaylistParseException(decrypt_string.decrypt(new int[]{56336, 66, 113, 126, 119, 117, 48, 118, 127, 98, 125, 113, 100, 48, 117, 98, 98, 127, 98, 60, 48, 66, 113, 126, 119, 117, 42, 48}) + token);
                        }
                        int rangeIndex = rangeStr.indexOf(decrypt_string.decrypt(new int[]{50134, 251}));
                        if (rangeIndex == -1) {
                            throw new PlaylistParseException(decrypt_string.decrypt(new int[]{56336, 66, 113, 126, 119, 117, 48, 118, 127, 98, 125, 113, 100, 48, 117, 98, 98, 127, 98, 60, 48, 66, 113, 126, 119, 117, 42, 48}) + token);
                        }

                        String minStr = rangeStr.substring(0, rangeIndex).trim();
                        String maxStr = rangeStr.substring(rangeIndex + 1).trim();
                        try {
                            // Either side of the range may be empty, which leaves that bound as it
                            // was; an empty min with max "4" gives 0 to 4.
                            if (minStr.length() > 0) {
                                minSegment = Integer.parseInt(minStr);
                            }

                            if (maxStr.length() > 0) {
                                maxSegment = Integer.parseInt(maxStr);
                                // The order is checked only when a max is given. A min of "5" with
                                // a max of "2" is rejected, while a min of "5" with an empty max
                                // is accepted.
                                if (minSegment > maxSegment) {
                                    throw new PlaylistParseException(decrypt_string.decrypt(new int[]{56336, 66, 113, 126, 119, 117, 48, 118, 127, 98, 125, 113, 100, 48, 117, 98, 98, 127, 98, 60, 48, 66, 113, 126, 119, 117, 42, 48}) + token);
                                }
                            }
                        } catch (NumberFormatException nfe) {
                            // Non-numeric text and numbers outside the int range both end up here
                            // as a parse error. The PlaylistParseException thrown above is not a
                            // NumberFormatException, so it passes through unchanged.
                            throw new PlaylistParseException(decrypt_string.decrypt(new int[]{56336, 66, 113, 126, 119, 117, 48, 118, 127, 98, 125, 113, 100, 48, 117, 98, 98, 127, 98, 60, 48, 66, 113, 126, 119, 117, 42, 48}) + token);
                        }
                    }
                }
            }
            // At least one tag is required. This check runs after the entries are read, so a bad
            // token entry is reported before a missing tag.
            if (tags.isEmpty()) {
                throw new PlaylistParseException(decrypt_string.decrypt(new int[]{9923, 173, 172, 227, 182, 177, 175, 227, 165, 172, 182, 173, 167, 249, 227, 179, 162, 183, 171, 249, 227}) + statusLine.code);
            }
            return new PlaylistOptions(mode, host, path, minSegment, maxSegment, token, tags);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{37299, 246, 203, 199, 193, 210, 200, 213, 223, 210, 212, 142}) + mode + decrypt_string.decrypt(new int[]{58560, 236, 224, 178, 161, 183, 139, 165, 185, 253, 231}) + host + '\'' + decrypt_string.decrypt(new int[]{6027, 167, 171, 224, 238, 242, 182, 172}) + path + '\'' + decrypt_string.decrypt(new int[]{20599, 91, 87, 17, 5, 24, 26, 74}) + minSegment + decrypt_string.decrypt(new int[]{19430, 202, 198, 146, 137, 219}) + maxSegment + decrypt_string.decrypt(new int[]{40183, 219, 215, 130, 133, 155, 132, 202}) + tags + '}';
        }
    }

    static final class PlaylistParseException extends Exception {

        PlaylistParseException(String msg) {
            super(msg);
        }
    }
}
