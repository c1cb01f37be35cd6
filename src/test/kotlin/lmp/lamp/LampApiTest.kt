/*
 * Tests the Kotlin wrappers over the LAMP model's operations against the model built by the host
 * stub. It covers the argument order of lampExec and lampChecker, the ai.lamp calls, the error
 * raised when a name does not resolve to an operation, and the round trip between LampWorkspace
 * and its structure value. Files live in a JUnit temporary folder that lampHost seeds with a.aadl
 * and b.aadl.
 */
package lmp.lamp

import ai.lamp.*
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.parser.StructureDeclaration
import host.lampModel
import kotlinx.coroutines.runBlocking
import mui.ServiceSource
import okio.Path.Companion.toOkioPath
import okio.Path.Companion.toPath
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

class LampApiTest {
    @TempDir
    lateinit var dir: java.nio.file.Path

    @Test
    fun `lampExec and lampChecker pass their arguments in the declared order`() = runBlocking {
        val host = lampHost(dir)
        val ctx = host.run.context
        val out = dir.toOkioPath() / "out.txt"
        // The extra input k = v ends the generated text, and the file named in the outputs map
        // receives the same text, so each map reached its own parameter.
        val exec = lampExec(ctx, host.run.value.toLampWorkspace(), "g1", mapOf("k" to "v"), mapOf("o" to out))
        // Line counts are counts of newline characters: a.aadl has 2 and b.aadl has 3.
        assertEquals("-- generated for goal g1\n-- a.aadl: 2 lines\n-- b.aadl: 3 lines\n-- k = v", exec.generated)
        assertEquals(exec.generated, out.read())

        // The checker takes the exec result as its workspace. Because it generates nothing, its
        // report is what gets written, overwriting the earlier content of out.txt.
        val check = lampChecker(ctx, exec, mapOf("k" to "w"), mapOf("o" to out))
        assertNull(check.generated)
        assertEquals("checked 2 source(s)\na.aadl: 2 lines\nb.aadl: 3 lines\nk = w", check.report)
        assertEquals(check.report, out.read())
    }

    @Test
    fun `ai lamp operations run through the model`() = runBlocking {
        val host = lampHost(dir)
        val ctx = host.run.context
        val ws = host.run.value.toLampWorkspace()
        val folder = dir.toOkioPath()
        val source = ServiceSource(folder / "c.aadl").also { it.path.write("c\n") }
        assertEquals(listOf("a", "b"), listGoals(ctx))
        // Adding c.aadl twice leaves a single copy, because the model's updateWorkspace drops
        // duplicates.
        assertEquals(ws.aadlSources + source.path, ctx.updateWorkspace(source, ctx.updateWorkspace(source, ws)).aadlSources)

        // runGoal adds the source to the workspace before running, so c.aadl, with 1 line, appears
        // in the generated text.
        val goal = ctx.runGoal(source, ws, "b")
        assertEquals("-- generated for goal b\n-- a.aadl: 2 lines\n-- b.aadl: 3 lines\n-- c.aadl: 1 lines", goal.generated)
        val checked = runChecker(ctx, source, goal)
        // The checker now counts three sources. Only the report's first line is compared.
        assertEquals(null to "checked 3 source(s)", checked.generated to checked.report?.lines()?.first())

        // copyResult returns the workspace unchanged and writes the generated text next to the
        // source as c.aadl.result.
        assertEquals(goal, copyResult(ctx, source, goal))
        assertEquals(goal.generated, (folder / "c.aadl.result").read())
        // The folder holds no earlier result, so the first free name is lamp-result-1.aadl. It is
        // written with the generated text and appended to the sources.
        val added = addResultToCurrentProject(ctx, source, goal)
        assertEquals(goal.aadlSources + (folder / "lamp-result-1.aadl"), added.aadlSources)
        assertEquals(goal.generated, (folder / "lamp-result-1.aadl").read())
    }

    @Test
    fun `an operation the model lacks throws IllegalArgumentException naming it`() {
        // runGoal's name resolves to a structure, not an operation
        val model = MptParserContext(listOf(StructureDeclaration(runGoalQualifiedName)))
        // Each lookup is wrapped as a function of the model so that every name can be checked
        // separately. The runGoal and updateWorkspace lookups are extensions on the context, so
        // they need lambdas.
        val lookups = mapOf<String, (MptParserContext) -> Any>(
            lampExecQualifiedName to ::lampExecOperation,
            lampCheckerQualifiedName to ::lampCheckerOperation,
            listGoalsQualifiedName to ::listGoalsOperation,
            runGoalQualifiedName to { it.runGoalOperation() },
            runCheckerQualifiedName to ::runCheckerOperation,
            updateWorkspaceQualifiedName to { it.updateWorkspaceOperation() },
            copyResultQualifiedName to ::copyResultOperation,
            addResultToCurrentProjectQualifiedName to ::addResultToCurrentProjectOperation,
        )
        // Every name must fail with the same message: the model holds only one declaration, so the
        // other names are simply absent.
        lookups.forEach { (name, lookup) ->
            assertEquals("Can't find operation '$name'", assertThrows<IllegalArgumentException> { lookup(model) }.message)
        }
    }

    @Test
    fun `workspace conversion`() {
        // The goal list plays no part in the conversion, so it is empty.
        val parser = lampModel(emptyList())
        // The null fourth argument is the report, which must come out as NullValue in the
        // structure.
        val ws = LampWorkspace("/r".toPath(), listOf("/r/a.aadl".toPath()), listOf("/lib".toPath()), null, "gen")
        val value = ws.toMpt(parser)
        assertEquals(LampWorkspace.mptName, value.qualifiedName)
        assertEquals(LampWorkspace.mptName, LampWorkspace.mptType(parser).qualifiedName)
        assertEquals(NullValue, value.valueAt("report"))
        // The converter turns the structure back into a data class equal to the original.
        assertEquals(ws, LampWorkspace.converter(value))
        // explicit arguments win; a missing field becomes null
        assertEquals(ws.copy(root = "/s".toPath(), report = "r"), value.toLampWorkspace(root = "/s".toPath(), report = "r"))
        // Removing the generated field altogether, rather than setting it to null, must still
        // convert, with null as the result.
        assertNull(StructureValue(value.values.filter { it.name != "generated" }, value.type).toLampWorkspace().generated)
    }
}
