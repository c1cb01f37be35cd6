// Stand-in for the host's app (com.sellefen.mpt.ui.model): its services make execution contexts on the model.
package com.sellefen.mpt.ui.model

import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.widget.App

class MuiServices(private val parser: MptParserContext) {
    fun createExecutionContext(app: MuiApp) = MptExecutionContext(parser)
}

class MuiApp(val services: MuiServices) : App()
