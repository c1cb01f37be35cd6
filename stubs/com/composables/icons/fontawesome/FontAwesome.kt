// Stand-in for com.composables' font-awesome icon set, which the registry does not serve.
package com.composables.icons.fontawesome

object FontAwesome {
    object Solid
}
