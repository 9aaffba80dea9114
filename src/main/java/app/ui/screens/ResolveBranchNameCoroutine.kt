package app.ui.screens

/** İnsan-okur şube adını çöz ve state'e yaz (Active ise). */
internal class ResolveBranchNameCoroutine(private val viewModel: AppViewModel, private val branchId: String) {
    suspend fun run() {
        val name = viewModel.firebaseRepository.fetchBranchName(branchId) ?: return
        (viewModel.stateFlow.value as? UiState.Active)?.let { cur ->
            if (cur.branchId == branchId) viewModel.stateFlow.value = cur.copy(branchName = name)
        }
    }
}
