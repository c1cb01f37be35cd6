// Stand-in for the host's service source (mui): the source file that a service runs for.
package mui

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.getValue
import com.sellefen.mpt.model.MptParserContext
import okio.Path

class ServiceSource(val path: Path) {
    fun toMpt(parser: MptParserContext): Value = path.getValue()
}
