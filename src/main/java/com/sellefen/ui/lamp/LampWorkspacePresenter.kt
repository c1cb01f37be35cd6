/*
 * Draws a LAMP workspace value as a column with a goal row, a checker row and a Result section.
 * The presenter converts the held value to a LampWorkspace and hands it, with the holder as
 * updater, to LampWorkspaceView. Each row shows its run button only when the updater is a
 * ServiceRun. In that case an OperationRun is built from that run's parser, and its callbacks are
 * handed to helper functions along with the run state.
 */
package com.sellefen.ui.lamp

import ai.lamp.runCheckerOperation
import ai.lamp.runGoalOperation
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.composables.icons.fontawesome.FontAwesome
import com.composables.icons.fontawesome.solid.ChevronDown
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.model.run.OperationRun
import com.sellefen.mpt.ui.model.run.ServiceRun
import com.sellefen.mpt.ui.plugin.Presenter
import com.sellefen.mpt.ui.plugin.PresenterOptions
import com.sellefen.mpt.ui.plugin.ValueHolder
import com.sellefen.mpt.ui.view.MptButton
import com.sellefen.mpt.ui.view.text.Tooltip
import com.sellefen.widget.icon.DrawIcon
import com.sellefen.widget.tool.initialize
import lmp.lamp.LampWorkspace
import lmp.lamp.toLampWorkspace
import okio.Path.Companion.toPath

object LampWorkspacePresenter: Presenter {
  @Composable
  override fun View(holder: ValueHolder, options: PresenterOptions, app: MuiApp) {
    // Converted again whenever holder.value changes, so the Result shows the latest run.
    remember(holder.value) { holder.value.toLampWorkspace() }.apply {
      LampWorkspaceView(this, holder, app)
    }
  }
}

/**
 * The updater may be null or some other ValueHolder; then both rows still draw, but without run
 * buttons.
 */
@Composable
public fun LampWorkspaceView(
    model: LampWorkspace,
    updater: ValueHolder?,
    app: MuiApp,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        LampExecView(app, updater)
        LampCheckerView(app, updater)

        Text(
            text = "Result",
            style = app.theme.textHeader,
        )
        val result = model.generated ?: model.report ?: "<none>"
        Text(result, style = app.theme.monospaceText)
    }
}

@Composable
private fun LampCheckerView(
    app: MuiApp,
    updater: ValueHolder?,
) {
    Tooltip("Run LAMP checker", app) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Run Checker",
                style = app.theme.textHeader,
                modifier = Modifier.width(120.dp),
            )

            // The weighted spacer takes the free width, pushing the button to the row's end.
            Spacer(Modifier.weight(1f))

            // The smart cast to ServiceRun gives access to its context, whose parser supplies the
            // checker operation.
            if (updater is ServiceRun) {
                // The run is remembered without keys, so it keeps the first updater and app it
                // saw; only the action below is rebuilt when updater changes.
                val checkerRun = remember {
                    OperationRun(
                        app = app,
                        context = runCheckerOperation(updater.context.parser),
                        owner = updater,
                        updater = { lampCheckerOperationRun(updater, it) },
                    )
                }

                MptButton(
                    modifier = Modifier.size(32.dp),
                    operationRun = checkerRun,
                    action = remember(updater) { { values, result -> lampCheckerValueSetter(updater, values, result) } },
                ) {
                    DrawIcon(
                        "<fontawesome>/Solid/Question".toPath(),
                        app,
                        Modifier.size(16.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun LampExecView(
    app: MuiApp,
    updater: ValueHolder?,
) {
    Tooltip("Run given goal with LAM in current context", app) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Run Goal",
                style = app.theme.textHeader,
                modifier = Modifier.width(120.dp),
            )

            // The loader is recreated when updater or app change. allGoals.value stays null until
            // goals exist, and null is treated as an empty list.
            val allGoals = initialize("Load LAMP Goals", app, remember(updater, app) { suspend { lampExecGoalsLoader(updater, app) } })
            // The initial value is computed only on first composition: if goals are not loaded
            // yet, the field starts as "" and is not refilled later.
            val selected = remember { mutableStateOf(allGoals.value?.firstOrNull() ?: "") }

            // Density converts the measured pixel width into dp for the menu offset.
            val density = LocalDensity.current.density
            // The dropdown's expanded flag. Typing in the field collapses the menu.
            val expanded = remember { mutableStateOf(false) }
            val goalFieldSize = remember { mutableStateOf(0.dp) }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .weight(1f)
                    .background(app.theme.colors.backgroundMedium)
                    .padding(vertical = 1.dp)
                    .onPlaced {
                        // For example, a 300 px wide field at density 2.0 stores 150.dp.
                        goalFieldSize.value = (it.size.width / density).dp
                    },
            ) {
                BasicTextField(
                    value = selected.value,
                    onValueChange = {
                        selected.value = it
                        expanded.value = false
                    },
                    modifier = Modifier.weight(1f),
                    textStyle = app.theme.text,
                    singleLine = true,
                )

                Box(
                    modifier = Modifier.clickable {
                        // Clicking the chevron toggles the menu; dismissing it or picking an item
                        // closes it.
                        expanded.value = !expanded.value
                    }
                ) {
                    Icon(
                        imageVector = FontAwesome.Solid.ChevronDown,
                        contentDescription = "Select",
                        modifier = Modifier.size(app.theme.textHeight.dp),
                    )

                    // Shift the menu left by the measured field width so it lines up with the text field
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                        offset = DpOffset(x = -goalFieldSize.value, 0.dp),
                    ) {
                        // With no goals loaded, the menu opens empty.
                        allGoals.value?.forEach { goal ->
                            DropdownMenuItem(
                                onClick = {
                                    selected.value = goal
                                    expanded.value = false
                                },
                                modifier = Modifier.height(8.dp + app.theme.textHeight.dp),
                            ) {
                                Text(
                                    text = goal,
                                    modifier = Modifier.wrapContentWidth(),
                                    style = app.theme.text,
                                    softWrap = false,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
            }

            // The goal button appears only for a ServiceRun, whose parser provides
            // runGoalOperation.
            if (updater is ServiceRun) {
                // The update callback receives the expanded, selected and allGoals state holders,
                // so work done after a run can read or change the field, the menu and the goal
                // list.
                val goalRun = remember {
                    OperationRun(
                        app = app,
                        context = updater.context.parser.runGoalOperation(),
                        owner = updater,
                        updater = { lampExecOperationRun(updater, expanded, selected, allGoals, it) },
                    )
                }

                MptButton(
                    modifier = Modifier.size(32.dp),
                    operationRun = goalRun,
                    action = remember(updater) { { values, result -> lampExecValueSetter(updater, values, result) } },
                ) {
                    DrawIcon(
                        "<fontawesome>/Solid/Play".toPath(),
                        app,
                        Modifier.size(16.dp),
                    )
                }
            }
        }
    }
}
