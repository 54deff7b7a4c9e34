/*
 * Acts on the storage-permission dialog's confirm. Type 1 loads photos into the picker, and any
 * other type opens this app's system settings page.
 */
package app.calendar.grid

import android.content.Intent
import android.net.Uri
import app.calendar.dayDetail.StoragePermissionDialog
import com.app.calendar.core.ui.PhotoPickerActivity

class PhotoPermissionConfirmListener(
    val activity: PhotoPickerActivity,
    val type: Int
) : StoragePermissionDialog.OnConfirmListener {
    override fun onConfirm() {
        if (type == 1) {
            activity.loadPhotos()
        } else {
            // Open this app's page in the system settings
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // The package URI selects which app's details page opens.
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        }
    }
}
