package com.base.mvvm.viewmodel

import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel

/** View model for screens that hold no state of their own, such as the splash. */
class DefaultViewModel : BaseViewModel()
