/* Stand-in for the Umeng analytics SDK's MobclickAgent (analytics is not part of this build): events are dropped. */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
