/*
 * Stores a checker result on the run, replacing its value even when the result is NullValue.
 */
package com.sellefen.ui.lamp

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.run.ServiceRun
import com.sellefen.mpt.ui.plugin.ValueHolder

internal suspend fun lampCheckerValueSetter(updater: ValueHolder, values: List<Value>, result: Value) {
    updater as ServiceRun
    updater.value = result
}
