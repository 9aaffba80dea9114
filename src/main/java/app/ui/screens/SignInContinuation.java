package app.ui.screens;

import K2.Continuation;
import M2.ContinuationImpl;
import M2.DebugMetadata;
import com.lanbeto.caller.data.TenantUser;

@DebugMetadata(c = "com.lanbeto.caller.ui.AppViewModel", f = "AppViewModel.kt", l = {116, 123, 127, 135}, m = "signInWith")
public final class SignInContinuation extends ContinuationImpl {
    public AppViewModel viewModel;
    public TenantUser tenantUser;
    public Object result;
    public int label;
    public final AppViewModel owner;

    public SignInContinuation(AppViewModel appViewModel, Continuation<? super SignInContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = appViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Resumes through signInWith, passing null as its second argument and this continuation,
        // which holds the result and the flagged label.
        return AppViewModel.signInWith(this.owner, null, this);
    }
}
