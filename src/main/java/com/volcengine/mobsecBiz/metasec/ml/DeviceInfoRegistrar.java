package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;

import java.lang.reflect.Method;

import ms.bz.bd.c.Pgl.j1;
import ms.bz.bd.c.Pgl.p0;
import ms.bz.bd.c.Pgl.p1;
import ms.bz.bd.c.Pgl.pblb;
import ms.bz.bd.c.Pgl.pbly;
import ms.bz.bd.c.Pgl.pgla;
import ms.bz.bd.c.Pgl.q0;
import ms.bz.bd.c.Pgl.r0;
import ms.bz.bd.c.Pgl.t0;

/**
 * Each handler is registered under a fixed command id, 0x10000001 through 0x1000000D. None of them
 * reads its cmd or arg parameters.
 */
public final class DeviceInfoRegistrar {
    public static void registerHandlers() {
        pblb.u(0x10000001, 
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    Context ctx = pgla.u().f();
                    String windowService = decrypt_string.decrypt(new int[]{59816,223,193,198,204,199,223});
                    // Any failure, including a null service, is swallowed. The result then falls
                    // back to whatever q0.u and q0.f already held.
                    try {
                        WindowManager wm = (WindowManager) ctx.getSystemService(windowService);
                        Display display = wm.getDefaultDisplay();
                        Point size = new Point();
                        // API 17 and up reports the full physical size with getRealSize. API 13 to
                        // 16 uses getSize, and older versions use getWidth and getHeight. The
                        // values are kept in the static fields q0.u and q0.f.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            display.getRealSize(size);
                            q0.u = size.x;
                            q0.f = size.y;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                            display.getSize(size);
                            q0.u = size.x;
                            q0.f = size.y;
                        } else {
                            q0.u = display.getWidth();
                            q0.f = display.getHeight();
                        }
                    } catch (Throwable e) {
                    }
                    // Width comes first, then the decoded separator, then height.
                    return q0.u + decrypt_string.decrypt(new int[]{39057,187}) + q0.f;
                }
            });
        
        pblb.u(0x10000002,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return decrypt_string.decrypt(new int[]{61863,201,215});
                }
            });
        
        pblb.u(0x10000003,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return decrypt_string.decrypt(new int[]{49983,81,79});
                }
            });
        
        pblb.u(0x10000004,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return p0.u(pgla.u().f());
                }
            });
        
        pblb.u(0x10000005,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return p0.f(pgla.u().f());
                }
            });
        
        pblb.u(0x10000006,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return j1.u();
                }
            });
        
        pblb.u(0x10000007,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return r0.z(pgla.u().f());
                }
            });
        
        pblb.u(0x10000008,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    String defaultVal = decrypt_string.decrypt(new int[]{28830,174});
                    String fallback = decrypt_string.decrypt(new int[]{58592,142,149,140,140});
                    String delimiter = decrypt_string.decrypt(new int[]{34231,236,139,150,137,234});
                    Context ctx = pgla.u().f();
                    String wifiService = decrypt_string.decrypt(new int[]{60996,51,45,34,45});

                    // The three values are read in order. An exception at any step leaves that
                    // value and every later one null, and earlier values are kept.
                    WifiInfo wifiInfo = null;
                    Class<?> wifiClass = null;
                    String firstValue = null;
                    String secondValue = null;
                    String numericValue = null;

                    // 依次反射读取三个字段，任一步失败则跳过其余字段
                    try {
                        wifiInfo = ((WifiManager) ctx.getSystemService(wifiService)).getConnectionInfo();
                        wifiClass = wifiInfo.getClass();
                        // Method names are built by pbly.u from decoded text, so they do not
                        // appear in source.
                        Method m = wifiClass.getDeclaredMethod(
                            new String(pbly.u(decrypt_string.decrypt(new int[]{58026,156,157,156,159,157,158,158,152,159,153,159,153,158,147,158,158})))
                        );
                        // getDeclaredMethod can return non-public methods, so access must be
                        // enabled before invoke.
                        m.setAccessible(true);
                        firstValue = (String) m.invoke(wifiInfo);

                        m = wifiClass.getDeclaredMethod(
                            new String(pbly.u(decrypt_string.decrypt(new int[]{13003,253,252,253,254,252,255,254,248,254,248,255,242,255,255})))
                        );
                        m.setAccessible(true);
                        secondValue = (String) m.invoke(wifiInfo);

                        m = wifiClass.getDeclaredMethod(
                            new String(pbly.u(decrypt_string.decrypt(new int[]{23003,237,236,237,238,236,239,239,226,236,235,239,234,237,239,237,239,236,233,237,238,236,232,236,232})))
                        );
                        m.setAccessible(true);
                        // A null return fails when unboxed for Integer.toString. The catch then
                        // leaves numericValue null.
                        numericValue = Integer.toString((Integer) m.invoke(wifiInfo));
                    } catch (Throwable e) {
                    }

                    // Each value passes through p1.u before the emptiness checks below.
                    secondValue = p1.u(secondValue);
                    firstValue = p1.u(firstValue);
                    numericValue = p1.u(numericValue);
                    
                    // Null or empty values become fallback for the first two fields and defaultVal
                    // for the third. Every field is followed by the delimiter before the outer
                    // trim.
                    return (((firstValue != null && firstValue.length() > 0) ? firstValue.trim() : fallback) + delimiter 
                        + ((secondValue != null && secondValue.length() > 0) ? secondValue.trim() : fallback) + delimiter 
                        + ((numericValue != null && numericValue.length() > 0) ? numericValue.trim() : defaultVal) + delimiter).trim();
                }
            });
        
        pblb.u(0x10000009,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return r0.u(pgla.u().f());
                }
            });
        
        // 0x1000000A - 无返回值
        pblb.u(0x1000000A,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    // This handler does no work.
                    return null;
                }
            });
        
        // 0x1000000B - 无返回值
        pblb.u(0x1000000B,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    // t0.u is called only for its effect. 0x1000000C calls it again and returns
                    // its u() value.
                    t0.u(pgla.u().f());
                    return null;
                }
            });
        
        pblb.u(0x1000000C,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return t0.u(pgla.u().f()).u();
                }
            });
        
        pblb.u(0x1000000D,
            new pblb.pgla() {
                @Override
                public Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable {
                    return r0.f(pgla.u().f());
                }
            });
    }
}
