/*
 * Routes clicks on a task editor's toolbar to one of six actions chosen by a fixed integer, each
 * working on views looked up by id through the host dialog. The to-do and postpone actions keep a
 * view state and a flag on the host's Schedule in step, changing the view first and then copying
 * its state into the flag. The image action opens the image panel only when the needed runtime
 * permission is already granted; otherwise it shows a permission request dialog, created once and
 * cached on the host, or a tip dialog. The remaining actions hide panels and show or hide layout
 * sections.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm.calendar.autumn.R;
import com.tencent.mmkv.MMKV;

import app.base.CalendarChecks;
import app.ui.main.home.dialog.task.TaskCreateDialog;
import app.calendar.dayDetail.StoragePermissionRequester;
import app.calendar.dialog.PermissionRequestDialog;
import app.datetime.util.PermissionCheck;
import app.schedule.dao.Schedule;

/**
 * One click listener shared by the task editor toolbar; actionId picks the button behaviour and
 * host is the TaskCreateDialog whose buttons it serves.
 */
public final class TaskToolbarClickListener implements View.OnClickListener {
    
    /**
     * Fixed for the listener's life and selects the switch branch in onClick; only the values 0 to
     * 5 have a branch.
     */
    public final int actionId;
    /**
     * Supplies views by id, the Schedule being edited and the cached permission dialog, so each
     * case needs it to be non-null.
     */
    public final TaskCreateDialog host;
    
    public TaskToolbarClickListener(int actionId, TaskCreateDialog host) {
        this.actionId = actionId;
        this.host = host;
    }
    
    @Override
    public final void onClick(View view) {
        // Any actionId outside 0 to 5 reaches the default branch, where throwing null raises a
        // NullPointerException.
        switch (actionId) {
        case 0:
            // 待办事项
            host.hidePanels();
            host.toggleKeyboard(0);
            TextView waitTransactView = (TextView) host.findViewOrNull(R.id.isWaitTransact);
            CalendarChecks.checkNotNullExpression(waitTransactView, "isWaitTransact");
            // The label's visibility is the toggle state, and schedule.waitTransact is kept
            // equal to it.
            if (waitTransactView.getVisibility() == View.GONE) {
                TextView waitTransactView2 = (TextView) host.findViewOrNull(R.id.isWaitTransact);
                CalendarChecks.checkNotNullExpression(waitTransactView2, "isWaitTransact");
                waitTransactView2.setVisibility(View.VISIBLE);
                ((ImageView) host.findViewOrNull(R.id.iv_matter)).setImageResource(R.mipmap.ic_wait_on);
                // schedule must already be set when this button is pressed, otherwise the null
                // check fails after the view has changed.
                Schedule schedule = host.schedule;
                CalendarChecks.checkNotNull(schedule);
                schedule.isWaitTransact = true;
                return;
            }
            ((ImageView) host.findViewOrNull(R.id.iv_matter)).setImageResource(R.mipmap.ic_wait_off);
            TextView waitTransactView3 = (TextView) host.findViewOrNull(R.id.isWaitTransact);
            CalendarChecks.checkNotNullExpression(waitTransactView3, "isWaitTransact");
            waitTransactView3.setVisibility(View.GONE);
            Schedule schedule2 = host.schedule;
            CalendarChecks.checkNotNull(schedule2);
            schedule2.isWaitTransact = false;
            break;
        case 1:
            // 图片
            PermissionCheck permissionCheck = new PermissionCheck(host.getContext(), 2);
            int mode = permissionCheck.getType();
            // mode 1 needs the camera, mode 2 needs storage access
            if (mode != 1
                    ? mode != 2 ? false
                    : permissionCheck.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE")
                    : permissionCheck.hasPermissions("android.permission.CAMERA")) {
                host.showImagePanel();
                return;
            }
            // decodeBool returns false for a key that has never been written, so the request
            // dialog is shown in that case; once the key holds true, only the tip dialog is shown.
            if (!MMKV.defaultMMKV().decodeBool("isFirstStorage")) {
                // The dialog is created once and kept on the host so later presses reuse it, while
                // the callback and permission type are set again on every press before showing.
                if (host.permissionRequestDialog == null) {
                    host.permissionRequestDialog = new PermissionRequestDialog(host.getContext(), 0);
                }
                PermissionRequestDialog permissionRequestDialog = host.permissionRequestDialog;
                CalendarChecks.checkNotNull(permissionRequestDialog);
                permissionRequestDialog.setCallback(new StoragePermissionRequester(host));
                PermissionRequestDialog permissionRequestDialog2 = host.permissionRequestDialog;
                CalendarChecks.checkNotNull(permissionRequestDialog2);
                permissionRequestDialog2.setPermissionType(0);
                Dialog dialog = host.permissionRequestDialog;
                CalendarChecks.checkNotNull(dialog);
                dialog.show();
                return;
            }
            host.showPermissionTipDialog();
            return;
        case 2:
            // 更多
            host.hidePanels();
            host.toggleKeyboard(0);
            LinearLayout linearLayout = (LinearLayout) host.findViewOrNull(R.id.ly_more);
            CalendarChecks.checkNotNullExpression(linearLayout, "ly_more");
            // Only makes the section visible; a press while it is already visible leaves it
            // unchanged.
            if (linearLayout.getVisibility() == View.GONE) {
                LinearLayout linearLayout2 = (LinearLayout) host.findViewOrNull(R.id.ly_more);
                CalendarChecks.checkNotNullExpression(linearLayout2, "ly_more");
                linearLayout2.setVisibility(View.VISIBLE);
            }
            break;
        case 3:
            // 推后
            ImageView imageView = (ImageView) host.findViewOrNull(R.id.iv_is_postpone);
            CalendarChecks.checkNotNullExpression(imageView, "iv_is_postpone");
            ImageView imageView2 = (ImageView) host.findViewOrNull(R.id.iv_is_postpone);
            CalendarChecks.checkNotNullExpression(imageView2, "iv_is_postpone");
            // Flips the selection by writing the negation of the current state; the schedule null
            // check below runs only after the view has already changed.
            imageView.setSelected(!imageView2.isSelected());
            Schedule schedule3 = host.schedule;
            CalendarChecks.checkNotNull(schedule3);
            ImageView imageView3 = (ImageView) host.findViewOrNull(R.id.iv_is_postpone);
            CalendarChecks.checkNotNullExpression(imageView3, "iv_is_postpone");
            // The flag is copied from the view after the flip, so an unselected switch becomes
            // selected with isPostpone true and the on icon, and a second press sets both back.
            schedule3.isPostpone = imageView3.isSelected();
            ImageView imageView4 = (ImageView) host.findViewOrNull(R.id.iv_is_postpone);
            CalendarChecks.checkNotNullExpression(imageView4, "iv_is_postpone");
            if (imageView4.isSelected()) {
                ((ImageView) host.findViewOrNull(R.id.iv_is_postpone)).setImageResource(R.mipmap.ic_switch_on);
                return;
            }
            ((ImageView) host.findViewOrNull(R.id.iv_is_postpone)).setImageResource(R.mipmap.ic_switch_off);
            return;
        case 4:
            // hide the task list
            host.hidePanels();
            // Only the list is hidden here; nothing in this branch makes it visible again.
            RecyclerView rv_task = (RecyclerView) host.findViewOrNull(R.id.rv_task);
            CalendarChecks.checkNotNullExpression(rv_task, "rv_task");
            rv_task.setVisibility(View.GONE);
            break;
        case 5:
            // hide the task list
            host.hidePanels();
            // Same steps as action 4, so either id gives the same result.
            RecyclerView rv_task2 = (RecyclerView) host.findViewOrNull(R.id.rv_task);
            CalendarChecks.checkNotNullExpression(rv_task2, "rv_task");
            rv_task2.setVisibility(View.GONE);
            break;
        default:
            throw null;
        }
    }
}
