package app.device.info;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders scan results strongest signal first, so the first entries taken are the nearest networks.
 */
final class WifiScanComparator implements Comparator<ScanResult> {
    @Override
    public int compare(ScanResult a, ScanResult b) {
        return Integer.compare(b.level, a.level);
    }
}
