/*
 * Runs as a coroutine body that schedules a PingRunnable on the activity's handler and returns
 * postDelayed's Boolean result as its value. With AUTO_CONNECT_PING on, the runnable gets argument
 * 2 and a delay read from USER_AUTO_HANDLER; otherwise it gets argument 3 and a fixed 1500 ms
 * delay.
 */
package home;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import settings.AppSettingKey;

// Posts a delayed PingRunnable on the activity's handler
public final class DelayedPingCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public DelayedPingCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        // The scope argument is ignored; only the activity is carried into the new instance.
        return new DelayedPingCoroutine(activity, completion);
    }

    @Override
    public final Object invoke(Object invokeArg, Object continuationArg) {
        DelayedPingCoroutine coroutine = (DelayedPingCoroutine) create(
            (CoroutineScope) invokeArg, (Continuation) continuationArg);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendEnum = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (AppSettingKey.AUTO_CONNECT_PING.getBoolean()) {
            // Both settings are read each time the body runs, so a changed delay applies from the
            // next run. postDelayed returns false if the handler's looper is exiting, and that
            // false becomes the result.
            return activity.handler.postDelayed(new PingRunnable(activity, 2), AppSettingKey.USER_AUTO_HANDLER.getLong());
        }
        return activity.handler.postDelayed(new PingRunnable(activity, 3), 1500L);
    }
}
