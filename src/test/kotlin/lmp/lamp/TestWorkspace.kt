package lmp.lamp

import host.LampHost
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

fun Path.read() = FileSystem.SYSTEM.read(this) { readUtf8() }

fun Path.write(text: String) = FileSystem.SYSTEM.write(this) { writeUtf8(text) }

/** The host of the start, on a folder with a.aadl (2 lines) and b.aadl (3 lines) and the goals a and b. */
fun lampHost(dir: java.nio.file.Path): LampHost {
    val folder = dir.toOkioPath()
    (folder / "a.aadl").write("package a\nend a;\n")
    (folder / "b.aadl").write("package b\npublic\nend b;\n")
    return LampHost(folder / "a.aadl", listOf("a", "b"))
}
