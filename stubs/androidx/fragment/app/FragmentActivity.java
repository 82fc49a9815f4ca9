// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX fragment library, served only as
// an AAR): the plain Activity base the sign-in hub activity extends.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
