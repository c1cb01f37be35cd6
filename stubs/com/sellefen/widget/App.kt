// Stand-in for the host's widget toolkit (com.sellefen.widget): an app and its theme.
package com.sellefen.widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class Colors(val backgroundMedium: Color = Color(0xFFDDE3EA))

class Theme(
    val text: TextStyle = TextStyle(fontSize = 14.sp),
    val textHeader: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
    val monospaceText: TextStyle = TextStyle(fontSize = 13.sp, fontFamily = FontFamily.Monospace),
    val textHeight: Int = 20,
    val colors: Colors = Colors(),
)

open class App(val theme: Theme = Theme())
