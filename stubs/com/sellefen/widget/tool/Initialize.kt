// Stand-in for the host's background loader (com.sellefen.widget.tool).
package com.sellefen.widget.tool

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.sellefen.widget.App
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A state that is null until [loader]'s result, loaded in the background, arrives. */
@Composable
fun <T> initialize(name: String, app: App, loader: suspend () -> T): MutableState<T?> {
    val state = remember(loader) { mutableStateOf<T?>(null) }
    LaunchedEffect(loader) { state.value = withContext(Dispatchers.IO + CoroutineName(name)) { loader() } }
    return state
}
