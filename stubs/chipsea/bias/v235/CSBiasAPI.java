// Stand-in for Chipsea's body-composition library (chipsea.bias.v235.CSBiasAPI): the calculation is not available,
// so cs_bias_v235 answers a failed response (result RESULT_NOT_AVAILABLE, no data), which callers skip.
package chipsea.bias.v235;

public class CSBiasAPI {
    public static final int RESULT_NOT_AVAILABLE = -1;

    public static CSBiasV235Resp cs_bias_v235(int mode, int sex, int age, int height, int weight, int impedance, int year) {
        return new CSBiasV235Resp(RESULT_NOT_AVAILABLE, null);
    }

    public static class CSBiasV235Resp {
        public final int result;
        public final CSBiasV235Data data;

        public CSBiasV235Resp(int result, CSBiasV235Data data) {
            this.result = result;
            this.data = data;
        }
    }

    /** Body composition: water, lean mass, protein and fat percentages, controls, BMR, bone, visceral fat, age, score. */
    public static class CSBiasV235Data {
        public double BWP, SLM, PP, BFP, MC, WC, BMC, VFR;
        public int BMR, MA, SBC;
    }
}
