/*
 * Animates the drawer closed and suspends until the animation ends.
 */
package app.ui.screens

import androidx.compose.material3.DrawerState

suspend fun StatusDelayCoroutine(sheetState: DrawerState) {
    sheetState.close()
}
