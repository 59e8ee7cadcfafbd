/*
 * Runs as a coroutine body that reads the address of the captured ServerModel and passes it to the
 * view model's selectServer, returning that call's result as the coroutine's result. Nothing here
 * suspends, so selectServer runs on whatever thread the launching scope dispatches to.
 */
package home;

import com.selrabex.jimbo2023.app.dto.ServerModel;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;
import com.selrabex.jimbo2023.app.ui.home.MainViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

// Selects the server's address through the view model
public final class ServerSelectCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    public final ServerModel serverModel;

    public ServerSelectCoroutine(MainActivity activity, ServerModel serverModel,
                                  Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.serverModel = serverModel;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        // The scope argument is ignored; the same activity and serverModel go into the new
        // instance.
        return new ServerSelectCoroutine(activity, serverModel, completion);
    }

    @Override
    public final Object invoke(Object invokeArg, Object continuationArg) {
        ServerSelectCoroutine coroutine = (ServerSelectCoroutine) create(
            (CoroutineScope) invokeArg, (Continuation) continuationArg);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendEnum = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows before the view model is reached.
        ResultKt.throwOnFailure(result);
        MainActivity activity = this.activity;
        int serverPicker = MainActivity.mainRequestCode;
        MainViewModel viewModel = activity.getViewModel();
        // The address is read when the body runs, not at construction, so changes to the model in
        // between are seen. serverModel must be non-null here.
        String address = serverModel.getAddress();
        // Whatever selectServer returns becomes the coroutine's result unchanged.
        return viewModel.selectServer(address);
    }
}
