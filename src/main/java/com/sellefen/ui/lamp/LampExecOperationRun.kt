/*
 * Closes the dropdown, reorders the shared goal list and returns the run's source, current value
 * and chosen goal as arguments.
 */
package com.sellefen.ui.lamp

import androidx.compose.runtime.MutableState

import com.sellefen.mpt.exe.EvaluationContext
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.run.ServiceRun
import com.sellefen.mpt.ui.plugin.ValueHolder

internal suspend fun lampExecOperationRun(
    updater: ValueHolder, expanded: MutableState<Boolean>,
    currentGoal: MutableState<String>,
    goals: MutableState<List<String>?>,
    evaluationContext: EvaluationContext
): List<Value> {
    expanded.value = false
    // Move the current goal to the front of the goal list
    val goallist = mutableListOf<String>()
    goallist.add(currentGoal.value)
    // A null goal list counts as empty, leaving only the current goal.
    val otherGoal = goals.value ?: emptyList()
    // Removing the set drops every copy of the current goal, so goals [b, a, c] with a chosen
    // become [a, b, c].
    goallist.addAll(otherGoal - setOf(currentGoal.value))
    goals.value = goallist.toList()
    updater as ServiceRun
    return listOf(
        updater.source.toMpt(updater.context.parser),
        updater.value,
        currentGoal.value.value
    )
}
