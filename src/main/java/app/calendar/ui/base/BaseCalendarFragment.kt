/*
 * On first visibility, builds the view model through the subclass factory, then runs subclass
 * calendar setup, then the base hook.
 */
package app.calendar.ui.base

import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel

/**
 * 日历功能基类
 */
abstract class BaseCalendarFragment<VM : BaseViewModel> :
    BaseLazyFragment() {
    lateinit var mViewModel: VM

    val viewModel: VM get() = mViewModel

    /**
     * The view model is assigned before setupCalendar, so setup code may read viewModel.
     */
    override fun onFragmentFirstVisible() {
        // 初始化 ViewModel
        mViewModel = createViewModel() as VM

        // 子类可以在这里初始化自己的数据
        setupCalendar()

        super.onFragmentFirstVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 子类必须实现：创建 ViewModel
     */
    abstract fun createViewModel(): BaseViewModel?

    /**
     * 子类实现：日历初始化逻辑
     */
    abstract fun setupCalendar()
}
