/*
 * Picks and draws one screen for the activity's current UiState. Each composition collects the
 * view model's state and error flows as Compose State, reads the state once and enters exactly one
 * branch. Loading fills the screen, NotLoggedIn and SendingOtp show the phone login screen,
 * AwaitingOtp and ResolvingUser the OTP screen, AwaitingBranchQr the scan screen, and Active the
 * status screen. Callbacks handed to those screens are remembered per branch. The error string
 * goes to every screen except the fill and status screens.
 */
package com.lanbeto.caller;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.lanbeto.caller.data.TenantUser;

import app.ui.screens.AppViewModel;
import app.ui.screens.OtpScreenKt;
import app.ui.screens.PhoneLoginScreenKt;
import app.ui.screens.ScanScreenKt;
import app.ui.screens.StatusScreenKt;
import app.ui.screens.UiState;

import androidx.compose.runtime.SnapshotStateKt;

import caller.ui.ActionRunner;
import caller.ui.CallerScreenHandler;
import caller.ui.FillScreenKt;
import caller.ui.IgnoreInputKt;
import caller.ui.ResultForwarder;
import caller.ui.VerificationCodeSubmitHandler;

public final class MainScreenContent implements Function2 {
    public final MainActivity $activity;

    public MainScreenContent(MainActivity mainActivity) {
        this.$activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MainActivity mainActivity = this.$activity;
            // Both collectors sit outside the branches, so they keep running while the screen
            // moves between states. The error value is read only inside the branches that pass it
            // on.
            final State collectAsState = SnapshotStateKt.collectAsState(MainActivity.viewModelOf(mainActivity).getState(), null, composer, 0, 1);
            State collectAsState2 = SnapshotStateKt.collectAsState(MainActivity.viewModelOf(mainActivity).getError(), null, composer, 0, 1);
            // The state is read once here, and that one value drives both the branch choice and
            // any fields taken from it, such as the phone or the user.
            UiState uiState = (UiState) collectAsState.getValue();
            if (uiState instanceof UiState.Loading) {
                // Each branch runs in its own replace group with a distinct key. Switching states
                // therefore drops the previous branch's remembered handlers instead of matching
                // them against the new branch's slots.
                composer.startReplaceGroup(2128468222);
                FillScreenKt.FillScreen(composer, 0);
                composer.endReplaceGroup();
            } else if (uiState instanceof UiState.NotLoggedIn) {
                composer.startReplaceGroup(2128470641);
                String str = (String) collectAsState2.getValue();
                composer.startReplaceGroup(2128474986);
                MainActivity mainActivity2 = this.$activity;
                boolean changed = composer.changed(mainActivity2);
                Object rememberedValue = composer.rememberedValue();
                // The handler is rebuilt when the composer reports a different activity instance,
                // or on first composition when the slot is empty. Otherwise the same
                // CallerScreenHandler is reused, so the screen keeps a stable callback.
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new CallerScreenHandler(0, mainActivity2);
                    composer.updateRememberedValue(rememberedValue);
                }
                composer.endReplaceGroup();
                Function1 function1 = (Function1) rememberedValue;
                PhoneLoginScreenKt.PhoneLoginScreen(false, str, function1, composer, 6);
                composer.endReplaceGroup();
            } else if (uiState instanceof UiState.SendingOtp) {
                composer.startReplaceGroup(2128478563);
                String str2 = (String) collectAsState2.getValue();
                composer.startReplaceGroup(2128482877);
                Object rememberedValue3 = composer.rememberedValue();
                // There is no key, so the value is stored once. Unlike NotLoggedIn, this branch
                // gives the login screen the function from IgnoreInputKt instead of an activity
                // handler, and passes true as the first argument.
                if (rememberedValue3 == Composer.Companion.getEmpty()) {
                    rememberedValue3 = IgnoreInputKt.getIgnoreInput();
                    composer.updateRememberedValue(rememberedValue3);
                }
                composer.endReplaceGroup();
                PhoneLoginScreenKt.PhoneLoginScreen(true, str2, (Function1) rememberedValue3, composer, 390);
                composer.endReplaceGroup();
            } else if (uiState instanceof UiState.AwaitingOtp) {
                composer.startReplaceGroup(1558572465);
                Unit unit = Unit.INSTANCE;
                composer.startReplaceGroup(2128490405);
                MainActivity mainActivity3 = this.$activity;
                boolean changed3 = composer.changed(mainActivity3);
                Object rememberedValue4 = composer.rememberedValue();
                if (changed3 || rememberedValue4 == Composer.Companion.getEmpty()) {
                    // LaunchedEffect keyed on Unit starts SmsRetrieverStarter once when
                    // AwaitingOtp enters composition and cancels it when the branch leaves.
                    // Leaving AwaitingOtp and coming back starts it again. The null continuation
                    // is only a template, because create supplies the real one for each launch.
                    rememberedValue4 = new SmsRetrieverStarter(mainActivity3, null);
                    composer.updateRememberedValue(rememberedValue4);
                }
                composer.endReplaceGroup();
                EffectsKt.LaunchedEffect(unit, (Function2) rememberedValue4, composer, 6);
                String phone = ((UiState.AwaitingOtp) uiState).getPhone();
                String str3 = (String) collectAsState2.getValue();
                composer.startReplaceGroup(2128498571);
                MainActivity mainActivity4 = this.$activity;
                boolean changed4 = composer.changed(mainActivity4);
                Object rememberedValue5 = composer.rememberedValue();
                if (changed4 || rememberedValue5 == Composer.Companion.getEmpty()) {
                    // VerificationCodeSubmitHandler fills the OTP screen's Function1 slot. It and
                    // ActionRunner sit in separate keyed groups, so each is rebuilt only when the
                    // activity changes.
                    rememberedValue5 = new VerificationCodeSubmitHandler(mainActivity4);
                    composer.updateRememberedValue(rememberedValue5);
                }
                composer.endReplaceGroup();
                Function1 function12 = (Function1) rememberedValue5;
                composer.startReplaceGroup(2128500995);
                MainActivity mainActivity5 = this.$activity;
                boolean changed5 = composer.changed(mainActivity5);
                Object rememberedValue6 = composer.rememberedValue();
                if (changed5 || rememberedValue6 == Composer.Companion.getEmpty()) {
                    rememberedValue6 = new ActionRunner(0, mainActivity5);
                    composer.updateRememberedValue(rememberedValue6);
                }
                composer.endReplaceGroup();
                Function0 function0 = (Function0) rememberedValue6;
                // Reads the activity's smsCode and passes it as the OTP screen's sixth argument.
                // SmsRetrieverStarter resets smsCode to null when it starts.
                String verificationId = (String) this.$activity.smsCode.getValue();
                OtpScreenKt.OtpScreen(phone, false, str3, function12, function0, verificationId, composer, 48, 0);
                composer.endReplaceGroup();
            } else if (uiState instanceof UiState.ResolvingUser) {
                composer.startReplaceGroup(2128507516);
                String str4 = (String) collectAsState2.getValue();
                composer.startReplaceGroup(2128512975);
                Object rememberedValue7 = composer.rememberedValue();
                if (rememberedValue7 == Composer.Companion.getEmpty()) {
                    // Kept without a key, so one handler instance lasts for the life of this slot.
                    rememberedValue7 = IgnoreInputKt.getIgnoreInput();
                    composer.updateRememberedValue(rememberedValue7);
                }
                composer.endReplaceGroup();
                Function1 function13 = (Function1) rememberedValue7;
                composer.startReplaceGroup(2128514403);
                MainActivity mainActivity6 = this.$activity;
                boolean changed6 = composer.changed(mainActivity6);
                Object rememberedValue8 = composer.rememberedValue();
                if (changed6 || rememberedValue8 == Composer.Companion.getEmpty()) {
                    rememberedValue8 = new ActionRunner(0, mainActivity6);
                    composer.updateRememberedValue(rememberedValue8);
                }
                composer.endReplaceGroup();
                Function0 function02 = (Function0) rememberedValue8;
                String verificationId2 = null;
                int i2 = 3126;
                // ResolvingUser reuses OtpScreen with an empty phone, true as the second argument,
                // the IgnoreInputKt function in place of a submit handler and no code, while still
                // wiring ActionRunner.
                OtpScreenKt.OtpScreen("", true, str4, function13, function02, verificationId2, composer, i2, 32);
                composer.endReplaceGroup();
            } else if (uiState instanceof UiState.AwaitingBranchQr) {
                composer.startReplaceGroup(2128518048);
                // The AwaitingBranchQr state carries the TenantUser that ScanScreen receives,
                // together with the current error.
                TenantUser tenantUser = ((UiState.AwaitingBranchQr) uiState).getUser();
                String errorMessage4 = (String) collectAsState2.getValue();
                composer.startReplaceGroup(2128522483);
                MainActivity mainActivity7 = this.$activity;
                boolean changed7 = composer.changed(mainActivity7);
                Object rememberedValue9 = composer.rememberedValue();
                if (changed7 || rememberedValue9 == Composer.Companion.getEmpty()) {
                    // ResultForwarder fills the scan screen's Function1 slot. Like the other
                    // handlers, it is keyed on the activity.
                    rememberedValue9 = new ResultForwarder(0, mainActivity7);
                    composer.updateRememberedValue(rememberedValue9);
                }
                composer.endReplaceGroup();
                Function1 function14 = (Function1) rememberedValue9;
                composer.startReplaceGroup(2128525059);
                MainActivity mainActivity8 = this.$activity;
                boolean changed8 = composer.changed(mainActivity8);
                Object rememberedValue10 = composer.rememberedValue();
                if (changed8 || rememberedValue10 == Composer.Companion.getEmpty()) {
                    rememberedValue10 = new ActionRunner(0, mainActivity8);
                    composer.updateRememberedValue(rememberedValue10);
                }
                composer.endReplaceGroup();
                ScanScreenKt.ScanScreen(tenantUser, errorMessage4, function14, (Function0) rememberedValue10, composer, 0);
                composer.endReplaceGroup();
            } else if (uiState instanceof UiState.Active) {
                composer.startReplaceGroup(2128528250);
                // Active passes the whole state object, not selected fields, to StatusScreen, with
                // ActionRunner as its only callback.
                UiState.Active active = (UiState.Active) uiState;
                composer.startReplaceGroup(2128531107);
                MainActivity mainActivity9 = this.$activity;
                boolean changed9 = composer.changed(mainActivity9);
                Object rememberedValue11 = composer.rememberedValue();
                if (changed9 || rememberedValue11 == Composer.Companion.getEmpty()) {
                    rememberedValue11 = new ActionRunner(0, mainActivity9);
                    composer.updateRememberedValue(rememberedValue11);
                }
                composer.endReplaceGroup();
                StatusScreenKt.StatusScreen(active, (Function0) rememberedValue11, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2128468101);
                composer.endReplaceGroup();
                // This line is reached only for a UiState subtype not matched above. The empty
                // group is opened and closed before the throw, so the group structure stays
                // balanced.
                throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
