// Stand-in for the Bugly SDK's upload strategy, stored as a parcel in the key/value records.
package com.tencent.bugly.crashreport.common.strategy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * h: crash upload on; r: upload interval; w: upload count; x: upload limit; s, t: taken from the
 * statics z and A when a stored strategy is loaded.
 */
public final class StrategyBean implements Parcelable {
    public static String z;
    public static String A;

    public boolean h;
    public long r;
    public int w;
    public long x;
    public String s;
    public String t;

    public static final Parcelable.Creator<StrategyBean> CREATOR = new Parcelable.Creator<StrategyBean>() {
        @Override
        public StrategyBean createFromParcel(Parcel in) {
            StrategyBean bean = new StrategyBean();
            bean.h = in.readInt() != 0;
            bean.r = in.readLong();
            bean.w = in.readInt();
            bean.x = in.readLong();
            bean.s = in.readString();
            bean.t = in.readString();
            return bean;
        }

        @Override
        public StrategyBean[] newArray(int size) {
            return new StrategyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(h ? 1 : 0);
        out.writeLong(r);
        out.writeInt(w);
        out.writeLong(x);
        out.writeString(s);
        out.writeString(t);
    }
}
