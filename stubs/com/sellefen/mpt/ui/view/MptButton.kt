// Stand-in for the host's operation button (com.sellefen.mpt.ui.view).
package com.sellefen.mpt.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.run.OperationRun
import kotlinx.coroutines.launch

/** On click: the arguments from the run's updater, then the operation, then [action] with both. */
@Composable
fun MptButton(
    modifier: Modifier = Modifier,
    operationRun: OperationRun,
    action: suspend (List<Value>, Value) -> Unit,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    Box(modifier.clickable {
        scope.launch {
            val context = operationRun.owner.context
            val arguments = operationRun.updater(context)
            action(arguments, operationRun.context.runWithValues(context, context.stack.currentNode, arguments))
        }
    }, contentAlignment = Alignment.Center) { content() }
}
