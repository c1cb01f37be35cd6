// Stand-in for the host's runtime values (com.sellefen.mpt.exe.value): only what the plug-in calls.
package com.sellefen.mpt.exe.value

import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.Stack
import com.sellefen.mpt.model.parser.Node
import com.sellefen.mpt.model.parser.OperationDeclaration
import com.sellefen.mpt.model.type.OperationResolvedType
import com.sellefen.mpt.model.type.ResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType
import okio.Path

abstract class Value {
    open val qualifiedName: String? get() = null
    open fun valueAt(name: String): Value? = null
}

object NullValue : Value()

data class StringValue(val content: String) : Value()

data class PathValue(val content: Path) : Value()

data class ListValue(val values: List<Value>, val type: ResolvedType) : Value()

data class MapValue(val values: Map<String, Value>, val type: ResolvedType) : Value()

data class FieldValue(val name: String, val value: Value)

data class StructureValue(val values: List<FieldValue>, val type: StructuredResolvedType) : Value() {
    override val qualifiedName get() = type.qualifiedName
    override fun valueAt(name: String) = values.firstOrNull { it.name == name }?.value
}

class OperationDeclarationValue(
    val name: String?,
    val declaration: OperationDeclaration,
    val type: OperationResolvedType,
) : Value() {
    suspend fun runWithValues(prevContext: MptExecutionContext, prevNode: Node?, arguments: List<Value>): Value =
        declaration.body(MptExecutionContext(prevContext.parser, Stack(declaration, prevNode)), arguments)
}

fun String?.getValue(): Value = if (this == null) NullValue else StringValue(this)

fun Path.getValue(): Value = PathValue(this)

@get:JvmName("stringValue")
val String.value: Value get() = getValue()

fun <T> List<T>.value(type: ResolvedType, inner: (T) -> Value): Value = ListValue(map(inner), type)

fun <T> value(content: Map<String, T>, type: ResolvedType, inner: (T) -> Value): Value =
    MapValue(content.mapValues { inner(it.value) }, type)

val Value.asString: String get() = (this as StringValue).content

val Value.asPath: Path get() = (this as PathValue).content

val Value.asValueList: List<Value> get() = (this as ListValue).values
