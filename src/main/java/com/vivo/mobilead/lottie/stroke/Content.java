package com.vivo.mobilead.lottie.stroke;

import java.util.List;

/**
 * One item of a shape group; it learns the items drawn before and after it.
 */
public interface Content {
    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
