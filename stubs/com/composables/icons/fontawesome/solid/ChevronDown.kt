// Stand-in for com.composables' font-awesome chevron: hands on to the served Lucide chevron.
package com.composables.icons.fontawesome.solid

import androidx.compose.ui.graphics.vector.ImageVector
import com.composables.icons.fontawesome.FontAwesome
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.ChevronDown as LucideChevronDown

val FontAwesome.Solid.ChevronDown: ImageVector get() = Lucide.LucideChevronDown
