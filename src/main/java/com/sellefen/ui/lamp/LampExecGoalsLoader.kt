/*
 * Lists goals with the holder's context, or with a new execution context from the app's services
 * when no holder is given.
 */
package com.sellefen.ui.lamp

import ai.lamp.listGoals

import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.ValueHolder

internal suspend fun lampExecGoalsLoader(updater: ValueHolder?, app: MuiApp): List<String> {
    val ctx = updater?.context ?: app.services.createExecutionContext(app)
    return listGoals(ctx)
}
