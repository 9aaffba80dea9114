/*
 * Saves local variables across suspension points of an AppViewModel coroutine and resumes it:
 * invokeSuspend stores the incoming result, sets the label's sign bit and calls
 * AppViewModel.restoreSession with this continuation.
 */
package app.ui.screens;

import K2.Continuation;
import M2.ContinuationImpl;
import M2.DebugMetadata;

@DebugMetadata(c = "com.lanbeto.caller.ui.AppViewModel", f = "AppViewModel.kt", l = {52, 53, 56, 57, 65}, m = "restoreState")
public final class RestoreStateContinuation extends ContinuationImpl {
    public AppViewModel viewModel;
    public String firstText;
    public h3.z_2 stateFlow;
    public String secondText;
    public Object result;
    // The sign bit is set on every invokeSuspend before restoreSession reads this object.
    public int label;
    public final AppViewModel owner;

    public RestoreStateContinuation(AppViewModel appViewModel, Continuation<? super RestoreStateContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = appViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return AppViewModel.restoreSession(this.owner, this);
    }
}
