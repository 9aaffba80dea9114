/*
 * Coroutine body launched by MainScreenContent's LaunchedEffect while the state is AwaitingOtp. It
 * clears the activity's smsCode and starts the SMS Retriever user-consent flow with no sender
 * filter. It then registers an SmsBroadcastReceiver for SMS_RETRIEVED broadcasts and keeps it in
 * phoneStateReceiver.
 */
package com.lanbeto.caller;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.core.content.ContextCompat;

import android.content.IntentFilter;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import kotlinx.coroutines.CoroutineScope;

import caller.ui.SmsBroadcastReceiver;

@DebugMetadata(c = "com.lanbeto.caller.MainActivity$onCreate$1$1$1$3$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class SmsRetrieverStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $activity;

    public SmsRetrieverStarter(MainActivity mainActivity, Continuation<? super SmsRetrieverStarter> continuation) {
        super(2, (Continuation) continuation);
        this.$activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a new instance bound to the same activity and to the continuation
        // supplied by the caller.
        return (Continuation<Unit>) (Continuation) new SmsRetrieverStarter(this.$activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away. The body has no suspension point, so it finishes within
        // this one call.
        return ((SmsRetrieverStarter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Clearing smsCode first means a code from an earlier attempt is not passed to the OTP
        // screen while a new one is awaited.
        this.$activity.smsCode.setValue(null);
        SmsRetriever.getClient(this.$activity).startSmsUserConsent(null);
        // Register the consent receiver only once per activity
        if (this.$activity.phoneStateReceiver == null) {
            SmsBroadcastReceiver smsBroadcastReceiver = new SmsBroadcastReceiver(this.$activity);
            // Only broadcasts from senders that hold the Play services SEND permission are
            // delivered. Flag 2 is ContextCompat.RECEIVER_EXPORTED, which lets that other process
            // reach the receiver.
            ContextCompat.registerReceiver(this.$activity, smsBroadcastReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), "com.google.android.gms.auth.api.phone.permission.SEND", null, 2);
            this.$activity.phoneStateReceiver = smsBroadcastReceiver;
        }
        return Unit.INSTANCE;
    }
}
