// Stand-in for the host's model declarations (com.sellefen.mpt.model.parser): an operation carries a Kotlin
// body where the host would interpret the model's own.
package com.sellefen.mpt.model.parser

import com.sellefen.mpt.exe.MptExecutionContext
import com.sellefen.mpt.exe.value.Value

sealed class Node(val qualifiedName: String)

class StructureDeclaration(qualifiedName: String) : Node(qualifiedName)

class OperationDeclaration(
    qualifiedName: String,
    val body: suspend (MptExecutionContext, List<Value>) -> Value,
) : Node(qualifiedName)
