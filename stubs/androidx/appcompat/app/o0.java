// Stand-in for an obfuscated multi-role Runnable; role 13 saves SLA records (an ArrayList of SlaRecord).
package androidx.appcompat.app;

import java.util.ArrayList;

import qa.SlaRecorder;

public final class o0 implements Runnable {
    public final int kind;
    public final Object value;

    public o0(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 13) {
            SlaRecorder.saveRecords((ArrayList) value);
        }
    }
}
