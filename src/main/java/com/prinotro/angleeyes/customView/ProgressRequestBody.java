/*
 * Wraps a stream and caps each bulk read at stepSize bytes. Asking for 8192 with a stepSize of
 * 1024 returns at most 1024, and a stepSize of 0 makes such reads return 0.
 */
package com.prinotro.angleeyes.customView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a photo upload, read from its stream in steps of at most stepSize bytes.
 */
public class ProgressRequestBody extends FilterInputStream {
    private final int stepSize;

    public ProgressRequestBody(InputStream inputStream, int stepSize) {
        super(inputStream);
        this.stepSize = stepSize;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return super.read(buffer, offset, Math.min(length, stepSize));
    }
}
