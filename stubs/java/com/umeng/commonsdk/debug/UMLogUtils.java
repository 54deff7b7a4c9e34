/* Stand-in for the Umeng analytics SDK's UMLogUtils (analytics is not rebuilt here): the address is logged as it is. */
package com.umeng.commonsdk.debug;

public final class UMLogUtils {
    private UMLogUtils() {
    }

    public static String makeUrl(String url) {
        return url;
    }
}
