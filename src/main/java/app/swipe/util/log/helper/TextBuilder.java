package app.swipe.util.log.helper;

import com.contrarywind.view.WheelView;

import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.schedule.ui.widget.day.CalendarDayView;
import com.umeng.commonsdk.debug.UMLogUtils;
import com.app.main.data.model.ReminderSettings;

import java.util.HashMap;

import common.util.CalendarSettings;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;

import app.base.CalendarChecks;

public class TextBuilder {
    public static String  concatStrings(String a, String b) { return a + b; }

    public static String concatLong(String prefix, long value) { return prefix + value; }
    public static String concat3(String a, String b, String c) { return a + b + c; }
    public static String concatInt(String prefix, int value) { return prefix + value; }
    public static String concatMixed(String prefix, int middle, String suffix, int last) {
        return prefix + middle + suffix + last;
    }
    /**
     * String concatenation turns a null fragment into "null" instead of throwing.
     */
    public static String concatFragment(String prefix, androidx.fragment.app.Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }
    public static String concatUri(String prefix, android.net.Uri uri) { return prefix + uri; }
    public static String concatWithInt(String before, int value, String after) { return before + value + after; }

    public static StringBuilder wrap(String initial) { return new StringBuilder().append(initial); }
    public static StringBuilder newBuilderFrom2(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.toString());
        return builder.toString();
    }
    public static String appendUrl(String url, StringBuilder builder) {
        builder.append(UMLogUtils.makeUrl(url));
        return builder.toString();
    }
    public static StringBuilder newBuilderFrom3(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }
    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
    public static String appendParserPosition(org.xmlpull.v1.XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }
    public static String appendAndGet(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
    public static String appendIntAndText(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }
    /**
     * The simple name is written twice, with middle between the two copies.
     */
    public static String appendSimpleNames(Class<?> type, StringBuilder builder, String middle, String suffix) {
        builder.append(type.getSimpleName());
        builder.append(middle);
        builder.append(type.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    public static void logFragmentState(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }
    /**
     * Concatenation uses the throwable's toString, so only its class and message are logged, not
     * its stack trace.
     */
    public static void logError(String message, Throwable throwable, String tag) {
        Log.e(tag, message + throwable);
    }
    public static void logException(String message, Exception exception, String tag) {
        Log.e(tag, message + exception);
    }
    /**
     * Ints are stored boxed. If keys repeat, the later put wins, so key4 overrides any earlier
     * one.
     */
    public static void putFourEntries(int first, HashMap dataStore, String key1,
                                      int second, String key2,
                                      int third, String key3,
                                      int fourth, String key4) {
        dataStore.put(key1, first);
        dataStore.put(key2, second);
        dataStore.put(key3, third);
        dataStore.put(key4, fourth);
    }
    public static String getButtonText(RadioButton button, String what) {
        CalendarChecks.checkNotNullValue(button, what);
        return button.getText().toString();
    }
    public static void setWheelRange(int factorial, int dayOfWeekNum, WheelView list) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(factorial, dayOfWeekNum);
        list.setAdapter(adapter);
    }
    /**
     * Offset from minDay times maxDay plus topBoard, e.g. (5 - 2) * 1.5 + 10 = 14.5.
     */
    public static float scaleOffset(float current, float minDay, float maxDay, float topBoard) {
        return ((current - minDay) * maxDay) + topBoard;
    }
    /**
     * Only ac supplies the resources; activity is just null-checked, with s1 as its label.
     * typedValue is a TypedValue unit, e.g. COMPLEX_UNIT_DIP.
     */
    public static float dimenPx(FragmentActivity ac, FragmentActivity activity, String s1, String s2, int typedValue, float value) {
        CalendarChecks.checkNotNull(ac);
        CalendarChecks.checkNotNullExpression(activity, s1);
        Resources resources = ac.getResources();
        CalendarChecks.checkNotNullValue(resources, s2);
        return TypedValue.applyDimension(typedValue, value, resources.getDisplayMetrics());
    }
    /**
     * activity is only null-checked; the resources come from ac.
     */
    public static Resources resourcesOf(FragmentActivity ac, FragmentActivity activity, String key) {
        CalendarChecks.checkNotNull(ac);
        CalendarChecks.checkNotNullExpression(activity, key);
        return ac.getResources();
    }
    /**
     * Subtracts dayOffset, converted from dp with the view's context, from dayInfo.
     */
    public static int dpOffset(CalendarDayView doubt, float dayOffset, int dayInfo) {
        return dayInfo - CalendarSettings.dp2px(doubt.getContext(), dayOffset);
    }
    public static float dpToPx(Resources resources, String key, int typedValue, float value) {
        CalendarChecks.checkNotNullValue(resources, key);
        return TypedValue.applyDimension(typedValue, value, resources.getDisplayMetrics());
    }
    /**
     * Integer division truncates toward zero, e.g. (10 - 4) / 3 + 1 = 3, and (3 - 4) / 3 + 1 = 1.
     * A maxDay of 0 throws ArithmeticException.
     */
    public static int scaleInt(int current, int day, int maxDay, int dayCount) {
        return ((current - day) / maxDay) + dayCount;
    }
    /**
     * Appends to whatever builder already holds. With an empty builder, hour 8, ':' and minute 30,
     * the text is "8:30" followed by bellType.
     */
    public static void formatRemind(ReminderSettings setting, StringBuilder builder, char position, char bellType, TextView text) {
        builder.append(setting.getRemindHourTime());
        builder.append(position);
        builder.append(setting.getRemindMineTime());
        builder.append(bellType);
        text.setText(builder.toString());
    }
}
