package app.calendar.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A tab page that builds its views and loads its data the first time it is shown. */
abstract class BaseLazyFragment : Fragment() {

    /**
     * Not saved in state, so a recreated fragment runs the whole setup again on its next resume.
     */
    private var firstVisible = true

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun initListener() {}

    /** Runs once, the first time the page is shown. */
    open fun onFragmentFirstVisible() {
        initView()
        initData()
        initListener()
    }

    /**
     * attachToRoot is false because the fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    /**
     * onResume runs every time the page returns, so the flag limits setup to the first time.
     */
    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }
}
