/*
 * Keeps one table of sport types, each row a run type with its name string and icon drawable, and
 * builds a fresh list or map from it on each call. Types come out in table order, 1 to 23, in the
 * list and in both maps, because LinkedHashMap keeps insertion order for iteration.
 */
package com.normevik.modulebase.config;

import com.normevik.modulebase.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动类型 (WatchRecord.runType 1..23) with their name and icon.
 * 1, 2, 13 count distance and steps; 4, 15 steps; 18 jumps; the others calories and heart rate.
 */
public class SportDataConfig {
    /**
     * Each row holds the run type, the name string resource and the icon drawable resource, read
     * as columns 0, 1 and 2.
     */
    private static final int[][] TYPES = {
            {1, R.string.sport_type_outdoor_run, R.drawable.sport_type_outdoor_run_ic},
            {2, R.string.sport_type_outdoor_walk, R.drawable.sport_type_outdoor_walk_ic},
            {3, R.string.sport_type_cycling, R.drawable.sport_type_cycling_ic},
            {4, R.string.sport_type_indoor_run, R.drawable.sport_type_indoor_run_ic},
            {5, R.string.sport_type_strength, R.drawable.sport_type_strength_ic},
            {6, R.string.sport_type_basketball, R.drawable.sport_type_basketball_ic},
            {7, R.string.sport_type_football, R.drawable.sport_type_football_ic},
            {8, R.string.sport_type_badminton, R.drawable.sport_type_badminton_ic},
            {9, R.string.sport_type_tennis, R.drawable.sport_type_tennis_ic},
            {10, R.string.sport_type_table_tennis, R.drawable.sport_type_table_tennis_ic},
            {11, R.string.sport_type_volleyball, R.drawable.sport_type_volleyball_ic},
            {12, R.string.sport_type_yoga, R.drawable.sport_type_yoga_ic},
            {13, R.string.sport_type_hiking, R.drawable.sport_type_hiking_ic},
            {14, R.string.sport_type_swimming, R.drawable.sport_type_swimming_ic},
            {15, R.string.sport_type_indoor_walk, R.drawable.sport_type_indoor_walk_ic},
            {16, R.string.sport_type_dance, R.drawable.sport_type_dance_ic},
            {17, R.string.sport_type_rowing, R.drawable.sport_type_rowing_ic},
            {18, R.string.sport_type_rope_skipping, R.drawable.sport_type_rope_skipping_ic},
            {19, R.string.sport_type_elliptical, R.drawable.sport_type_elliptical_ic},
            {20, R.string.sport_type_aerobics, R.drawable.sport_type_aerobics_ic},
            {21, R.string.sport_type_climbing, R.drawable.sport_type_climbing_ic},
            {22, R.string.sport_type_golf, R.drawable.sport_type_golf_ic},
            {23, R.string.sport_type_other, R.drawable.sport_type_other_ic},
    };

    public static List<Integer> getSportTypeList() {
        // A new list on each call, so changing it does not affect later calls.
        List<Integer> list = new ArrayList<>();
        for (int[] type : TYPES) {
            list.add(type[0]);
        }
        return list;
    }

    /**
     * @return runType to its name's string resource
     */
    public static Map<Integer, Integer> getSportTypeNameMap() {
        // Iteration follows the table order; a repeated run type would keep its first position but
        // take its last resource.
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (int[] type : TYPES) {
            map.put(type[0], type[1]);
        }
        return map;
    }

    /**
     * @return runType to its icon's drawable resource
     */
    public static Map<Integer, Integer> getSportTypeLogoMap() {
        // Built like the name map; get for a run type not in the table returns null.
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (int[] type : TYPES) {
            map.put(type[0], type[2]);
        }
        return map;
    }
}
