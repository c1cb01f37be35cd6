/*
 * Looks up the operation registered as ai::lamp::updateWorkspace and wraps it as an operation
 * value. It then runs that operation in the current execution context with a service source and a
 * workspace, and converts the operation's result back into a LampWorkspace.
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

val updateWorkspaceQualifiedName = "ai::lamp::updateWorkspace"
fun MptParserContext.updateWorkspaceOperation(): OperationDeclarationValue {
  // Fails with IllegalArgumentException when the name is unknown or does not name an
  // OperationDeclaration.
  val node = (parser.named(updateWorkspaceQualifiedName)?.node as? OperationDeclaration) ?: throw IllegalArgumentException("Can't find operation '$updateWorkspaceQualifiedName'")
  val type = (parser.typeForNamed(node) as? OperationResolvedType) ?: throw IllegalArgumentException("Can't type operation '$updateWorkspaceQualifiedName'")
  return OperationDeclarationValue(null, node, type)
}

/**
 * The operation is looked up anew on each call. Unlike runGoal, it receives only source and
 * workspace, with no goal string.
 */
suspend fun MptExecutionContext.updateWorkspace(source: ServiceSource, workspace: LampWorkspace) : LampWorkspace {
  return parser.updateWorkspaceOperation()
    .runWithValues(this, stack.currentNode, listOf(
      source.toMpt(parser),
      workspace.toMpt(parser)
    ))
    .toLampWorkspace()
}
