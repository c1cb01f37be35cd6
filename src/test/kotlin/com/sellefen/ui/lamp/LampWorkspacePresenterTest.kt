/*
 * Tests the LAMP workspace presenter's plug-in side in three ways: discovery through
 * ServiceLoader, the two helpers behind the run button, and the whole view driven by clicks in a
 * Compose UI test. Each test builds a fresh host with lampHost on the JUnit temporary folder, so
 * a.aadl (2 lines), b.aadl (3 lines) and the goals a and b exist before anything runs.
 */
package com.sellefen.ui.lamp

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.ui.plugin.PresenterFactory
import kotlinx.coroutines.runBlocking
import lmp.lamp.lampHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.util.ServiceLoader

class LampWorkspacePresenterTest {
    @TempDir
    lateinit var dir: java.nio.file.Path

    @Test
    fun `the factory that ServiceLoader finds presents only LampWorkspace values`() {
        // single() fails the test if the service registration lists no factory or more than one.
        val factory = ServiceLoader.load(PresenterFactory::class.java).single()
        assertSame(LampWorkspacePresenter, factory.accept(lampHost(dir).run.value))
        // A plain string value holding the workspace's qualified name must be refused.
        assertNull(factory.accept("lmp::lamp::LampWorkspace".value))
    }

    @Test
    fun `running a goal moves it to the front, and a NullValue result keeps the value`() = runBlocking {
        val run = lampHost(dir).run
        val expanded = mutableStateOf(true)
        val goals = mutableStateOf<List<String>?>(listOf("a", "b", "c", "b"))
        val arguments = lampExecOperationRun(run, expanded, mutableStateOf("b"), goals, run.context)
        // Running b on [a, b, c, b] gives [b, a, c]: the chosen goal goes to the front and both
        // earlier copies of it are dropped.
        assertEquals(listOf("b", "a", "c"), goals.value)
        assertFalse(expanded.value)
        // The arguments come in the order source, current workspace, goal, which is how the
        // model's runGoal operation destructures them.
        assertEquals(listOf(run.source.toMpt(run.context.parser), run.value, "b".value), arguments)
        val none = mutableStateOf<List<String>?>(null)
        // With no goal history yet (null), the list starts with just the goal that was run.
        lampExecOperationRun(run, expanded, mutableStateOf("x"), none, run.context)
        assertEquals(listOf("x"), none.value)

        val before = run.value
        // A NullValue result must leave the very same value instance in the run, checked with
        // assertSame, while any other result replaces it.
        lampExecValueSetter(run, arguments, NullValue)
        assertSame(before, run.value)
        lampExecValueSetter(run, arguments, "r".value)
        assertEquals("r".value, run.value)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `picking a goal and pressing play, then the checker, shows each result`() = runComposeUiTest {
        val host = lampHost(dir)
        setContent { host.Show() }
        onNodeWithText("<none>").assertExists()
        onNodeWithContentDescription("Select").performClick()
        // The goal list appears asynchronously, so the test waits for "b" before clicking it.
        waitUntil { onAllNodesWithText("b").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("b").performClick()
        onNodeWithContentDescription("Play").performClick()
        // This is the generated text for goal b with no extra inputs, one line per source file.
        waitUntil { onAllNodesWithText("-- generated for goal b\n-- a.aadl: 2 lines\n-- b.aadl: 3 lines").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithContentDescription("Question").performClick()
        // The checker's report starts with the source count instead of a goal line.
        waitUntil { onAllNodesWithText("checked 2 source(s)\na.aadl: 2 lines\nb.aadl: 3 lines").fetchSemanticsNodes().isNotEmpty() }
    }
}
