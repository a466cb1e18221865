/*
 * A button that reports its enabled and disabled transitions to MobileEventLogger, tagged with
 * screen and element names. The init block reads the three tag properties from XML attributes, and
 * code may overwrite them later. setEnabled logs only on an actual change while screenName is set,
 * and always passes the call to the superclass.
 */
package com.valtarel.me.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.valtarel.me.R
import com.valtarel.me.logger.MobileEventLogger

class LoggableEventButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    var screenName: String? = null
    var screenVariant: String? = null
    var elementName: String? = null

    companion object {
        /**
         * One logger is shared by every instance.
         */
        val logger = MobileEventLogger()
    }

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.LoggableEventButton,
                defStyleAttr, 0
            )
            screenName = typedArray.getString(R.styleable.LoggableEventButton_screenName)
            screenVariant = typedArray.getString(R.styleable.LoggableEventButton_screenVariant)
            elementName = typedArray.getString(R.styleable.LoggableEventButton_elementName)
            typedArray.recycle()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // This compares against the state from before super.setEnabled runs, so calling
        // setEnabled(true) twice logs only once.
        if (enabled != isEnabled) {
            // Without screenName nothing is logged, and a missing variant is sent as an empty
            // string.
            screenName?.let { screenName ->
                val screenVariant = screenVariant ?: ""
                if (enabled) {
                    logger.logButtonEnabled(screenName, screenVariant, elementName)
                } else {
                    logger.logButtonDisabled(screenName, screenVariant, elementName)
                }
            }
        }
        super.setEnabled(enabled)
    }
}
