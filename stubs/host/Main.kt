// Stand-in for the host program's start: it builds the LAMP model, an app and a ServiceRun holding the
// workspace of a source file's folder, finds the presenter through ServiceLoader and shows it in a window.
package host

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.model.MuiServices
import com.sellefen.mpt.ui.model.run.ServiceRun
import com.sellefen.mpt.ui.plugin.PresenterFactory
import com.sellefen.mpt.ui.plugin.PresenterOptions
import lmp.lamp.LampWorkspace
import mui.ServiceSource
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import java.util.ServiceLoader

/** The host's part for [file] (the workspace is its folder and the folder's .aadl files) and [goals]. */
class LampHost(file: Path, goals: List<String>) {
    private val model = lampModel(goals)
    val app = MuiApp(MuiServices(model))
    private val root = file.parent!!
    val run = ServiceRun(
        ServiceSource(file),
        app.services.createExecutionContext(app),
        LampWorkspace(root, FileSystem.SYSTEM.list(root).filter { it.name.endsWith(".aadl") }, emptyList(), null, null)
            .toMpt(model),
    )
    private val factories = ServiceLoader.load(PresenterFactory::class.java).toList()

    /** The presenter for the run's value, recomposed when that value changes. */
    @Composable
    fun Show() {
        factories.firstNotNullOfOrNull { it.accept(run.value) }?.View(run, PresenterOptions(), app)
    }
}

fun main(args: Array<String>) {
    val file = FileSystem.SYSTEM.canonicalize(args[0].toPath())
    val host = LampHost(file, args.drop(1))
    application {
        Window(onCloseRequest = ::exitApplication, title = file.name) { host.Show() }
    }
}
