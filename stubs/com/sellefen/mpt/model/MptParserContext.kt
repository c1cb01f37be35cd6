// Stand-in for the host's parsed model (com.sellefen.mpt.model): a map of qualified name to declaration.
package com.sellefen.mpt.model

import com.sellefen.mpt.model.parser.Node
import com.sellefen.mpt.model.parser.OperationDeclaration
import com.sellefen.mpt.model.parser.StructureDeclaration
import com.sellefen.mpt.model.type.OperationResolvedType
import com.sellefen.mpt.model.type.ResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

val nullableAnyResolvedType = ResolvedType("Any?")

class MptParser(private val declarations: Map<String, Node>) {
    class Named(val node: Node)

    fun named(name: String): Named? = declarations[name]?.let(::Named)

    fun typeForNamed(node: Node): ResolvedType = when (node) {
        is StructureDeclaration -> StructuredResolvedType(node.qualifiedName)
        is OperationDeclaration -> OperationResolvedType(node.qualifiedName)
    }
}

class MptParserContext(declarations: List<Node>) {
    val parser = MptParser(declarations.associateBy { it.qualifiedName })

    fun typeForNamed(name: String): ResolvedType? = parser.named(name)?.let { parser.typeForNamed(it.node) }
}
