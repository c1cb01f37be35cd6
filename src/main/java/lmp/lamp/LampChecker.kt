/*
 * Runs the script operation lmp::lamp::lampChecker from Kotlin and returns its result as a
 * LampWorkspace. lampCheckerOperation resolves the declaration and its operation type by qualified
 * name, and lampChecker repeats that lookup on every call. The workspace and the two maps are
 * converted to script values and passed as one positional list, so their order must match the
 * operation's parameters.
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

val lampCheckerQualifiedName = "lmp::lamp::lampChecker"

fun lampCheckerOperation(_mptContext_: MptParserContext): OperationDeclarationValue {
    // Throws if the name is unknown or names something other than an operation declaration.
    val operation = _mptContext_.parser.named(lampCheckerQualifiedName)?.node as? OperationDeclaration
        ?: throw IllegalArgumentException("Can't find operation '$lampCheckerQualifiedName'")

    val type = _mptContext_.parser.typeForNamed(operation) as? OperationResolvedType
        ?: throw IllegalArgumentException("Can't type operation '$lampCheckerQualifiedName'")

    return OperationDeclarationValue(
        name = null,
        operation,
        type
    )
}

suspend fun lampChecker(
    _executionContext_: MptExecutionContext,
    workspace: LampWorkspace,
    extraInputs: Map<String, String>,
    extraOutputs: Map<String, Path>,
): LampWorkspace {
    val operation = lampCheckerOperation(_executionContext_.parser)

    // The returned value must carry root, aadlSources and libs fields, or toLampWorkspace throws.
    return operation.runWithValues(
        prevContext = _executionContext_,
        prevNode = _executionContext_.stack.currentNode,
        arguments = listOf(
            workspace.toMpt(_executionContext_.parser),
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
