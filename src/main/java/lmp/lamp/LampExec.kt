/*
 * Runs the script operation lmp::lamp::lampExec with a workspace, a goal string and two extra
 * maps, and converts its result back into a LampWorkspace. lampExecOperation resolves the
 * declaration and its operation type by qualified name each time lampExec is called. lampExec then
 * packs its arguments as script values and runs the operation from the current stack node. The
 * arguments go in one positional list, so workspace, goal, inputs and outputs must stay in the
 * operation's parameter order.
 */
package lmp.lamp

import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.value.OperationDeclarationValue
import com.sellefen.mpt.exe.value.getValue
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.parser.OperationDeclaration
import com.sellefen.mpt.model.type.OperationResolvedType
import okio.Path

val lampExecQualifiedName = "lmp::lamp::lampExec"

fun lampExecOperation(_mptContext_: MptParserContext): OperationDeclarationValue {
    val operation = _mptContext_.parser.named(lampExecQualifiedName)?.node as? OperationDeclaration
        ?: throw IllegalArgumentException("Can't find operation '$lampExecQualifiedName'")

    val type = _mptContext_.parser.typeForNamed(operation) as? OperationResolvedType
        ?: throw IllegalArgumentException("Can't type operation '$lampExecQualifiedName'")

    return OperationDeclarationValue(
        name = null,
        declaration = operation,
        type = type,
    )
}

suspend fun lampExec(
    _executionContext_: MptExecutionContext,
    workspace: LampWorkspace,
    goal: String,
    extraInputs: Map<String, String>,
    extraOutputs: Map<String, Path>,
): LampWorkspace {
    val operation = lampExecOperation(_executionContext_.parser)

    return operation.runWithValues(
        prevContext = _executionContext_,
        prevNode = _executionContext_.stack.currentNode,
        arguments = listOf(
            workspace.toMpt(_executionContext_.parser),
            goal.getValue(),
            value(
                content = extraInputs,
                type = nullableAnyResolvedType,
                inner = { it.getValue() }
            ),
            value(
                content = extraOutputs,
                type = nullableAnyResolvedType,
                inner = { it.getValue() }
            )
        )
    ).toLampWorkspace()
}
