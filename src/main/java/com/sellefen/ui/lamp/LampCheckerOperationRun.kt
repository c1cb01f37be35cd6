/*
 * Builds a checker run's arguments: its source converted with its context's parser, then its
 * current value.
 */
package com.sellefen.ui.lamp

import com.sellefen.mpt.exe.EvaluationContext
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.run.ServiceRun
import com.sellefen.mpt.ui.plugin.ValueHolder

internal suspend fun lampCheckerOperationRun(updater: ValueHolder, evaluationContext: EvaluationContext): List<Value> {
    // Fails with ClassCastException unless the holder is a ServiceRun.
    updater as ServiceRun
    return listOf(
        updater.source.toMpt(updater.context.parser),
        updater.value
    )
}
