/*
 * Bundles the active state, the context and two state holders into a callable that renders
 * RecentCallsList inside the padding it receives.
 */
package app.ui.screens

import caller.ui.ActionRunner
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.lanbeto.caller.data.CallRecord

/** Content for the active state, laid out inside the given padding. */
class ScreenContentLambda(
    val uiState: UiState.Active,
    val context: Context,
    val loading: MutableState<Boolean>,
    val callRecords: State<List<CallRecord>>,
) {
    /**
     * Reading loading.value and callRecords.value here subscribes this composition to both, so
     * changes redraw the list. The refresh runner is remembered per context and rebuilt only when
     * the context changes.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        RecentCallsList(
            innerPadding = padding,
            userName = uiState.userName,
            loading = loading.value,
            onRefresh = remember(context) { ActionRunner(2, context) },
            callRecords = callRecords.value,
        )
    }
}
