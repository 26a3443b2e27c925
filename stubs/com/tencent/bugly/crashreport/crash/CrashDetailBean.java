// Stand-in for the Bugly SDK's crash record.
package com.tencent.bugly.crashreport.crash;

/**
 * g: t_cr row id; h: crash type; i: crash id; j: last upload succeeded; l: app version;
 * r: uploads so far; x: crash time. Ordered by crash time.
 */
public final class CrashDetailBean implements Comparable<CrashDetailBean> {
    public long g;
    public int h;
    public String i;
    public boolean j;
    public String l;
    public int r;
    public long x;

    @Override
    public int compareTo(CrashDetailBean other) {
        return Long.compare(x, other.x);
    }
}
