package com.lanbeto.caller;

import G2.NoWhenBranchMatchedException;
import G2.Unit;

import I.Composer;
import I.M_2;
import I.State;

import T2.Function0;
import T2.Function1;
import T2.Function2;

import com.lanbeto.caller.data.PhoneSignInMapper;
import com.lanbeto.caller.data.TenantUser;

import app.ui.screens.AppViewModel;
import app.ui.screens.OtpScreenKt;
import screens.PhoneLoginScreenKt;
import app.ui.screens.ScanScreenKt;
import app.ui.screens.StatusScreenKt;
import app.ui.screens.UiState;

import u2.y_2;

import ui.LoadingScreenKt;
import ui.OtpBackHandler;
import ui.OtpEnteredHandler;
import ui.PhoneLoginSubmitHandler;
import ui.ResolvingUserRetryHandler;
import ui.ScanCancelHandler;
import ui.ScanResultHandler;
import ui.SendingOtpHandler;
import ui.SignOutHandler;

/**
 * Picks one screen for each UiState subtype and passes it its callbacks. The shared error message
 * goes to every screen except Loading and Active.
 */
public final class MainScreenContent implements Function2 {
    public final MainActivity $activity;

    public MainScreenContent(MainActivity mainActivity) {
        this.$activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low flag bits report no changed input and skipping is allowed, the previous
        // output is kept and nothing below runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MainActivity mainActivity = this.$activity;
            final State collectAsState = y_2.m(MainActivity.getViewModel(mainActivity).state, composer);
            State collectAsState2 = y_2.m(((AppViewModel) mainActivity.viewModelLazy.getValue()).error, composer);
            // Only this value decides the branch. A subtype not listed here falls through to the
            // exception at the end.
            UiState uiState = (UiState) collectAsState.getValue();
            if (uiState instanceof UiState.Loading) {
                composer.F(2128468222);
                LoadingScreenKt.LoadingScreen(0, composer);
                composer.v();
            } else if (uiState instanceof UiState.NotLoggedIn) {
                composer.F(2128470641);
                String str = (String) collectAsState2.getValue();
                composer.F(2128474986);
                MainActivity mainActivity2 = this.$activity;
                boolean changed = composer.m(mainActivity2);
                Object rememberedValue = composer.rememberedValue();
                // The handler is rebuilt only when `changed` is true or the slot is still empty.
                // Otherwise the same instance is kept across recompositions.
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new PhoneLoginSubmitHandler(mainActivity2, 0);
                    composer.updateRememberedValue(rememberedValue);
                }
                composer.v();
                Function1 function1 = (Function1) rememberedValue;
                PhoneLoginScreenKt.PhoneLoginScreen(false, str, function1, composer, 6);
                composer.v();
            } else if (uiState instanceof UiState.SendingOtp) {
                composer.F(2128478563);
                String str2 = (String) collectAsState2.getValue();
                composer.F(2128482877);
                Object rememberedValue3 = composer.rememberedValue();
                // This handler is built without the activity, so there is no key check and the
                // first instance stays for the life of this slot.
                if (rememberedValue3 == Composer.Companion.getEmpty()) {
                    rememberedValue3 = new SendingOtpHandler();
                    composer.updateRememberedValue(rememberedValue3);
                }
                composer.v();
                // Same screen as the NotLoggedIn branch, but with true as the first argument and a
                // handler built without the activity.
                PhoneLoginScreenKt.PhoneLoginScreen(true, str2, (Function1) rememberedValue3, composer, 390);
                composer.v();
            } else if (uiState instanceof UiState.AwaitingOtp) {
                composer.F(1558572465);
                Unit unit = Unit.INSTANCE;
                composer.F(2128490405);
                MainActivity mainActivity3 = this.$activity;
                boolean changed3 = composer.m(mainActivity3);
                Object rememberedValue4 = composer.rememberedValue();
                // Rebuilt with the current activity so that the starter clears smsCode and
                // registers its receiver on that activity.
                if (changed3 || rememberedValue4 == Composer.Companion.getEmpty()) {
                    rememberedValue4 = new SmsRetrieverStarter(mainActivity3, null);
                    composer.updateRememberedValue(rememberedValue4);
                }
                composer.v();
                M_2.b(composer, (Function2) rememberedValue4, unit);
                String phone = ((UiState.AwaitingOtp) uiState).phone;
                String str3 = (String) collectAsState2.getValue();
                composer.F(2128498571);
                MainActivity mainActivity4 = this.$activity;
                boolean changed4 = composer.m(mainActivity4);
                Object rememberedValue5 = composer.rememberedValue();
                if (changed4 || rememberedValue5 == Composer.Companion.getEmpty()) {
                    rememberedValue5 = new OtpEnteredHandler(mainActivity4);
                    composer.updateRememberedValue(rememberedValue5);
                }
                composer.v();
                Function1 function12 = (Function1) rememberedValue5;
                composer.F(2128500995);
                MainActivity mainActivity5 = this.$activity;
                boolean changed5 = composer.m(mainActivity5);
                Object rememberedValue6 = composer.rememberedValue();
                if (changed5 || rememberedValue6 == Composer.Companion.getEmpty()) {
                    rememberedValue6 = new OtpBackHandler(mainActivity5, 0);
                    composer.updateRememberedValue(rememberedValue6);
                }
                composer.v();
                Function0 function0 = (Function0) rememberedValue6;
                // Despite the variable name, this passes smsCode, which SmsRetrieverStarter clears
                // on each run.
                String verificationId = (String) this.$activity.smsCode.getValue();
                OtpScreenKt.OtpScreen(phone, false, str3, function12, function0, verificationId, composer, 48, 0);
                composer.v();
            } else if (uiState instanceof UiState.ResolvingUser) {
                composer.F(2128507516);
                String str4 = (String) collectAsState2.getValue();
                composer.F(2128512975);
                Object rememberedValue7 = composer.rememberedValue();
                if (rememberedValue7 == Composer.Companion.getEmpty()) {
                    // Kept without a key, so one mapper instance lasts for the life of this slot.
                    rememberedValue7 = new PhoneSignInMapper(1);
                    composer.updateRememberedValue(rememberedValue7);
                }
                composer.v();
                Function1 function13 = (Function1) rememberedValue7;
                composer.F(2128514403);
                MainActivity mainActivity6 = this.$activity;
                boolean changed6 = composer.m(mainActivity6);
                Object rememberedValue8 = composer.rememberedValue();
                if (changed6 || rememberedValue8 == Composer.Companion.getEmpty()) {
                    rememberedValue8 = new ResolvingUserRetryHandler(mainActivity6);
                    composer.updateRememberedValue(rememberedValue8);
                }
                composer.v();
                Function0 function02 = (Function0) rememberedValue8;
                String verificationId2 = null;
                int i2 = 3126;
                // Reuses OtpScreen with an empty phone and a null code instead of values taken
                // from the state.
                OtpScreenKt.OtpScreen("", true, str4, function13, function02, verificationId2, composer, i2, 32);
                composer.v();
            } else if (uiState instanceof UiState.AwaitingBranchQr) {
                composer.F(2128518048);
                // The user shown on the scan screen is taken straight from the current state
                // object.
                TenantUser tenantUser = ((UiState.AwaitingBranchQr) uiState).tenantUser;
                String errorMessage4 = (String) collectAsState2.getValue();
                composer.F(2128522483);
                MainActivity mainActivity7 = this.$activity;
                boolean changed7 = composer.m(mainActivity7);
                Object rememberedValue9 = composer.rememberedValue();
                if (changed7 || rememberedValue9 == Composer.Companion.getEmpty()) {
                    rememberedValue9 = new ScanResultHandler(mainActivity7, 0);
                    composer.updateRememberedValue(rememberedValue9);
                }
                composer.v();
                Function1 function14 = (Function1) rememberedValue9;
                composer.F(2128525059);
                MainActivity mainActivity8 = this.$activity;
                boolean changed8 = composer.m(mainActivity8);
                Object rememberedValue10 = composer.rememberedValue();
                if (changed8 || rememberedValue10 == Composer.Companion.getEmpty()) {
                    rememberedValue10 = new ScanCancelHandler(mainActivity8);
                    composer.updateRememberedValue(rememberedValue10);
                }
                composer.v();
                ScanScreenKt.ScanScreen(tenantUser, errorMessage4, function14, (Function0) rememberedValue10, composer, 0);
                composer.v();
            } else if (uiState instanceof UiState.Active) {
                composer.F(2128528250);
                UiState.Active active = (UiState.Active) uiState;
                composer.F(2128531107);
                MainActivity mainActivity9 = this.$activity;
                boolean changed9 = composer.m(mainActivity9);
                Object rememberedValue11 = composer.rememberedValue();
                if (changed9 || rememberedValue11 == Composer.Companion.getEmpty()) {
                    rememberedValue11 = new SignOutHandler(mainActivity9, 0);
                    composer.updateRememberedValue(rememberedValue11);
                }
                composer.v();
                StatusScreenKt.StatusScreen(active, (Function0) rememberedValue11, composer, 0);
                composer.v();
            } else {
                // Reached only for a UiState subtype not listed above. Adding a subtype without a
                // branch fails here at runtime.
                composer.F(2128468101);
                composer.v();
                throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
