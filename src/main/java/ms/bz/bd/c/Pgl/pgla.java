package ms.bz.bd.c.Pgl;

import android.content.Context;

import app.device.info.ContextProvider;

/**
 * The short name of {@link ContextProvider}: {@code u()} the provider, {@code f()} its context.
 */
public final class pgla {
    private static final pgla INSTANCE = new pgla();

    private pgla() {
    }

    public static pgla u() {
        return INSTANCE;
    }

    public Context f() {
        return ContextProvider.getInstance().getContext();
    }
}
