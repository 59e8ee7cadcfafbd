/*
 * Runs as a coroutine body that calls restart on the activity's view model only when attempt is
 * positive. Zero or any negative attempt leaves everything as it is. Either way it returns Unit
 * without suspending.
 */
package home;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;
import com.selrabex.jimbo2023.app.ui.home.MainViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

// Restarts through the view model when attempt > 0
public final class RestartCoroutine extends SuspendLambda implements Function2 {
    /**
     * Fixed at construction and copied into every instance that create builds.
     */
    public final int attempt;
    public final MainActivity activity;

    public RestartCoroutine(int attempt, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.attempt = attempt;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        // The scope argument is ignored; the attempt count and activity carry over unchanged.
        return new RestartCoroutine(attempt, activity, completion);
    }

    @Override
    public final Object invoke(Object invokeArg, Object continuationArg) {
        RestartCoroutine coroutine = (RestartCoroutine) create(
            (CoroutineScope) invokeArg, (Continuation) continuationArg);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendEnum = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, before restart can be reached.
        ResultKt.throwOnFailure(result);
        // For example, attempt 1 calls restart once, while attempt 0 or -2 skips it. Because
        // restart runs synchronously inside the body, its exceptions fail the coroutine.
        if (attempt > 0) {
            MainActivity activity = this.activity;
            int serverPicker = MainActivity.mainRequestCode;
            MainViewModel viewModel = activity.getViewModel();
            viewModel.restart();
        }
        return Unit.INSTANCE;
    }
}
