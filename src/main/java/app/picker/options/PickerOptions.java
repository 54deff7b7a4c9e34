/*
 * Holds every setting of a wheel picker dialog as public mutable fields, which a caller fills in
 * and the picker reads when it builds its views. The constructor sets the divider type, the
 * visible row count, the translucency and the layout resource chosen by build type. The other
 * fields start with the defaults written beside them, or with Java's zero, false or null.
 */
package app.picker.options;

import com.contrarywind.view.WheelView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.gm.calendar.autumn.R;

import java.util.Calendar;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {

    public int bgColor;
    public int textSize;
    public String labelText;
    public ViewGroup contentView;
    public String unitLabel;
    public int titleColor;
    public CustomListener customListener;

    //回调监听
    public OnOptionsSelectListener optionsSelectListener;

    public Calendar defaultDate;
    public String monthLabel;
    public Calendar startDate;
    public int textGravity;
    public Context context;
    public int paddingTop;
    public String dayLabel;
    public int labelTextSize;
    public String hourLabel;
    public int textSizeContent;
    public String titleText;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public Calendar endDate;
    public String dateFormat;
    public String cancelText;
    public View.OnClickListener confirmListener;
    public String confirmText;
    public boolean isCyclic;
    public int textSizeTitle;

    //显示类型
    public boolean[] visibleFlags = new boolean[]{true, true, true, false, false, false};
    public boolean isCenterLabel = false;
    public boolean isLabelVisible = false;

    public int gravityCenter = Gravity.CENTER;

    /**
     * The colors are ARGB ints with full alpha, so 0xFF057DFF is an opaque color with red 0x05,
     * green 0x7D and blue 0xFF.
     */
    public int accentColor = 0xFF057DFF;
    public int outerTextColor = 0xFF999999;
    public int shadowColor = 0xFF000000;
    public int selectedColor = Color.WHITE;
    public int titleBackgroundColor = 0xFFF5F5F5;
    public int itemGravity = Gravity.CENTER;
    /**
     * paddingRows and rowPadding both start at 18 and are kept as separate fields.
     */
    public int paddingRows = 18;
    public int rowPadding = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int disabledColor = 0xFFD5D5D5;
    public int pageBackground = 0xFFFFFFFF;
    /**
     * This is a multiplier rather than a pixel size, so 1.6 gives 60 percent more than the base
     * spacing.
     */
    public float lineSpacingMultiplier = 1.6f;
    public boolean isLinkageEnabled = true;
    public boolean isDividerVisible = false;

    /**
     * Only the constructor assigns these four fields. Until a caller changes them they hold its
     * values: a FILL divider, nine visible items and no translucency.
     */
    public WheelView.DividerType dividerType;
    public int visibleItemCount;
    public boolean isTranslucent;
    public int layoutResId;

    public PickerOptions(int buildType) {

        dividerType = WheelView.DividerType.FILL;
        visibleItemCount = 9;
        isTranslucent = false;

        // 1 selects the options layout, any other value the time layout
        if (buildType == 1) {
            layoutResId = R.layout.pickerview_options;
        } else {
            layoutResId = R.layout.pickerview_time;
        }
    }
}
