/*
 * Layout manager that reports no support for predictive item animations, so RecyclerView skips
 * predictive layout passes.
 */
package com.valtarel.me.messaging.ui.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerWrapper(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
