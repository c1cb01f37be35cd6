// Stand-in for the host's tooltip (com.sellefen.mpt.ui.view.text).
package com.sellefen.mpt.ui.view.text

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellefen.widget.App

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Tooltip(text: String, app: App, content: @Composable () -> Unit) {
    TooltipArea(tooltip = {
        Text(text, Modifier.background(app.theme.colors.backgroundMedium).padding(4.dp), style = app.theme.text)
    }) { content() }
}
