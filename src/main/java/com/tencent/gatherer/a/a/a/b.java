package com.tencent.gatherer.a.a.a;

/**
 * Options of a device id lookup: whether the system id may be read (first flag) and whether the
 * result may be cached (second flag). Built with b_2.
 */
public class b {

    final boolean readSystemId;

    final boolean cache;

    b(boolean readSystemId, boolean cache) {
        this.readSystemId = readSystemId;
        this.cache = cache;
    }

    /**
     * Builder of the lookup options.
     */
    public static class b_2 {

        private boolean readSystemId;

        private boolean cache;

        public b_2 b(boolean value) {
            readSystemId = value;
            return this;
        }

        public b_2 a(boolean value) {
            cache = value;
            return this;
        }

        public b a() {
            return new b(readSystemId, cache);
        }
    }
}
