// Stand-in for the LAMP model that the host would load, and for the LAMP tool behind lmp::lamp::lampExec and
// lmp::lamp::lampChecker: the structure lmp::lamp::LampWorkspace and the eight operations, each with a
// Kotlin body. The start and the tests both use it.
package host

import ai.lamp.addResultToCurrentProjectQualifiedName
import ai.lamp.copyResultQualifiedName
import ai.lamp.listGoalsQualifiedName
import ai.lamp.runCheckerQualifiedName
import ai.lamp.runGoalQualifiedName
import ai.lamp.updateWorkspace
import ai.lamp.updateWorkspaceQualifiedName
import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.value.MapValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asPath
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.getValue
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.parser.OperationDeclaration
import com.sellefen.mpt.model.parser.StructureDeclaration
import lmp.lamp.LampWorkspace
import lmp.lamp.lampChecker
import lmp.lamp.lampCheckerQualifiedName
import lmp.lamp.lampExec
import lmp.lamp.lampExecQualifiedName
import lmp.lamp.toLampWorkspace
import mui.ServiceSource
import okio.FileSystem
import okio.Path

private val files = FileSystem.SYSTEM

/**
 * The LAMP tool: reads the workspace's sources, answers for [goal] (null: the checker, which generates
 * nothing) and writes its answer to each extra output.
 */
private fun lampTool(ctx: MptExecutionContext, workspace: Value, goal: String?, extraInputs: Value, extraOutputs: Value): Value {
    val ws = workspace.toLampWorkspace()
    val facts = ws.aadlSources.map { "${it.name}: ${files.read(it) { readUtf8() }.count { c -> c == '\n' }} lines" } +
            (extraInputs as MapValue).values.map { (name, input) -> "$name = ${input.asString}" }
    val outputs = (extraOutputs as MapValue).values.values.map { it.asPath }
    val report = (listOf(goal?.let { "goal $it: ${ws.aadlSources.size} source(s), ${outputs.size} output(s)" }
            ?: "checked ${ws.aadlSources.size} source(s)") + facts).joinToString("\n")
    val generated = goal?.let { (listOf("-- generated for goal $it") + facts.map { fact -> "-- $fact" }).joinToString("\n") }
    outputs.forEach { path -> files.write(path) { writeUtf8(generated ?: report) } }
    return ws.copy(report = report, generated = generated).toMpt(ctx.parser)
}

/** The model, with [goals] as the goals that ai::lamp::listGoals answers. */
fun lampModel(goals: List<String>) = MptParserContext(listOf(
    StructureDeclaration(LampWorkspace.mptName),
    OperationDeclaration(lampExecQualifiedName) { ctx, (ws, goal, inputs, outputs) -> lampTool(ctx, ws, goal.asString, inputs, outputs) },
    OperationDeclaration(lampCheckerQualifiedName) { ctx, (ws, inputs, outputs) -> lampTool(ctx, ws, null, inputs, outputs) },
    OperationDeclaration(listGoalsQualifiedName) { _, _ -> goals.value(nullableAnyResolvedType) { it.getValue() } },
    OperationDeclaration(updateWorkspaceQualifiedName) { ctx, (source, ws) ->
        ws.toLampWorkspace().run { copy(aadlSources = (aadlSources + source.asPath).distinct()) }.toMpt(ctx.parser)
    },
    OperationDeclaration(runGoalQualifiedName) { ctx, (source, ws, goal) ->
        lampExec(ctx, ctx.updateWorkspace(ServiceSource(source.asPath), ws.toLampWorkspace()), goal.asString, emptyMap(), emptyMap())
            .toMpt(ctx.parser)
    },
    OperationDeclaration(runCheckerQualifiedName) { ctx, (source, ws) ->
        lampChecker(ctx, ctx.updateWorkspace(ServiceSource(source.asPath), ws.toLampWorkspace()), emptyMap(), emptyMap())
            .toMpt(ctx.parser)
    },
    OperationDeclaration(copyResultQualifiedName) { _, (source, ws) ->
        val path = source.asPath
        ws.toLampWorkspace().run { files.write(path.parent!! / "${path.name}.result") { writeUtf8(generated ?: report.orEmpty()) } }
        ws
    },
    OperationDeclaration(addResultToCurrentProjectQualifiedName) { ctx, (source, ws) ->
        val folder = source.asPath.parent!!
        val file: Path = generateSequence(1) { it + 1 }.map { folder / "lamp-result-$it.aadl" }.first { !files.exists(it) }
        ws.toLampWorkspace().run {
            files.write(file) { writeUtf8(generated.orEmpty()) }
            copy(aadlSources = aadlSources + file).toMpt(ctx.parser)
        }
    },
))
