/*
 * Renders the paired phone's status screen: a modal drawer wrapped around a Scaffold whose top bar
 * opens it, and whose body shows a connection card, a battery card while the app is not exempt
 * from battery optimisation, and the recent calls. StatusScreen holds the screen's state (drawer,
 * logout dialog flag, battery flag, collected call list) and passes it to helper actions and
 * lambdas. RecentCallsList chooses the body's parts, and the call list is built by
 * CallerScreenHandler from the key, content type and row pieces at the end of the file. The drawer
 * item that raises the logout dialog and the dialog's own actions share the same flag.
 */
package app.ui.screens

import android.content.Context
import android.os.PowerManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import caller.ui.CallerScreenHandler
import com.lanbeto.caller.data.CallRecord
import com.lanbeto.caller.data.CallState
import com.lanbeto.caller.data.RecentCallsStore
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Status screen of a paired phone: the drawer (header, logout), the top bar with its menu icon,
 * and the recent calls under the connection and battery cards.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatusScreen(state: UiState.Active, onSignOut: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val showLogoutDialog = remember { mutableStateOf(false) }
    // True while the app is not exempt from battery optimisation: the battery card shows then.
    val batteryWarning = remember {
        // Computed when the state is first remembered; remember has no keys, so recomposition does
        // not query PowerManager again and the value changes only through writes to this state.
        mutableStateOf(!(context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName))
    }
    // Subscribes to the store's flow, so each newly emitted list of records recomposes the screen
    // with that list.
    val calls = RecentCallsStore.calls.collectAsState()

    // The dialog is in the composition only while the flag is true; the drawer item's action
    // raises it, and the dismiss action is handed the same state object to lower it.
    if (showLogoutDialog.value) {
        ConfirmDialog(
            onConfirm = { ResetStateAction(scope, onSignOut, showLogoutDialog, drawerState).invoke() },
            onDismiss = caller.ui.ActionRunner(1, showLogoutDialog),
        )
    }
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                // A blank branch name falls back to the id, so name "" with id "b1" shows "b1".
                // The close button's work runs in a coroutine launched in the screen's scope,
                // which lets it call DrawerState's suspending functions.
                DrawerHeader(state.userName, state.branchName.ifBlank { state.branchId }) {
                    scope.launch { StatusDelayCoroutine(drawerState) }
                }
                // The item is never shown as selected; its click action gets the scope, the drawer
                // state and the dialog flag.
                NavigationDrawerItem(
                    label = MainScreenComposables.logoutLabelLambda,
                    icon = MainScreenComposables.exitIconLambda,
                    selected = false,
                    onClick = { LaunchAndSetTrueAction(scope, drawerState, showLogoutDialog).invoke() },
                )
            }
        },
    ) {
        // The Scaffold's padding is passed to the body so the content stays clear of the top bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = MainScreenComposables.appTitleLambda,
                    navigationIcon = { BottomSheetContent(scope, drawerState).invoke(currentComposer, 0) },
                )
            },
        ) { padding ->
            ScreenContentLambda(state, context, batteryWarning, calls).invoke(padding)
        }
    }
}

@Composable
fun DrawerHeader(userName: String, branchName: String, onClose: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(userName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(branchName, style = MaterialTheme.typography.bodyMedium)
        }
        IconButton(onClick = onClose) {
            Icon(Icons.Filled.Close, contentDescription = "Kapat")
        }
    }
}

@Composable
fun ConnectionStatusCard(userName: String) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text("Bağlı — gelen aramalar dinleniyor", fontWeight = FontWeight.Bold)
            Text("Personel: $userName", style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun BatteryWarningCard(onFix: () -> Unit) {
    Card(
        Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Pil optimizasyonu açık: aramalar kaçırılabilir",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
            TextButton(onClick = onFix, content = MainScreenComposables.editButtonLambda)
        }
    }
}

/** The cards, then the calls; [loading] is true while the battery card must show. */
@Composable
fun RecentCallsList(
    innerPadding: PaddingValues,
    userName: String,
    loading: Boolean,
    onRefresh: () -> Unit,
    callRecords: List<CallRecord>,
) {
    Column(
        Modifier.fillMaxSize().padding(innerPadding).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ConnectionStatusCard(userName)
        // The battery card's fix button runs the onRefresh passed in; with no records the
        // placeholder takes the place of the LazyColumn entirely.
        if (loading) BatteryWarningCard(onRefresh)
        if (callRecords.isEmpty()) EmptyCallsPlaceholder()
        else LazyColumn(content = CallerScreenHandler(2, callRecords))
    }
}

@Composable
fun CallRecordRow(record: CallRecord) {
    val stateLabel = when (record.state) {
        CallState.RINGING -> "Çalıyor"
        CallState.ANSWERED -> "Cevaplandı"
        // Whole seconds rounded down, with a missing duration counted as 0: 65400 ms shows as 65
        // sn.
        CallState.ENDED -> "Bitti (${(record.durationMs ?: 0L) / 1000} sn)"
        CallState.MISSED -> "Cevapsız"
    }
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(record.phoneNumber, fontWeight = FontWeight.Medium)
            // The ringing time in the device's default time zone as hours, minutes and seconds; a
            // new formatter is made each time the row composes.
            Text(
                SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(record.ringingAt)),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Only missed calls use the error colour.
        Text(stateLabel, color = if (record.state == CallState.MISSED) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
fun EmptyCallsPlaceholder() {
    Text("Henüz arama yok", color = MaterialTheme.colorScheme.onSurfaceVariant)
}

// The call list's parts, as CallerScreenHandler's kind 2 hands them to LazyListScope.items.

/** The key of the item at an index, by [key] (VerifyResponseMapper: the callId). */
class ListIndexMapper(private val key: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    /**
     * A LazyColumn needs every key to be unique, so the key function must give distinct values
     * across the list, such as distinct callIds; the index must lie within the list captured at
     * construction.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

/** The content type of the item at an index, by [contentType]. */
class ListIndexAdapter(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/** Every item has the same (null) content type. */
object DefaultContentType : (Any?) -> Any? {
    /**
     * Returning null for every item puts all rows in one content type, so a row's composition can
     * be reused for any other.
     */
    override fun invoke(item: Any?): Any? = null
}

/** The row of the item at an index: a CallRecordRow. */
fun CallItemRenderer(items: List<*>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    CallRecordRow(items[index] as CallRecord)
}
