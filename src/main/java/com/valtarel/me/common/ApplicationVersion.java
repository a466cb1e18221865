package com.valtarel.me.common;

import androidx.annotation.NonNull;

public class ApplicationVersion implements Comparable<ApplicationVersion> {

    private String versionName;

    /**
     * Only the part before the first "_" counts, split on dots. For example, "2.10.3_beta" gives
     * [2, 10, 3]. A non-numeric segment makes Integer.valueOf throw NumberFormatException.
     */
    @NonNull
    private static Integer[] parseNumbers(String versionName) {
        String[] versionParts = versionName.split("_");
        String numericVersion = versionParts[0];
        String[] numbers = numericVersion.split("\\.");
        Integer[] ints = new Integer[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            ints[i] = Integer.valueOf(numbers[i]);
        }

        return ints;
    }

    @Override
    public int compareTo(@NonNull ApplicationVersion another) {
        Integer[] thisVersion = parseNumbers(this.getVersionName());
        Integer[] otherVersion = parseNumbers(another.getVersionName());
        // Segments compare numerically, so 2.10 sorts after 2.9. The loop runs over this version's
        // segment count.
        for (int i = 0; i < thisVersion.length; i++) {
            int comparison = thisVersion[i].compareTo(otherVersion[i]);
            if (comparison != 0) {
                return comparison;
            }
        }

        return 0;
    }

    public ApplicationVersion(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

}
