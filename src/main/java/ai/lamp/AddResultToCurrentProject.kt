/*
 * Exposes the script operation addResultToCurrentProject as a Kotlin suspend call. The lookup
 * function finds the declaration and its resolved type in the parser. The wrapper repeats that
 * lookup on each call, converts its arguments to script values, runs the operation and turns the
 * result back into a workspace.
 */
package ai.lamp

import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.value.OperationDeclarationValue
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.parser.OperationDeclaration
import com.sellefen.mpt.model.type.OperationResolvedType
import lmp.lamp.LampWorkspace
import lmp.lamp.toLampWorkspace
import mui.ServiceSource

val addResultToCurrentProjectQualifiedName = "ai::lamp::addResultToCurrentProject"

fun addResultToCurrentProjectOperation(_mptContext_: MptParserContext): OperationDeclarationValue {
    // The safe cast makes a name bound to a node that is not an operation fail the same way as a
    // name that is not found.
    val node = _mptContext_.parser.named(addResultToCurrentProjectQualifiedName)?.node as? OperationDeclaration
            ?: throw IllegalArgumentException("Can't find operation '$addResultToCurrentProjectQualifiedName'")
    // The declaration found above must also have a resolved operation type, and otherwise the
    // lookup throws an IllegalArgumentException instead of returning an untyped value.
    val type = _mptContext_.parser.typeForNamed(node) as? OperationResolvedType
            ?: throw IllegalArgumentException("Can't type operation '$addResultToCurrentProjectQualifiedName'")
    // The first constructor argument is passed as null here, and only the declaration node and its
    // resolved type are supplied.
    return OperationDeclarationValue(null, node, type)
}

suspend fun addResultToCurrentProject(_executionContext_: MptExecutionContext, source: ServiceSource, workspace: LampWorkspace): LampWorkspace {
    return addResultToCurrentProjectOperation(_executionContext_.parser)
            .runWithValues(_executionContext_, _executionContext_.stack.currentNode, listOf(
                    source.toMpt(_executionContext_.parser),
                    workspace.toMpt(_executionContext_.parser)
            ))
            .toLampWorkspace()
}
