/*
 * An AppCompatButton with nothing added; @JvmOverloads provides the two-argument constructor that
 * layout inflation calls.
 */
package com.selrabex.jimbo2023.app.ui.cv

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class ButtonRegular @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)
