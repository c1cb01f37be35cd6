// Stand-in for the host's execution context (com.sellefen.mpt.exe).
package com.sellefen.mpt.exe

import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.parser.Node

interface EvaluationContext

class Stack(val currentNode: Node?, val callerNode: Node? = null)

class MptExecutionContext(val parser: MptParserContext, val stack: Stack = Stack(null)) : EvaluationContext
