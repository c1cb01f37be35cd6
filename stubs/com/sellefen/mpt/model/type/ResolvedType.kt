// Stand-in for the host's resolved types (com.sellefen.mpt.model.type).
package com.sellefen.mpt.model.type

open class ResolvedType(val qualifiedName: String)

class StructuredResolvedType(qualifiedName: String) : ResolvedType(qualifiedName)

class OperationResolvedType(qualifiedName: String) : ResolvedType(qualifiedName)
