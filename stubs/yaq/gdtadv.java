// Stand-in for the outside dispatcher yaq.gdtadv that hides method bodies of the com.qq code
// (each call names a hidden body by id). It runs none of them: every call returns the neutral
// value of its result type (nothing, 0, false, null).
package yaq;

public final class gdtadv {
    private gdtadv() {
    }

    public static void getVresult(int id, int flag, Object... args) {
    }

    public static int getIresult(int id, int flag, Object... args) {
        return 0;
    }

    public static long getJresult(int id, int flag, Object... args) {
        return 0L;
    }

    public static boolean getZresult(int id, int flag, Object... args) {
        return false;
    }

    public static Object getobjresult(int id, int flag, Object... args) {
        return null;
    }
}
