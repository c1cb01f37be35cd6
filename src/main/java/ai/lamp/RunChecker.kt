/*
 * Exposes the script operation runChecker as a Kotlin suspend call. It resolves the operation from
 * the parser, passes the source and workspace converted to script values, and converts the
 * returned value back into a workspace.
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

val runCheckerQualifiedName = "ai::lamp::runChecker"

fun runCheckerOperation(_mptContext_: MptParserContext): OperationDeclarationValue {
    val node = _mptContext_.parser.named(runCheckerQualifiedName)?.node as? OperationDeclaration
            ?: throw IllegalArgumentException("Can't find operation '$runCheckerQualifiedName'")
    val type = _mptContext_.parser.typeForNamed(node) as? OperationResolvedType
            ?: throw IllegalArgumentException("Can't type operation '$runCheckerQualifiedName'")
    return OperationDeclarationValue(null, node, type)
}

suspend fun runChecker(_executionContext_: MptExecutionContext, source: ServiceSource, workspace: LampWorkspace): LampWorkspace {
    return runCheckerOperation(_executionContext_.parser)
            .runWithValues(_executionContext_, _executionContext_.stack.currentNode, listOf(
                    source.toMpt(_executionContext_.parser),
                    workspace.toMpt(_executionContext_.parser)
            ))
            .toLampWorkspace()
}
