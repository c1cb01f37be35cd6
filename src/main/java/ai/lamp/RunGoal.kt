/*
 * Looks up the operation registered as ai::lamp::runGoal in the parser and wraps it as an
 * operation value. It then runs that operation in the current execution context with a service
 * source, a workspace and a goal string, and converts the result back into a LampWorkspace.
 */
package ai.lamp

import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.value.OperationDeclarationValue
import com.sellefen.mpt.exe.value.getValue
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.parser.OperationDeclaration
import com.sellefen.mpt.model.type.OperationResolvedType
import lmp.lamp.LampWorkspace
import lmp.lamp.toLampWorkspace
import mui.ServiceSource

val runGoalQualifiedName = "ai::lamp::runGoal"
fun MptParserContext.runGoalOperation(): OperationDeclarationValue {
  // Fails with IllegalArgumentException when the name is unknown or names something other than an
  // OperationDeclaration.
  val node = (parser.named(runGoalQualifiedName)?.node as? OperationDeclaration) ?: throw IllegalArgumentException("Can't find operation '$runGoalQualifiedName'")
  val type = (parser.typeForNamed(node) as? OperationResolvedType) ?: throw IllegalArgumentException("Can't type operation '$runGoalQualifiedName'")
  return OperationDeclarationValue(null, node, type)
}

/**
 * The operation is looked up again on every call. Its values are passed as source, workspace,
 * goal, and the result goes through toLampWorkspace.
 */
suspend fun MptExecutionContext.runGoal(source: ServiceSource, workspace: LampWorkspace, goal: String) : LampWorkspace {
  return parser.runGoalOperation()
    .runWithValues(this, stack.currentNode, listOf(
      source.toMpt(parser),
      workspace.toMpt(parser),
      goal.getValue()
    ))
    .toLampWorkspace()
}
