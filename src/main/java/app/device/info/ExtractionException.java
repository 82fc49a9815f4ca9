package app.device.info;

/**
 * A native library could not be taken out of the APK.
 */
public class ExtractionException extends RuntimeException {
    public ExtractionException(String message) {
        super(message);
    }
}
