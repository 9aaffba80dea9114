/*
 * Animates the drawer open and suspends until the animation ends.
 */
package app.ui.screens

import androidx.compose.material3.DrawerState

suspend fun StatusOpenCoroutine(sheetState: DrawerState) {
    sheetState.open()
}
