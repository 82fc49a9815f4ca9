package androidx.core.view.autofill;

import android.annotation.SuppressLint;
import android.view.autofill.AutofillId;

/**
 * Backwards compatible representation of {@link android.view.autofill.AutofillId}.
 */
public class AutofillIdCompat {

    private final Object mWrappedObj;

    private AutofillIdCompat(AutofillId obj) {
        mWrappedObj = obj;
    }

    /** Convert to AutofillIdCompat */
    @SuppressLint("NewApi")
    public static AutofillIdCompat toAutofillIdCompat(AutofillId obj) {
        // Null input is wrapped, not rejected.
        return new AutofillIdCompat(obj);
    }

    /** Convert to the framework's AutofillId */
    @SuppressLint("NewApi")
    public AutofillId toAutofillId() {
        // Cannot fail: the only constructor stores an AutofillId, and a wrapped null comes back as
        // null.
        return (AutofillId) mWrappedObj;
    }
}
