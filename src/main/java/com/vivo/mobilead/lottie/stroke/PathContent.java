package com.vivo.mobilead.lottie.stroke;

import android.graphics.Path;

/**
 * A content that gives a path (a shape) for the fills and strokes after it.
 */
public interface PathContent extends Content {
    Path getPath();
}
