package com.dranoren.yunticketing.utils;

import android.os.Build;

public class CpuUtils {

    /**
     * The device's primary ABI, e.g. "arm64-v8a" or "x86_64".
     */
    public static String getCpuType02() {
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0] != null) {
            return Build.SUPPORTED_ABIS[0];
        }
        return String.valueOf(Build.CPU_ABI);
    }
}
