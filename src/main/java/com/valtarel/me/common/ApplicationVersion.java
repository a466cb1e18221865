/*
 * Holds an application version string and orders versions by their numeric dot-separated segments.
 * Anything after the first underscore, such as a build suffix, is ignored when comparing.
 */
package com.valtarel.me.common;

import androidx.annotation.NonNull;

public class ApplicationVersion implements Comparable<ApplicationVersion> {

    private String versionName;

    /**
     * Drops everything from the first underscore, then turns each dot-separated part into an
     * Integer, so "3.2.1_beta" gives [3, 2, 1]. A non-numeric or empty part makes Integer.valueOf
     * throw NumberFormatException, and a null name throws NullPointerException.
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
        // Segments compare numerically, so 2.10 sorts after 2.9. A missing segment counts as 0, so
        // 2.1 equals 2.1.0 and sorts before 2.1.1.
        for (int i = 0; i < Math.max(thisVersion.length, otherVersion.length); i++) {
            int comparison = Integer.compare(i < thisVersion.length ? thisVersion[i] : 0,
                    i < otherVersion.length ? otherVersion[i] : 0);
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
