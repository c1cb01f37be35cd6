package lmp.lamp

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asPath
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList
import okio.Path

fun Value.toLampWorkspace(
    root: Path? = null,
    aadlSources: List<Path>? = null,
    libs: List<Path>? = null,
    report: String? = null,
    generated: String? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): LampWorkspace {
    // Explicit arguments win; root, aadlSources and libs must be present or !! throws, while a
    // missing or NullValue report or generated becomes null.
    val workspace = LampWorkspace(
        root ?: valueAt("root")!!.asPath,
        aadlSources ?: valueAt("aadlSources")!!.asValueList.map(Value::asPath),
        libs ?: valueAt("libs")!!.asValueList.map(Value::asPath),
        report ?: valueAt("report")?.takeIf { it != NullValue }?.asString,
        generated ?: valueAt("generated")?.takeIf { it != NullValue }?.asString,
    )
    // Called with the source value and the finished workspace.
    matches__(this, workspace)
    return workspace
}
