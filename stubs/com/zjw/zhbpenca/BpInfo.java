// Stand-in for zhbpenca (com.zjw.zhbpenca): BpInfo, an estimate; a() systolic, b() diastolic (the callers' names).
package com.zjw.zhbpenca;

public class BpInfo {
    private final int systolic;
    private final int diastolic;

    public BpInfo(int systolic, int diastolic) {
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public int a() {
        return systolic;
    }

    public int b() {
        return diastolic;
    }
}
