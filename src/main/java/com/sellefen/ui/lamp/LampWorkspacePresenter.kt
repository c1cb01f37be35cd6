package com.sellefen.ui.lamp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.Presenter
import com.sellefen.mpt.ui.plugin.PresenterOptions
import com.sellefen.mpt.ui.plugin.ValueHolder
import lmp.lamp.toLampWorkspace

object LampWorkspacePresenter: Presenter {
  @Composable
  override fun View(holder: ValueHolder, options: PresenterOptions, app: MuiApp) {
    // remember has no keys, so the workspace is converted once per composition and not redone when
    // holder.value changes.
    remember { holder.value.toLampWorkspace() }.apply {
      LampWorkspaceView(this, holder, app)
    }
  }
}
