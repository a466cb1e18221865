package com.valtarel.me.base

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.valtarel.me.common.WellframeCallback

/**
 * Base of the app's fragments. A fragment that does not build its own view names its layout in
 * [getLayout]; messages sent to it through [WellframeCallback] reach [handleCustomMessage].
 */
abstract class BaseFragment : Fragment(), WellframeCallback {

    @LayoutRes
    protected open fun getLayout(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = getLayout()
        return if (layout != 0) {
            inflater.inflate(layout, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * Looks the id up in this fragment's view; null before the view exists.
     */
    fun findViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Finishes the hosting activity.
     */
    fun finish() {
        activity?.finish()
    }

    override fun sendMessage(msg: Message?) {
        handleCustomMessage(msg)
    }

    protected open fun handleCustomMessage(msg: Message?) {
        // Subclasses that receive messages handle them here.
    }
}
