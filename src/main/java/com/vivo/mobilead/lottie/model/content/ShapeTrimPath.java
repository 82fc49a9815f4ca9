package com.vivo.mobilead.lottie.model.content;

/**
 * How a trim path applies to the shapes it follows: to all together, or to each on its own.
 */
public class ShapeTrimPath {
    public enum Type {
        SIMULTANEOUSLY,
        INDIVIDUALLY
    }
}
