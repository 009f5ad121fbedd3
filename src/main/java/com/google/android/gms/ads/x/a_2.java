/*
 * Declares seven int constants whose values are set in a static initializer rather than at
 * declaration, so they are not compile-time constants and are not inlined into code that reads
 * them.
 */
package com.google.android.gms.ads.x;

public final class a_2 {
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;

    static {
        s1 = 2131689511;
        s2 = 2131689512;
        s3 = 2131689513;
        s4 = 2131689514;
        s5 = 2131689515;
        s6 = 2131689516;
        s7 = 2131689517;
    }
}
