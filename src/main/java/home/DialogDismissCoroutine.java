/*
 * Runs as a coroutine body that hides the activity's loading dialog, if one is set, and then shows
 * a long toast with the you_are_protected string, returning Unit without suspending. Both calls
 * touch the UI, so the scope that launches this must run it on the main thread; a toast built on a
 * thread with no Looper throws.
 */
package home;

import android.app.Dialog;
import android.widget.Toast;

import com.selrabex.jimbo2023.R;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

// Hides the loading dialog and shows a toast message
public final class DialogDismissCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public DialogDismissCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        // The scope argument is ignored; each new instance reuses the same activity.
        return new DialogDismissCoroutine(activity, completion);
    }

    @Override
    public final Object invoke(Object invokeArg, Object continuationArg) {
        DialogDismissCoroutine coroutine = (DialogDismissCoroutine) create(
            (CoroutineScope) invokeArg, (Continuation) continuationArg);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendEnum = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume result before any UI is touched.
        ResultKt.throwOnFailure(result);

        MainActivity activity = this.activity;
        Dialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            // hide keeps the dialog object on the activity so it can be shown again, unlike
            // dismiss.
            loadingDialog.hide();
        }
        // The long toast is shown whether or not a dialog was hidden.
        Toast.makeText(activity, activity.getString(R.string.you_are_protected), Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}
