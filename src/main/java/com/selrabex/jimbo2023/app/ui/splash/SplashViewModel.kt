/*
 * An empty ViewModel Hilt can create through its argument-free @Inject constructor.
 */
package com.selrabex.jimbo2023.app.ui.splash

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor() : ViewModel()
