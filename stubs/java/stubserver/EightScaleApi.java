// Server replacement (part of the stand-in server): the 8-electrode scale's weighing records and
// the body composition of dual-frequency scales (api/dualEight/getBodyData), worked out from the
// 20 kHz and 100 kHz segment impedances with the Holtek library replacement's model.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.holtek.libHTBodyfat.HTBodyBasicInfo;
import com.holtek.libHTBodyfat.HTBodyResultAllBody;

import java.util.Comparator;
import java.util.List;

public class EightScaleApi implements StubServer.Api {
    /** Table of the weighings, keyed by bodyFatId. */
    static final String TABLE = "eightBodyFat";

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        server.post("api/eightBodyFat/saveOrUpdate", c -> {
            JsonObject r = c.record("token");
            r.addProperty("appUserId", store.auth(c));
            return StubServer.ok(store.save(TABLE, r, "bodyFatId"));
        });
        server.post("api/eightBodyFat/getList", c -> {
            long user = store.auth(c);
            long subUserId = num(c.lng("subUserId"));
            long deviceId = num(c.lng("deviceId"));
            long maxId = num(c.lng("maxId"));
            List<JsonObject> list = store.query(TABLE, r -> Store.num(r, "appUserId") == user
                    && Store.num(r, "subUserId") == subUserId
                    && (deviceId <= 0 || Store.num(r, "deviceId") == deviceId)
                    && Store.num(r, "bodyFatId") > maxId);
            list.sort(Comparator.comparingLong(r -> Store.num(r, "createTime")));
            return StubServer.ok(Store.array(list));
        });
        server.post("api/eightBodyFat/delete", c -> {
            long user = store.auth(c);
            long id = num(c.lng("bodyFatId"));
            store.delete(TABLE, r -> Store.num(r, "bodyFatId") == id && Store.num(r, "appUserId") == user);
            return StubServer.result(200, "success");
        });
        server.post("api/dualEight/getBodyData", EightScaleApi::dualBodyData);
    }

    private static long num(Long value) {
        return value == null ? 0 : value;
    }

    private static double dbl(StubServer.Call c, String name) {
        String v = c.str(name);
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float round1(double v) {
        return Math.round(v * 10) / 10f;
    }

    private static HTBodyResultAllBody compute(StubServer.Call c, String khz, int sex, int height, double weight, int age) {
        HTBodyBasicInfo info = new HTBodyBasicInfo(sex, height, weight, age);
        info.htZLeftArmImpedance = dbl(c, "z" + khz + "KHzLeftArm");
        info.htZRightArmImpedance = dbl(c, "z" + khz + "KHzRightArm");
        info.htZLeftLegImpedance = dbl(c, "z" + khz + "KHzLeftLeg");
        info.htZRightLegImpedance = dbl(c, "z" + khz + "KHzRightLeg");
        info.htZAllBodyImpedance = info.htZRightArmImpedance + info.htZRightLegImpedance + dbl(c, "z" + khz + "KHzTrunk");
        info.htTwoArmsImpedance = info.htZLeftArmImpedance + info.htZRightArmImpedance;
        info.htTwoLegsImpedance = info.htZLeftLegImpedance + info.htZRightLegImpedance;
        HTBodyResultAllBody r = new HTBodyResultAllBody();
        return r.getBodyfatWithBasicInfo(info) == HTBodyResultAllBody.OK ? r : null;
    }

    /**
     * Body composition from a dual-frequency measurement: the 100 kHz impedances (through the
     * cells) give total water and the composition, the 20 kHz ones (around the cells) the
     * extracellular water (Sun 2003 style: 0.189 H²/Z + 0.08 W); intracellular water is the rest.
     * status "1" with the results, "0" when the measurement can't be used.
     */
    static JsonObject dualBodyData(StubServer.Call c) {
        int sex = c.integer("sex", 1);
        int age = c.integer("age", 30);
        int height = (int) Math.round(dbl(c, "height"));
        double weight = dbl(c, "weight");
        HTBodyResultAllBody r100 = compute(c, "100", sex, height, weight, age);
        HTBodyResultAllBody r20 = compute(c, "20", sex, height, weight, age);
        JsonObject out = new JsonObject();
        if (r100 == null || r20 == null) {
            out.addProperty("code", 200);
            out.addProperty("msg", "success");
            out.addProperty("status", "0");
            return out;
        }
        boolean male = sex == 1;
        double zTrunk20 = r20.htZAllBody;
        double ecw = Math.min(0.189 * height * height / zTrunk20 + 0.08 * weight, r100.htWaterKg * 0.5);
        double icw = r100.htWaterKg - ecw;
        double mineral = r100.htBoneKg * 1.22;
        double protein = Math.max(r100.htBodyfatFreeMass - r100.htWaterKg - mineral, 0);
        double idealFat = weight * (male ? 0.15 : 0.23);
        double idealMuscle = r100.htIdealWeightKg * (male ? 0.80 : 0.72) - r100.htBoneKg;
        double whr = round1((male ? 0.78 : 0.70) + (r100.htBodyfatPercentage - (male ? 15 : 23)) * 0.006 + (age - 30) * 0.001);
        int score = (int) Math.max(0, Math.min(100, Math.round(100 - Math.abs(r100.htBodyfatPercentage - (male ? 15 : 23)) * 1.5
                - Math.abs(r100.htBMI - 22) * 1.5)));
        JsonObject d = new JsonObject();
        d.addProperty("bmi", round1(r100.htBMI));
        d.addProperty("bmr", Math.round(r100.htBMR));
        d.addProperty("bodyAge", (int) r100.htBodyAge);
        d.addProperty("bodyScore", score);
        d.addProperty("bodyFatRate", round1(r100.htBodyfatPercentage));
        d.addProperty("bodyFatSubCutRate", round1(r100.htBodyfatSubcut));
        d.addProperty("vfal", (int) r100.htVFAL);
        d.addProperty("muscleRate", round1(r100.htMuscleKg / weight * 100));
        d.addProperty("boneKg", round1(r100.htBoneKg));
        d.addProperty("waterKg", round1(r100.htWaterKg));
        d.addProperty("proteinKg", round1(protein));
        d.addProperty("skeletalMuscleKg", round1(r100.htSkeletalMuscleKg));
        d.addProperty("exercisePlanner", Math.round(r100.htBMR * 0.3));
        d.addProperty("bodyFatKgCon", round1(idealFat - r100.htBodyfatKg));
        d.addProperty("muscleKgCon", round1(Math.max(idealMuscle - r100.htMuscleKg, 0)));
        d.addProperty("cellMassKg", round1(icw / 0.7));
        d.addProperty("waterECWKg", round1(ecw));
        d.addProperty("waterICWKg", round1(icw));
        d.addProperty("mineralKg", round1(mineral));
        d.addProperty("whr", whr);
        d.addProperty("obesity", round1((weight - r100.htIdealWeightKg) / r100.htIdealWeightKg * 100));
        d.addProperty("dci", (int) Math.round(r100.htBMR * 1.3));
        d.add("mineralKgStand", range(mineral * 0.9, mineral * 1.1));
        d.add("waterECWKgStand", range(ecw * 0.9, ecw * 1.1));
        d.add("cellMassKgStand", range(icw / 0.7 * 0.9, icw / 0.7 * 1.1));
        d.add("waterICWKgStand", range(icw * 0.9, icw * 1.1));
        String[] parts = {"LeftArm", "RightArm", "LeftLeg", "RightLeg", "Trunk"};
        double[] fat = {r100.htBodyfatKgLeftArm, r100.htBodyfatKgRightArm, r100.htBodyfatKgLeftLeg, r100.htBodyfatKgRightLeg, r100.htBodyfatKgTrunk};
        double[] muscle = {r100.htMuscleKgLeftArm, r100.htMuscleKgRightArm, r100.htMuscleKgLeftLeg, r100.htMuscleKgRightLeg, r100.htMuscleKgTrunk};
        double[] z20 = {r20.htZLeftArm, r20.htZRightArm, r20.htZLeftLeg, r20.htZRightLeg, r20.htZTrunk};
        double[] z100 = {r100.htZLeftArm, r100.htZRightArm, r100.htZLeftLeg, r100.htZRightLeg, r100.htZTrunk};
        for (int i = 0; i < parts.length; i++) {
            double mass = fat[i] + muscle[i];
            d.addProperty("bodyFatKg" + parts[i], round1(fat[i]));
            d.addProperty("muscleKg" + parts[i], round1(muscle[i]));
            d.addProperty("bodyFatRate" + parts[i], round1(mass > 0 ? fat[i] / mass * 100 : 0));
            d.addProperty("muscleRate" + parts[i], round1(mass > 0 ? muscle[i] / mass * 100 : 0));
            d.addProperty("z20Khz" + parts[i] + "DeCode", round1(z20[i]));
            d.addProperty("z100Khz" + parts[i] + "DeCode", round1(z100[i]));
        }
        out.addProperty("code", 200);
        out.addProperty("msg", "success");
        out.addProperty("status", "1");
        out.add("data", d);
        return out;
    }

    private static JsonArray range(double min, double max) {
        JsonArray a = new JsonArray();
        a.add(round1(min));
        a.add(round1(max));
        return a;
    }
}
