// Stand-in for a shrunk string-joining helper class.
package androidx.fragment.app;

public final class x_2 {
    private x_2() {
    }

    public static String i(String first, String second) {
        return first + second;
    }

    public static String n(String first, String second) {
        return first + second;
    }
}
