/*
 * Holds a workspace description and converts it to and from the script's structure values. toMpt
 * writes each property as a field named after it, typed by the structure registered under mptName.
 * toLampWorkspace reads the same field names back, so renaming a field on one side breaks the
 * round trip. Missing report or generated fields read as null, while root, aadlSources and libs
 * must be present.
 */
package lmp.lamp

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asPath
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList
import com.sellefen.mpt.exe.value.getValue
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType
import okio.Path

data class LampWorkspace(
    val root: Path,
    val aadlSources: List<Path>,
    val libs: List<Path>,
    val report: String?,
    val generated: String?,
) {
    fun toMpt(_mptContext_: MptParserContext): StructureValue {
        return StructureValue(
            values = listOf(
                FieldValue("root", root.getValue()),
                FieldValue("aadlSources", aadlSources.value(nullableAnyResolvedType) { it.getValue() }),
                FieldValue("libs", libs.value(nullableAnyResolvedType) { it.getValue() }),
                FieldValue("report", report.getValue()),
                FieldValue("generated", generated.getValue())
            ),
            type = mptType(_mptContext_)
        )
    }

    companion object {
        val mptName = "lmp::lamp::LampWorkspace"

        /**
         * Delegates to toLampWorkspace with every override left null.
         */
        fun converter(value: Value): LampWorkspace {
            return value.toLampWorkspace()
        }

        /**
         * Unchecked cast: throws if mptName does not resolve to a structured type.
         */
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
            _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }
}

/**
 * Each non-null override replaces the field read from the value. For example, report = "x" gives
 * report "x" whatever the stored field holds. A null override cannot force null, because null
 * means read the field.
 */
fun Value.toLampWorkspace(
    root: Path? = null,
    aadlSources: List<Path>? = null,
    libs: List<Path>? = null,
    report: String? = null,
    generated: String? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): LampWorkspace {
    val workspace = LampWorkspace(
        root ?: valueAt("root")!!.asPath,
        aadlSources ?: valueAt("aadlSources")!!.asValueList.map(Value::asPath),
        libs ?: valueAt("libs")!!.asValueList.map(Value::asPath),
        report ?: valueAt("report")?.takeIf { it != NullValue }?.asString,
        generated ?: valueAt("generated")?.takeIf { it != NullValue }?.asString,
    )
    // matches__ receives the source value and the finished workspace before it is returned; by
    // default it does nothing.
    matches__(this, workspace)
    return workspace
}
