// Stand-in for Chipsea's body-composition library (chipsea.bias.v235.CSBiasAPI): cs_bias_v235 computes
// the body composition from sex, age, height, weight and impedance with published formulas (not
// Chipsea's own algorithm): fat-free mass from bioimpedance (Sun et al. 2003), BMR from the fat-free
// mass (Katch-McArdle), water, protein and bone mineral as fractions of the fat-free mass. Inputs out
// of range give a failed response (result RESULT_NOT_AVAILABLE, no data), which callers skip.
package chipsea.bias.v235;

public class CSBiasAPI {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_AVAILABLE = -1;
    /** Shares of the fat-free mass: water (hydration 73.2 %), protein and bone mineral (reference body). */
    private static final double WATER_OF_LEAN = 0.732;
    private static final double PROTEIN_OF_LEAN = 0.195;
    private static final double BONE_OF_LEAN = 0.056;
    /** The standard body: BMI 22 and a fat rate of 15 % (men) or 22 % (women). */
    private static final double STANDARD_BMI = 22;

    /**
     * sex 1 male, 0 female; age in years; height in cm; weight in 0.1 kg; impedance in 0.1 ohm.
     * mode and year (the algorithm's edition) change nothing here.
     */
    public static CSBiasV235Resp cs_bias_v235(int mode, int sex, int age, int height, int weight, int impedance, int year) {
        if ((sex != 0 && sex != 1) || age < 6 || age > 99 || height < 90 || height > 220
                || weight < 100 || weight > 2000 || impedance < 2000 || impedance > 15000) {
            return new CSBiasV235Resp(RESULT_NOT_AVAILABLE, null);
        }
        boolean male = sex == 1;
        double kg = weight / 10.0;
        double ohm = impedance / 10.0;
        double heightSquaredOverImpedance = height * height / ohm;
        // Sun et al. 2003 (NHANES III): fat-free mass from height²/resistance, weight and resistance
        double lean = male ? -10.68 + 0.65 * heightSquaredOverImpedance + 0.26 * kg + 0.02 * ohm
                : -9.53 + 0.69 * heightSquaredOverImpedance + 0.17 * kg + 0.02 * ohm;
        if (lean <= 0 || lean >= kg) {
            return new CSBiasV235Resp(RESULT_NOT_AVAILABLE, null);
        }
        CSBiasV235Data data = new CSBiasV235Data();
        data.BFP = round((kg - lean) * 100 / kg);
        data.BWP = round(lean * WATER_OF_LEAN * 100 / kg);
        data.PP = round(lean * PROTEIN_OF_LEAN * 100 / kg);
        data.BMC = round(lean * BONE_OF_LEAN);
        data.SLM = round(lean - data.BMC);
        // Katch-McArdle
        data.BMR = (int) Math.round(370 + 21.6 * lean);
        // the standard weight for the height and its soft lean mass at the standard fat rate
        double metres = height / 100.0;
        double standardWeight = STANDARD_BMI * metres * metres;
        double standardFat = male ? 0.15 : 0.22;
        double standardSoftLean = standardWeight * (1 - standardFat) * (1 - BONE_OF_LEAN);
        data.WC = round(standardWeight - kg);
        data.MC = round(standardSoftLean - data.SLM);
        // Visceral fat rating (1-59): grows with the fat rate above the sex's lean level and with age
        double fatAboveLean = data.BFP - (male ? 10 : 20);
        data.VFR = round(Math.max(1, Math.min(59, 1 + fatAboveLean * 0.5 + Math.max(0, age - 20) * 0.1)));
        // Metabolic age: the age whose Mifflin-St Jeor BMR for this weight and height equals this BMR
        double mifflinAtZero = 10 * kg + 6.25 * height + (male ? 5 : -161);
        data.MA = (int) Math.max(18, Math.min(99, Math.round((mifflinAtZero - data.BMR) / 5)));
        // Score: 100 less 2 points per fat-rate point and per BMI point off the standard body
        double bmi = kg / (metres * metres);
        data.SBC = (int) Math.max(0, Math.min(100, Math.round(100 - 2 * Math.abs(data.BFP - standardFat * 100) - 2 * Math.abs(bmi - STANDARD_BMI))));
        return new CSBiasV235Resp(RESULT_OK, data);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    public static class CSBiasV235Resp {
        public final int result;
        public final CSBiasV235Data data;

        public CSBiasV235Resp(int result, CSBiasV235Data data) {
            this.result = result;
            this.data = data;
        }
    }

    /**
     * Body composition: water, protein and fat in percent of the weight; soft lean mass, muscle and
     * weight controls (to gain, negative to lose) and bone in kg; BMR in kcal; visceral fat rating,
     * metabolic age, score.
     */
    public static class CSBiasV235Data {
        public double BWP, SLM, PP, BFP, MC, WC, BMC, VFR;
        public int BMR, MA, SBC;
    }
}
