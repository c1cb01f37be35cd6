/*
 * Stores an exec result on the run only when it is not NullValue, so a null result leaves the
 * previous value in place.
 */
package com.sellefen.ui.lamp

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.run.ServiceRun
import com.sellefen.mpt.ui.plugin.ValueHolder

internal suspend fun lampExecValueSetter(updater: ValueHolder, values: List<Value>, result: Value) {
    if (result != NullValue) {
        updater as ServiceRun
        updater.value = result
    }
}
