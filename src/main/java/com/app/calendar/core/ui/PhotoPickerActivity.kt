/*
 * Lets the user tick device images, up to six minus a count passed in by the caller, and returns
 * their paths. initView reads that count, then loadPhotos asks for storage permissions. Once
 * granted, it queries MediaStore, keeps existing files with jpg, png, jpeg or bmp extensions, and
 * hands the list to the adapter. Ticking an item flips its isChoose flag and keeps selectedCount
 * in step. The next-step button gathers the ticked paths into an intent and finishes; a denied
 * permission opens a dialog instead.
 */
package com.app.calendar.core.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.gm.calendar.autumn.R
import com.ralrazo.app.ui.base.BaseSimpleActivity
import com.app.main.data.model.FileEntry
import app.calendar.grid.PhotoPermissionConfirmListener
import app.ui.list.ImagePathAdapter
import app.calendar.dayDetail.StoragePermissionDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import app.datetime.util.ViewDelayBinder
import app.datetime.util.addStatusBarPadding
import java.io.File
import java.util.Locale

class PhotoPickerActivity : BaseSimpleActivity() {

    //已选择次数
    private var existingCount = 0
    //当前选择次数
    private var selectedCount = 0
    // 需要返回的外部存储的图片
    private var mPhotos: ArrayList<String> = ArrayList<String>()

    // 图片适配器
    private val photoAdapter: ImagePathAdapter by lazy { ImagePathAdapter(this) }


    /**
     * The click handler flips photoAdapter.data but reads back mDatas at the same position. The
     * count therefore stays correct only while both lists index the same entries in the same
     * order.
     */
    private var mDatas: MutableList<FileEntry> = ArrayList()
    /**
     * Built on first denial and reused afterwards; only its confirm listener is replaced on each
     * later call.
     */
    private var permissionDialog: StoragePermissionDialog? = null


    // 所需的全部权限
    private val PERMISSIONS = arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun setLayoutId(): Int = R.layout.view_photo_picker

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        intent?.let {
            // A missing extra leaves existingCount at 0, so the cap becomes six; a value of 6 or
            // more makes the cap zero or negative.
            existingCount = it.getIntExtra("isSelectorqNumber",0)
        }
        val mTitleLayout = findViewById<View>(R.id.ly_top_title)
        addStatusBarPadding(this, mTitleLayout)
        loadPhotos()


        photoAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.selsort -> {
                    // The cap is 6 minus the count passed in; with existingCount 2, at most 4
                    // more can be ticked. An already ticked photo can still be unticked at the
                    // cap.
                    if (selectedCount == (6 - existingCount) && mDatas[position].isChoose != true) {
                        Toast.makeText(this, "最多支持选择${(6 - existingCount)}张", Toast.LENGTH_SHORT).show()
                    } else {
                        // Toggles rather than sets, so tapping the same item twice returns it to
                        // unticked.
                        photoAdapter.data[position].isChoose = photoAdapter.data[position].isChoose != true
                        photoAdapter.notifyItemChanged(position)
                        // Checked after the toggle, so a newly ticked item adds one and an
                        // unticked one removes one. Starting from 3 ticked, unticking gives 2.
                        if (mDatas[position].isChoose == true) {
                            selectedCount++
                        } else {
                            selectedCount--
                        }
                    }

                    // Runs on every tap, including one refused at the cap, so the label always
                    // shows the current selectedCount.
                    findViewById<TextView>(R.id.tv_selector_number).text = "已选择图片" + selectedCount + "张"
                }
            }
        }
        // 点击选择事件
        val mTvNextStep = findViewById<TextView>(R.id.tv_next_step)
        ViewDelayBinder.bind(mTvNextStep, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                if (selectedCount > 0) {
                    // A fresh list on each click keeps paths from an earlier click from being
                    // returned twice.
                    mPhotos = ArrayList()
                    for (i in 0 until mDatas.size) {
                        if (mDatas.get(i).isChoose) {
                            val filePath: String? = mDatas.get(i).path
                            // Null or empty paths are dropped, so the returned list can be shorter
                            // than selectedCount.
                            if (!filePath.isNullOrEmpty()) {
                                mPhotos.add(filePath)
                            }
                        }
                    }

                    val intent = Intent()
                    intent.putStringArrayListExtra("photos",mPhotos)
                    // The caller must test for result code 101, not RESULT_OK; the paths are under
                    // the "photos" key.
                    setResult(101,intent)
                    finish()

                } else {
                    Toast.makeText(this@PhotoPickerActivity, "请选择图片", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }


    @SuppressLint("CheckResult")
    fun loadPhotos() {
        // 动态申请存储权限
        RxPermissions(this).request(*PERMISSIONS)
            .subscribe { permission ->
                if (permission.granted) {
                    // Cleared first so that a repeated call does not add the same images twice.
                    mDatas .clear()
                    var cursor: Cursor? = null
                    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    val contentResolver = getContentResolver()
                    // Null projection, selection and sort order ask for every column of every
                    // image row, in the provider's default order.
                    cursor = contentResolver.query(uri, null, null, null, null)
                    // An empty result returns early only below API 14; newer versions go on to the
                    // loop, and a null cursor returns. A failed parse of the SDK string is ignored.
                    if (cursor == null || cursor.getCount() <= 0) {
                        try {
                            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                                cursor?.close()
                                return@subscribe
                            }
                        } catch (e: Exception) {
                            // 忽略
                        }
                    }
                    if (cursor == null) return@subscribe
                    while (cursor.moveToNext()) {
                        // 获取图片的路径
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATA))
                        // Takes the text after the last dot as the extension, so "/dcim/a.JPG"
                        // gives "JPG" and then "jpg". A path with no dot yields the whole path,
                        // which never matches.
                        val spath = path.substring(path.lastIndexOf(".") + 1, path.length)
                        val spath1 = spath.lowercase(Locale.getDefault())
                        if (spath1 == "jpg" || spath1 == "png" || spath1 == "jpeg" || spath1 == "bmp") {
                            // Skips rows whose file is no longer on disk even though the media
                            // index still lists it.
                            if (!File(path).exists()) {
                                continue
                            }
                            val image = FileEntry()
                            image.path = path
                            mDatas.add(image)
                        }
                    }
                    try {
                        cursor.close()
                    } catch (e: Exception) {
                        // 忽略
                    }
                    // The adapter is attached only inside the granted branch, so a denial leaves
                    // the list empty.
                    val rvPhotoAlbum = findViewById<RecyclerView>(R.id.rv_photo_album)
                    rvPhotoAlbum.adapter=photoAdapter
                    photoAdapter.setNewInstance(mDatas)
                } else {
                    // Type 1 means the user can still be asked again; type 2 means the system will
                    // no longer show the prompt.
                    if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，但没有选中『不再询问』（Never ask again）
                        showPermissionDialog(1)
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        showPermissionDialog(2)
                    }
                }
            }
    }

    private fun showPermissionDialog(type: Int) {
        if (permissionDialog == null) {
            permissionDialog = StoragePermissionDialog(this)
        }
        // Replaced on every call so that the listener carries the type from the most recent
        // denial.
        permissionDialog!!.confirmListener = PhotoPermissionConfirmListener(this, type)
        permissionDialog!!.show()
    }

}
