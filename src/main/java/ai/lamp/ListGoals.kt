/*
 * Exposes the script operation listGoals as a Kotlin suspend call that takes no arguments and
 * returns the goals as plain strings, looking the operation up by name on each call.
 */
package ai.lamp

import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.value.OperationDeclarationValue
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.parser.OperationDeclaration
import com.sellefen.mpt.model.type.OperationResolvedType

val listGoalsQualifiedName = "ai::lamp::listGoals"

fun listGoalsOperation(_mptContext_: MptParserContext): OperationDeclarationValue {
    val node = _mptContext_.parser.named(listGoalsQualifiedName)?.node as? OperationDeclaration
            ?: throw IllegalArgumentException("Can't find operation '$listGoalsQualifiedName'")
    val type = _mptContext_.parser.typeForNamed(node) as? OperationResolvedType
            ?: throw IllegalArgumentException("Can't type operation '$listGoalsQualifiedName'")
    return OperationDeclarationValue(null, node, type)
}

suspend fun listGoals(_executionContext_: MptExecutionContext): List<String> {
    // The result is read as a list of values and each element as a string, so an empty result list
    // gives an empty Kotlin list.
    return listGoalsOperation(_executionContext_.parser)
            .runWithValues(_executionContext_, _executionContext_.stack.currentNode, listOf())
            .asValueList.map { it.asString }
}
