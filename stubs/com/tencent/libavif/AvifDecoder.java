// Stand-in for the outside AVIF decoder library (com.tencent.libavif, native). It decodes
// nothing: every decoder reports a failed frame, so callers take their decode-failure path.
package com.tencent.libavif;

public class AvifDecoder {

    private AvifDecoder() {
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder();
    }

    /**
     * Non-zero: no frame could be decoded.
     */
    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "AVIF decoding is not available";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
