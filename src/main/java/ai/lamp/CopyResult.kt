/*
 * Exposes the script operation copyResult as a Kotlin suspend call that takes a service source and
 * a workspace and returns a workspace.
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

val copyResultQualifiedName = "ai::lamp::copyResult"

fun copyResultOperation(_mptContext_: MptParserContext): OperationDeclarationValue {
    val node = _mptContext_.parser.named(copyResultQualifiedName)?.node as? OperationDeclaration
            ?: throw IllegalArgumentException("Can't find operation '$copyResultQualifiedName'")
    val type = _mptContext_.parser.typeForNamed(node) as? OperationResolvedType
            ?: throw IllegalArgumentException("Can't type operation '$copyResultQualifiedName'")
    return OperationDeclarationValue(null, node, type)
}

suspend fun copyResult(_executionContext_: MptExecutionContext, source: ServiceSource, workspace: LampWorkspace): LampWorkspace {
    // Arguments go to the operation as a positional list, source first and workspace second, and
    // the operation runs at the stack's current node.
    return copyResultOperation(_executionContext_.parser)
            .runWithValues(_executionContext_, _executionContext_.stack.currentNode, listOf(
                    source.toMpt(_executionContext_.parser),
                    workspace.toMpt(_executionContext_.parser)
            ))
            .toLampWorkspace()
}
