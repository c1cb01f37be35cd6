/*
 * Chooses LampWorkspacePresenter for values whose qualified name equals LampWorkspace.mptName, and
 * returns null for any other value.
 */
package com.sellefen.ui.lamp

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.plugin.PresenterFactory
import lmp.lamp.LampWorkspace

class LampWorkspacePresenterFactory: PresenterFactory {
  override fun accept(source: Value) = if (source.qualifiedName == LampWorkspace.mptName) LampWorkspacePresenter else null
}
