/*
 * Small static helpers that build strings by concatenation or by appending to a caller's
 * StringBuilder, write such text to the Android log, and do a few unit conversions and widget
 * setups. Methods that take a builder add to whatever it already holds, so a builder reused across
 * calls keeps growing, and most of them return its full text. Several methods pass their arguments
 * with a label string to CalendarChecks before using them. No method keeps state between calls.
 */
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
    /**
     * Java concatenation turns null into "null", e.g. concatStrings(null, "x") gives "nullx"; the
     * same holds for every concat helper here.
     */
    public static String  concatStrings(String a, String b) { return a + b; }

    public static String concatLong(String prefix, long value) { return prefix + value; }
    public static String concat3(String a, String b, String c) { return a + b + c; }
    public static String concatInt(String prefix, int value) { return prefix + value; }
    public static String concatMixed(String prefix, int middle, String suffix, int last) {
        return prefix + middle + suffix + last;
    }
    /**
     * The fragment enters the text through its toString.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }
    public static String concatUri(String prefix, android.net.Uri uri) { return prefix + uri; }
    public static String concatWithInt(String before, int value, String after) { return before + value + after; }

    public static StringBuilder wrap(String initial) { return new StringBuilder().append(initial); }
    public static StringBuilder newBuilderFrom2(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
    /**
     * The view is added through its toString, so a null recyclerView throws NullPointerException.
     */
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
    /**
     * getPositionDescription gives the parser's current location as text, which comes before
     * suffix.
     */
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
     * The simple name appears twice, e.g. for String with middle " vs " and suffix "!" the builder
     * gains "String vs String!".
     */
    public static String appendSimpleNames(Class<?> type, StringBuilder builder, String middle, String suffix) {
        builder.append(type.getSimpleName());
        builder.append(middle);
        builder.append(type.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The fragment's toString is appended before logging, and the builder's full text is written
     * at debug level.
     */
    public static void logFragmentState(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }
    /**
     * message and the throwable's toString are joined with no separator, and only that text is
     * logged, not the stack trace.
     */
    public static void logError(String message, Throwable throwable, String tag) {
        Log.e(tag, message + throwable);
    }
    public static void logException(String message, Exception exception, String tag) {
        Log.e(tag, message + exception);
    }
    /**
     * The raw HashMap boxes each int to Integer; a repeated key keeps the later value, e.g. key1
     * equal to key4 leaves fourth.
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
    /**
     * A new NumericWheelAdapter is built on each call and replaces the wheel's adapter.
     */
    public static void setWheelRange(int min, int max, WheelView wheel) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(min, max);
        wheel.setAdapter(adapter);
    }
    /**
     * (value - origin) * scale + offset, e.g. (5 - 2) * 1.5 + 10 = 14.5.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }
    /**
     * Only activity supplies the resources; checkedActivity is just null-checked, with activityName
     * as its label. unit is a TypedValue unit, e.g. COMPLEX_UNIT_DIP.
     */
    public static float dimenPx(FragmentActivity activity, FragmentActivity checkedActivity, String activityName, String resourcesName, int unit, float value) {
        CalendarChecks.checkNotNull(activity);
        CalendarChecks.checkNotNullExpression(checkedActivity, activityName);
        Resources resources = activity.getResources();
        CalendarChecks.checkNotNullValue(resources, resourcesName);
        // For COMPLEX_UNIT_DIP applyDimension multiplies by the display density, e.g. 16 at
        // density 2.0 gives 32.0.
        return TypedValue.applyDimension(unit, value, resources.getDisplayMetrics());
    }
    /**
     * checkedActivity is only null-checked; the resources come from activity.
     */
    public static Resources resourcesOf(FragmentActivity activity, FragmentActivity checkedActivity, String activityName) {
        CalendarChecks.checkNotNull(activity);
        CalendarChecks.checkNotNullExpression(checkedActivity, activityName);
        return activity.getResources();
    }
    /**
     * Subtracts dp, converted to px with the view's context, from value.
     */
    public static int dpOffset(CalendarDayView view, float dp, int value) {
        return value - CalendarSettings.dp2px(view.getContext(), dp);
    }
    /**
     * unit picks the conversion, so the result is pixels from dp only when unit is
     * COMPLEX_UNIT_DIP.
     */
    public static float dpToPx(Resources resources, String resourcesName, int unit, float value) {
        CalendarChecks.checkNotNullValue(resources, resourcesName);
        return TypedValue.applyDimension(unit, value, resources.getDisplayMetrics());
    }
    /**
     * Integer division truncates toward zero, e.g. (10 - 4) / 3 + 1 = 3, and (3 - 4) / 3 + 1 = 1.
     * A step of 0 throws ArithmeticException.
     */
    public static int scaleInt(int value, int origin, int step, int offset) {
        return ((value - origin) / step) + offset;
    }
    /**
     * Appends to whatever builder already holds. With an empty builder, hour 8, ':' and minute 30,
     * the text is "8:30" followed by suffix.
     */
    public static void formatRemind(ReminderSettings setting, StringBuilder builder, char separator, char suffix, TextView text) {
        builder.append(setting.getRemindHourTime());
        builder.append(separator);
        builder.append(setting.getRemindMineTime());
        builder.append(suffix);
        // The TextView gets the builder's whole text, including anything it held before this call.
        text.setText(builder.toString());
    }
}
