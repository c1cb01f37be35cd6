// Stand-in for the host's plug-in interfaces (com.sellefen.mpt.ui.plugin).
package com.sellefen.mpt.ui.plugin

import androidx.compose.runtime.Composable
import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.MuiApp

interface ValueHolder {
    val context: MptExecutionContext
    val value: Value
}

class PresenterOptions

interface Presenter {
    @Composable
    fun View(holder: ValueHolder, options: PresenterOptions, app: MuiApp)
}

/** Found by the host through ServiceLoader; answers the presenter for a value, or null. */
interface PresenterFactory {
    fun accept(source: Value): Presenter?
}
