/*
 * Runs as a coroutine body with no suspension point, so it always finishes with Unit. It first
 * hands the guid held in guidRef, with the activity, to a ServerGuidCoroutine passed to v7.A_2.q
 * together with the activity's lifecycle scope. Only when AUTO_CONNECT_PING is enabled does it go
 * on: it starts the test service, passes the guid of every cached server to GuidStore.saveGuids,
 * calls g(-1) on the state value, and hands a PingSuspend over the cached servers to v7.A_2.q in
 * the view model's scope.
 */
package home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.CloseableCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;
import com.selrabex.jimbo2023.app.ui.home.MainViewModel;
import com.selrabex.jimbo2023.app.v2ray.dto.ServersCache;
import com.selrabex.jimbo2023.app.v2ray.service.V2RayTestService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import settings.AppSettingKey;
import storage.GuidStore;
import v7.u0_2;

// Launches work for the selected guid and, when AUTO_CONNECT_PING is on, a ping of the cached servers
public final class AutoConnectPingCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    public final Ref.ObjectRef guidRef;

    /**
     * Arity 2 matches Function2: a CoroutineScope and a Continuation. guidRef is a shared Ref, so
     * the guid is read from element when the body runs, not when the instance is built.
     */
    public AutoConnectPingCoroutine(MainActivity activity, Ref.ObjectRef guidRef, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.guidRef = guidRef;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        // The scope argument is ignored; each new instance shares the same activity and guidRef.
        return new AutoConnectPingCoroutine(activity, guidRef, completion);
    }

    @Override
    public final Object invoke(Object invokeArg, Object continuationArg) {
        // The first argument must be a CoroutineScope, or the cast throws ClassCastException
        // before any work starts.
        AutoConnectPingCoroutine coroutine = (AutoConnectPingCoroutine) create(
            (CoroutineScope) invokeArg, (Continuation) continuationArg);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendEnum = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; on a normal start the result is
        // Unit.
        ResultKt.throwOnFailure(result);

        // The guid is passed on unchecked, so a null element reaches ServerGuidCoroutine as null.
        String guid = (String) guidRef.element;
        MainActivity activity = this.activity;
        int serverPicker = MainActivity.mainRequestCode;
        v7.A_2.q(LifecycleOwnerKt.getLifecycleScope(activity), v7.I_2.b, null,
                new ServerGuidCoroutine(null, activity, guid), 2);

        // Auto-connect ping check
        if (AppSettingKey.AUTO_CONNECT_PING.getBoolean()) {
            MainViewModel model = activity.getViewModel();
            {
                Context servicesContext = model.getAppContext();
                // Any exception from startService, such as IllegalStateException when Android
                // refuses a background start, is printed and the guid save and ping still run.
                try {
                    Intent i = new Intent();
                    i.setComponent(new ComponentName(servicesContext, V2RayTestService.class));
                    i.putExtra("key", 72);
                    i.putExtra("content", (Serializable) "");
                    servicesContext.startService(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Update GuidStore with current serverCaches guids
            X6.j guidStore = GuidStore.store;
            ArrayList caches = model.serverCaches;
            int sz = Y6.l_2.C(caches);
            ArrayList guids = new ArrayList(sz);
            // The cast is unchecked; a non-ServersCache element throws ClassCastException here.
            // One guid is added per cache, in list order, with duplicates kept.
            for (ServersCache cache : (ArrayList<ServersCache>) caches) {
                guids.add(cache.getGuid());
            }
            GuidStore.saveGuids(Y6.j.S(guids));

            ((androidx.lifecycle.B_2) model.stateLiveData.getValue()).g(-1);

            // Launch PingSuspend on a snapshot of the cached servers in the view model scope
            List snapshot = Y6.j.S(caches);
            HashMap bagOfTags = model.mBagOfTags;
            CoroutineScope scope;
            if (bagOfTags == null) {
                scope = null;
            } else {
                // Uses the same tag key and the same lock on the tag map as the androidx
                // viewModelScope, so the scope found here is shared with it; a null map counts as
                // no scope.
                synchronized (bagOfTags) {
                    scope = (CoroutineScope) model.mBagOfTags.get(
                            "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
                }
            }
            // Store a new view model scope when none exists yet
            CoroutineScope s = scope;
            if (s == null) {
                u0_2 job = v7.A_2.b();
                C7.f_2 dispatcher = v7.I_2.a;
                CoroutineContext coroutineContext = K2.f_2.t(job, ((w7.d_2) A7.n_2.a).o);
                // setTagIfAbsent returns the scope already stored if another caller stored one
                // first, so only one scope is kept under the key.
                s = (CoroutineScope) model.setTagIfAbsent(
                        "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY",
                        new CloseableCoroutineScope(coroutineContext));
            }
            PingSuspend pingLaunches = new PingSuspend(snapshot, model, null);
            v7.A_2.q(s, v7.I_2.a, null, pingLaunches, 2);
        }
        return Unit.INSTANCE;
    }
}
