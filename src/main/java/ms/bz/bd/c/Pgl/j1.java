package ms.bz.bd.c.Pgl;

import app.device.info.ConstantHolder;

/**
 * The short name of {@link ConstantHolder}.
 */
public final class j1 {
    private j1() {
    }

    public static String u() {
        return ConstantHolder.getValue();
    }
}
