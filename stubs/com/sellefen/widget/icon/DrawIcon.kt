// Stand-in for the host's icon drawer (com.sellefen.widget.icon): one plain solid shape per icon name.
package com.sellefen.widget.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.sellefen.widget.App
import okio.Path

private val triangle = GenericShape { size, _ ->
    moveTo(0f, 0f)
    lineTo(size.width, size.height / 2)
    lineTo(0f, size.height)
}

@Composable
fun DrawIcon(path: Path, app: App, modifier: Modifier = Modifier) {
    val (color, shape) = when (path.name) {
        "Play" -> Color(0xFF2E7D32) to triangle
        "Question" -> Color(0xFF1565C0) to CircleShape
        else -> Color.DarkGray to CircleShape
    }
    Box(modifier.semantics { contentDescription = path.name }.background(color, shape))
}
