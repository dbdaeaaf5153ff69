/*
 * Reports the device's ABI list, using SUPPORTED_ABIS on Lollipop and later and the two legacy CPU
 * ABI fields before that, and isX86 checks that list for either x86 name.
 */
package com.quadalio.hjf.ui.view;

import android.os.Build;

import java.util.Arrays;

public class AbiUtils {
    public static String[] getSupportedAbis() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                android.os.Build.SUPPORTED_ABIS : new String[]{android.os.Build.CPU_ABI,
                android.os.Build.CPU_ABI2};
    }


    public static boolean isX86() {
        final boolean isX86;
        final String[] suppportedAbis = getSupportedAbis();
        // 判定cpu架构
        isX86 = Arrays.asList(suppportedAbis).contains("x86") ||
                Arrays.asList(suppportedAbis).contains("x86_64");
        return isX86;
    }
}
