package app.ui.screens

import actions.ContextAction
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.lanbeto.caller.data.CallRecord

/** Content for the active state, laid out inside the given padding. */
class ScreenContentLambda(
    val uiState: MainViewModel.UiState.Active,
    val context: Context,
    val loading: MutableState<Boolean>,
    val callRecords: State<List<CallRecord>>,
) {
    /**
     * Reading loading.value and callRecords.value during composition makes this content recompose
     * whenever either changes.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        MainContent(
            innerPadding = padding,
            userName = uiState.userName,
            loading = loading.value,
            onRefresh = remember(context) { ContextAction(context, 2) },
            callRecords = callRecords.value,
        )
    }
}
