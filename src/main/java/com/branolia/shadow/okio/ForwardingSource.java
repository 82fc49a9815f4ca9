package com.branolia.shadow.okio;

import java.io.IOException;

/**
 * A source that hands reads on to another; subclasses change what passes.
 */
public abstract class ForwardingSource implements Source {

    private final Source delegate;

    public ForwardingSource(Source delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    public final Source delegate() {
        return delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return delegate.read(sink, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
