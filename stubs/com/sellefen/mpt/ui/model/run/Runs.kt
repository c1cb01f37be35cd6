// Stand-in for the host's runs (com.sellefen.mpt.ui.model.run).
package com.sellefen.mpt.ui.model.run

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.sellefen.mpt.exe.EvaluationContext
import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.value.OperationDeclarationValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.ValueHolder
import mui.ServiceSource

/** A service's run: its value is Compose state, so views that read it recompose when it changes. */
class ServiceRun(val source: ServiceSource, override val context: MptExecutionContext, value: Value) : ValueHolder {
    override var value by mutableStateOf(value)
}

/** An operation to run for [owner]: [updater] gives its arguments. */
class OperationRun(
    val app: MuiApp,
    val context: OperationDeclarationValue,
    val owner: ValueHolder,
    val updater: suspend (EvaluationContext) -> List<Value>,
)
