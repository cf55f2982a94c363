/*
 * Bundles a kind code, a payload and a target into one Runnable so that many unrelated small jobs
 * can be posted to executors and handlers without separate classes. run switches on kind and casts
 * payload and target to the types that job expects, so a DispatchTask built with the wrong objects
 * fails with ClassCastException only when it runs. The jobs cover measurement-engine setup and
 * property storage, consent, session and trigger handling for the analytics frontend, task
 * continuations and listener delivery, WebSocket message handling, and network cleanup. Kinds 0
 * through 26 are explicit cases; any other kind drains a LimitedDispatcher's queue, and within run
 * only that loop overwrites payload.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.II;
import com.google.android.gms.internal.ads.Mu;
import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

import callbacks.NetworkListener;
import clock.DefaultClock;
import common.Checks;
import contexts.EmptyContext;
import core.ComponentContext;
import dispatch.LimitedDispatcher;
import events.QueuedEvent;
import exceptions.ExceptionHandling;
import holders.EventRaiser;
import holders.TriggerCallback;
import limits.GrowingLimit;
import limits.IncreaseRequest;
import logging.DebugLog;
import network.NetworkMonitor;
import receivers.ConnectivityReceiver;
import retry.ScheduledRunner;
import strings.ToStringBuilder;
import support.ScreenDialogs;
import support.ValueNode;
import tasks.CompletableTask;
import tasks.CompleteListener;
import tasks.Continuation;
import tasks.ContinuationTask;
import tasks.FailureListener;
import tasks.SuccessContinuation;
import tasks.SuccessListener;
import tasks.Task;
import tasks.TaskCallback;
import tasks.TaskExecutors;
import tasks.WrappedExecutionException;
import transport.WebSocketError;
import websocket.SocketConnection;

/**
 * Runnable that performs one of several small tasks; {@code kind} selects which one.
 */
public final class DispatchTask implements Runnable {
    /**
     * Fixed at construction; values outside 0 to 26 select the queue-draining default branch.
     */
    public final int kind;
    /**
     * Not final because the default branch replaces it with each task polled from the dispatcher,
     * so a re-dispatched instance resumes with the next task rather than the first one.
     */
    public Object payload;
    /**
     * The object the job acts on or reports to; the type it must have depends on kind.
     */
    public final Object target;

    /**
     * Always kind 9: target is added to the engine's pending task list on the worker thread.
     */
    public DispatchTask(MeasurementEngine payload, Runnable target) {
        this.kind = 9;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 13. The null check and the CompleteListener call both happen under the lock on primary,
     * so code that clears secondary while holding the same lock cannot clear it between check and
     * call.
     */
    private void deliverResult() {
        synchronized (((TaskCallback) target).primary) {
            if (((TaskCallback) target).secondary != null) {
                ((CompleteListener) ((TaskCallback) target).secondary).onComplete((Task) payload);
            }
        }
    }

    /**
     * Kind 14. checkNotNull on the exception requires payload to be a task that ended with an
     * exception; a task without one fails the check before the FailureListener is reached.
     */
    private void deliverFailure() {
        synchronized (((TaskCallback) target).primary) {
            if (((TaskCallback) target).secondary != null) {
                Exception exc = ((Task) payload).getException();
                Checks.checkNotNull(exc);
                ((FailureListener) ((TaskCallback) target).secondary).onFailure(exc);
            }
        }
    }

    @Override
    public void run() {
        int i;
        switch (this.kind) {
            // Kind 0 stores or removes a conditional property for the app named by its appId: a
            // null value means removal, a non-null value means save, and an unknown app makes
            // either case a silent no-op.
            case 0:
                ((ServiceBinder) target).engine.ensureReady();
                if (((ConditionalProperty) payload).property.getValue() == null) {
                    MeasurementEngine engine = ((ServiceBinder) target).engine;
                    ConditionalProperty property = (ConditionalProperty) payload;
                    engine.getClass();
                    String host = property.appId;
                    Checks.checkNotNull(host);
                    AppInfo app = engine.findApp(host);
                    if (app != null) {
                        engine.removeConditionalProperty(property, app);
                    }
                    return;
                }
                MeasurementEngine engine2 = ((ServiceBinder) target).engine;
                ConditionalProperty property2 = (ConditionalProperty) payload;
                engine2.getClass();
                String host2 = property2.appId;
                Checks.checkNotNull(host2);
                AppInfo app2 = engine2.findApp(host2);
                if (app2 != null) {
                    engine2.saveConditionalProperty(property2, app2);
                    return;
                }
                return;
            // Kind 1 queues only triggers newer than the timestamp stored for their source.
            // Example: with 100 stored for source 3, a trigger for source 3 at 100 is skipped and
            // one at 150 is queued; a source with nothing stored is always queued. Below API level
            // 30 the list is ignored and pending triggers are not processed.
            case 1:
                AnalyticsFrontend frontend = (AnalyticsFrontend) payload;
                List mostRecentTriggers = (List) target;
                frontend.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray mostRecentTrigger = frontend.getPersistedState().getTriggerTimestamps();
                    Iterator it = mostRecentTriggers.iterator();
                    while (it.hasNext()) {
                        TriggerUri trigger = (TriggerUri) it.next();
                        if (!mostRecentTrigger.contains(trigger.sourceId) || ((Long) mostRecentTrigger.get(trigger.sourceId)).longValue() < trigger.timestamp) {
                            frontend.getPendingTriggers().add(trigger);
                        }
                    }
                    frontend.processPendingTriggers();
                }
                return;
            // Kind 2 replaces the current id and resets the identity store only if an earlier id
            // existed and differs: null to "a" keeps state, "a" to "b" resets, "a" to "a" keeps,
            // and "a" to null resets because equals(null) is false.
            case 2:
                BaseComponent component = (AnalyticsFrontend) payload;
                String newId = (String) target;
                IdentityStore identity = component.getIdentityStore();
                String previous = identity.currentId;
                boolean changed = previous != null && !previous.equals(newId);
                identity.currentId = newId;
                if (changed) {
                    component.getIdentityStore().reset();
                }
                return;
            // Kind 3 reports the session id through payload; l stays null if analytics storage
            // consent is denied or the session has expired at the current wall-clock time.
            case 3:
                Long l = null;
                ComponentContext sessionContext = ((AnalyticsFrontend) target).getComponentContext();
                if (!sessionContext.getPersistedState().getConsentSettings().isAllowed(ConsentType.ANALYTICS_STORAGE)) {
                    sessionContext.getLogger().debug.log("Analytics storage consent denied; will not get session id");
                } else {
                    PersistedState state = sessionContext.getPersistedState();
                    ((DefaultClock) sessionContext.getClock()).getClass();
                    if (!state.isSessionExpired(System.currentTimeMillis()) && sessionContext.getPersistedState().sessionId.a() != 0L) {
                        l = sessionContext.getPersistedState().sessionId.a();
                    }
                }
                // A found id goes through utils.sendLong; otherwise f0 is called with null, and a
                // RemoteException from it is logged, not rethrown.
                if (l != null) {
                    MeasurementUtils utils = ((AnalyticsRuntime) ((AnalyticsFrontend) target).runtime).utils;
                    AnalyticsRuntime.assertInitialized(utils);
                    utils.sendLong((com.google.android.gms.internal.measurement.V_2) payload, l);
                    return;
                }
                try {
                    ((com.google.android.gms.internal.measurement.V_2) payload).f0(null);
                    return;
                } catch (RemoteException e) {
                    MeasurementLog log = ((AnalyticsRuntime) ((AnalyticsFrontend) target).runtime).log;
                    AnalyticsRuntime.assertReady(log);
                    log.error.logArg(e, "getSessionId failed with exception");
                    return;
                }
            // Kind 4: payload must be a Boolean; it is passed unchanged as the new enabled state.
            case 4:
                ((AnalyticsFrontend) target).setEnabledState((Boolean) payload, true);
                return;
            // Kind 5 stores new DMA consent only when ConsentRules.canOverride lets its source
            // replace the stored one; otherwise the proposed source is logged as a warning and
            // nothing changes.
            case 5:
                PersistedState persisted = ((AnalyticsFrontend) target).getPersistedState();
                DmaConsent consent = (DmaConsent) payload;
                persisted.checkOnWorkerThread();
                persisted.checkOnWorkerThread();
                // The stored consent is read from the same dma_consent_settings key the new one is
                // written to, so each accepted consent becomes the baseline for the next
                // comparison.
                String string = persisted.getPreferences().getString("dma_consent_settings", null);
                DmaConsent stored = DmaConsent.parse(string);
                if (ConsentRules.canOverride(consent.source, stored.source)) {
                    SharedPreferences.Editor edit = persisted.getPreferences().edit();
                    edit.putString("dma_consent_settings", consent.serialized);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a failed disk write is not reported here.
                    edit.apply();
                    ((AnalyticsFrontend) target).getLogger().info.logArg(consent, "Setting DMA consent. consent");
                    if (((AnalyticsFrontend) target).getConfig().isEnabled(null, Flags.SEND_DMA_CONSENT)) {
                        ServiceClient client = ((AnalyticsFrontend) target).getServiceClient();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        // The service is told directly when it runs locally or its reported
                        // version is at least 241200; a remote service at 241199 falls through to
                        // restartTasks(false), as does any case where the SEND_DMA_CONSENT flag is
                        // off.
                        if (!client.usesRemoteService() || client.getUtils().getServiceVersion() >= 241200) {
                            ServiceClient client2 = ((AnalyticsFrontend) target).getServiceClient();
                            client2.checkOnWorkerThread();
                            client2.checkInitialized();
                            client2.runOnService(new ServiceTask(client2, 1));
                            return;
                        }
                    }
                    ((AnalyticsFrontend) target).getServiceClient().restartTasks(false);
                    return;
                }
                MeasurementLog consentLog = ((AnalyticsFrontend) target).getLogger();
                Integer num = ((DmaConsent) payload).source;
                consentLog.warn.logArg(num, "Lower precedence consent source ignored, proposed source");
                return;
            // Kind 6 installs or clears the event interceptor. Null always clears it and
            // reinstalling the same one is allowed; a different non-null interceptor passes
            // checkState only while none is set, since i is 1 exactly when eventInterceptor is
            // null.
            case 6:
                AnalyticsFrontend interceptorOwner = ((AppMeasurementDynamiteService) target).z.frontend;
                AnalyticsRuntime.assertStarted(interceptorOwner);
                S1_2 interceptor = (S1_2) payload;
                interceptorOwner.checkOnWorkerThread();
                interceptorOwner.checkInitialized();
                if (interceptor != null && interceptor != interceptorOwner.eventInterceptor) {
                    if (interceptorOwner.eventInterceptor != null) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                    Checks.checkState("EventInterceptor already set.", i != 0);
                }
                interceptorOwner.eventInterceptor = interceptor;
                return;
            // Kind 7 sends the current screen; with no connected service it only logs. A null
            // ScreenInfo sends id 0 with null name and class, and onServiceUsed runs only after
            // the call returns without a RemoteException.
            case 7:
                MeasurementService service = ((ServiceClient) target).service;
                if (service == null) {
                    ((ServiceClient) target).getLogger().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    if (((ScreenInfo) payload) == null) {
                        service.setCurrentScreen(0L, null, null, ((ServiceClient) target).getContext().getPackageName());
                    } else {
                        service.setCurrentScreen(((ScreenInfo) payload).screenId, ((ScreenInfo) payload).screenName, ((ScreenInfo) payload).screenClass, ((ServiceClient) target).getContext().getPackageName());
                    }
                    ((ServiceClient) target).onServiceUsed();
                    return;
                } catch (RemoteException e2) {
                    ((ServiceClient) target).getLogger().error.logArg(e2, "Failed to send current screen to the service");
                    return;
                }
            // Kind 8 handles a service disconnect: only a client that still holds a service clears
            // it, logs the component name and reconnects, so a repeated disconnect does nothing.
            case 8:
                ServiceClient disconnected = ((ServiceConnectionHandler) target).client;
                disconnected.checkOnWorkerThread();
                if (disconnected.service != null) {
                    disconnected.service = null;
                    disconnected.getLogger().info.logArg((ComponentName) payload, "Disconnected from device MeasurementService");
                    disconnected.checkOnWorkerThread();
                    disconnected.reconnect();
                    return;
                }
                return;
            // Kind 9 must run on the engine's worker thread; the pending list is created on first
            // use and the callback is appended before runPendingTasks is called.
            case 9:
                ((MeasurementEngine) payload).ensureReady();
                MeasurementEngine pendingOwner = (MeasurementEngine) payload;
                Runnable callback = (Runnable) target;
                pendingOwner.getExecutor().checkOnWorkerThread();
                if (pendingOwner.pendingTasks == null) {
                    pendingOwner.pendingTasks = new ArrayList();
                }
                pendingOwner.pendingTasks.add(callback);
                ((MeasurementEngine) payload).runPendingTasks();
                return;
            // Kind 10 builds the engine's components in a fixed order, each initialized before it
            // is assigned to the engine, then starts the engine. remoteSource must already be set,
            // since the settings reader takes it here.
            case 10:
                MeasurementEngine setupEngine = (MeasurementEngine) target;
                setupEngine.getExecutor().checkOnWorkerThread();
                setupEngine.monitor = new EngineMonitor(setupEngine);
                MeasurementStore store = new MeasurementStore(setupEngine);
                store.initialize();
                setupEngine.store = store;
                SettingsReader reader = setupEngine.getSettingsReader();
                RemoteSource source = setupEngine.remoteSource;
                Checks.checkNotNull(source);
                reader.source = source;
                EnginePrefs prefs = new EnginePrefs(setupEngine);
                prefs.initialize();
                setupEngine.prefs = prefs;
                EventProcessor processor = new EventProcessor(setupEngine);
                processor.initialize();
                setupEngine.eventProcessor = processor;
                RecordFilter filter = new RecordFilter(setupEngine);
                filter.initialize();
                setupEngine.recordFilter = filter;
                UploadComponent uploader = new UploadComponent(setupEngine);
                uploader.initialize();
                setupEngine.uploader = uploader;
                setupEngine.appRegistry = new AppRegistry(setupEngine);
                // A mismatch between registered and initialized counts is only logged and
                // initialized is still set to true; for example 5 registered and 4 initialized
                // logs both numbers and setup continues.
                if (setupEngine.registeredCount != setupEngine.initializedCount) {
                    MeasurementLog setupLog = setupEngine.getLogger();
                    Integer num3 = setupEngine.registeredCount;
                    Integer num4 = setupEngine.initializedCount;
                    setupLog.error.logArgs(num3, num4, "Not all upload components initialized");
                }
                setupEngine.initialized = true;
                MeasurementEngine startEngine = (MeasurementEngine) target;
                startEngine.getExecutor().checkOnWorkerThread();
                MeasurementStore startStore = startEngine.store;
                // The store created above must be initialized before prepare runs.
                MeasurementEngine.requireInitialized(startStore);
                startStore.prepare();
                II ii = startEngine.prefs.firstRunTime;
                // c is called with the current wall-clock time only when a() on firstRunTime
                // returns 0.
                if (ii.a() == 0) {
                    II ii2 = startEngine.prefs.firstRunTime;
                    ((DefaultClock) startEngine.getClock()).getClass();
                    ii2.c(System.currentTimeMillis());
                }
                startEngine.startWork();
                return;
            // Kind 11 runs a Continuation for a completed task and completes secondary with its
            // return value. A canceled source task cancels secondary without calling the
            // continuation.
            case 11:
                if (((Task) payload).isCanceled()) {
                    ((CompletableTask) ((TaskCallback) target).secondary).setCanceled();
                    return;
                }
                Object continued;
                try {
                    continued = ((Continuation) ((TaskCallback) target).primary).then((Task) payload);
                } catch (WrappedExecutionException e3) {
                    if (e3.getCause() instanceof Exception) {
                        ((CompletableTask) ((TaskCallback) target).secondary).setException((Exception) e3.getCause());
                    } else {
                        ((CompletableTask) ((TaskCallback) target).secondary).setException((Exception) e3);
                    }
                    return;
                } catch (Exception e4) {
                    ((CompletableTask) ((TaskCallback) target).secondary).setException(e4);
                    return;
                }
                ((CompletableTask) ((TaskCallback) target).secondary).setResult(continued);
                return;
            // Kind 12 runs a Continuation that returns another Task and makes target follow it.
            // Exceptions from the continuation go straight to target's result, and a null Task
            // fails target with a NullPointerException.
            case 12:
                Task next;
                try {
                    next = (Task) ((Continuation) ((ContinuationTask) target).continuation).then((Task) payload);
                } catch (WrappedExecutionException e5) {
                    if (e5.getCause() instanceof Exception) {
                        ((ContinuationTask) target).result.setException((Exception) e5.getCause());
                    } else {
                        ((ContinuationTask) target).result.setException((Exception) e5);
                    }
                    return;
                } catch (Exception e6) {
                    ((ContinuationTask) target).result.setException(e6);
                    return;
                }
                if (next == null) {
                    ((ContinuationTask) target).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                } else {
                    // target listens for failure, success and cancellation of the returned task,
                    // all on TaskExecutors.DIRECT, so whichever outcome occurs is forwarded to it.
                    next.addFailureListener(TaskExecutors.DIRECT, (ContinuationTask) target);
                    next.addSuccessListener(TaskExecutors.DIRECT, (ContinuationTask) target);
                    next.addCanceledListener(TaskExecutors.DIRECT, (ContinuationTask) target);
                    return;
                }
            case 13:
                deliverResult();
                return;
            case 14:
                deliverFailure();
                return;
            // Kind 15: getResult is read inside the lock and only while a SuccessListener is still
            // set.
            case 15:
                synchronized (((TaskCallback) target).primary) {
                    if (((TaskCallback) target).secondary != null) {
                        ((SuccessListener) ((TaskCallback) target).secondary).onSuccess(((Task) payload).getResult());
                    }
                }
                return;
            // Kind 16 works like kind 12 but feeds the continuation the source task's result and
            // reports through target's onFailure and onCanceled; a CancellationException from the
            // continuation cancels target rather than failing it.
            case 16:
                Task then2;
                try {
                    then2 = ((SuccessContinuation) ((ContinuationTask) target).continuation).then(((Task) payload).getResult());
                } catch (WrappedExecutionException e7) {
                    if (e7.getCause() instanceof Exception) {
                        ((ContinuationTask) target).onFailure((Exception) e7.getCause());
                    } else {
                        ((ContinuationTask) target).onFailure((Exception) e7);
                    }
                    return;
                } catch (CancellationException e8) {
                    ((ContinuationTask) target).onCanceled();
                    return;
                } catch (Exception e9) {
                    ((ContinuationTask) target).onFailure(e9);
                    return;
                }
                if (then2 == null) {
                    ((ContinuationTask) target).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                } else {
                    then2.addFailureListener(TaskExecutors.DIRECT, (ContinuationTask) target);
                    then2.addSuccessListener(TaskExecutors.DIRECT, (ContinuationTask) target);
                    then2.addCanceledListener(TaskExecutors.DIRECT, (ContinuationTask) target);
                    return;
                }
            // Kind 17 completes payload with the Callable's value. An Error or other non-Exception
            // throwable is wrapped in a RuntimeException so it can be stored as an Exception.
            case 17:
                try {
                    ((CompletableTask) payload).setResult(((Callable) target).call());
                    return;
                } catch (Exception e10) {
                    ((CompletableTask) payload).setException(e10);
                    return;
                } catch (Throwable th) {
                    ((CompletableTask) payload).setException(new RuntimeException(th));
                    return;
                }
            // Kind 18 handles the end of a trigger registration. A failure raised by Mu.N on the
            // future goes to target's onFailure: an ExecutionException passes its cause, while
            // RuntimeException and Error pass themselves, and triggerInProgress is left as it is
            // here.
            case 18:
                try {
                    Mu.N((Future) payload);
                } catch (ExecutionException e11) {
                    ((TriggerCallback) target).onFailure(e11.getCause());
                    return;
                } catch (RuntimeException e12) {
                    ((TriggerCallback) target).onFailure(e12);
                    return;
                } catch (Error e13) {
                    ((TriggerCallback) target).onFailure(e13);
                    return;
                }
                ((AnalyticsFrontend) ((TriggerCallback) target).frontend).checkOnWorkerThread();
                // With STORE_TRIGGER_TIMES on, the trigger's timestamp is saved under its sourceId
                // and retryFactor returns to 1; these saved timestamps are what kind 1 compares
                // new triggers against. Both branches clear triggerInProgress before processing
                // pending triggers.
                if (((AnalyticsFrontend) ((TriggerCallback) target).frontend).getConfig().isEnabled(null, Flags.STORE_TRIGGER_TIMES)) {
                    SparseArray timestamps = ((AnalyticsFrontend) ((TriggerCallback) target).frontend).getPersistedState().getTriggerTimestamps();
                    timestamps.put(((TriggerUri) ((TriggerCallback) target).trigger).sourceId, Long.valueOf(((TriggerUri) ((TriggerCallback) target).trigger).timestamp));
                    ((AnalyticsFrontend) ((TriggerCallback) target).frontend).getPersistedState().setTriggerTimestamps(timestamps);
                    ((AnalyticsFrontend) ((TriggerCallback) target).frontend).triggerInProgress = false;
                    ((AnalyticsFrontend) ((TriggerCallback) target).frontend).retryFactor = 1;
                    ((AnalyticsFrontend) ((TriggerCallback) target).frontend).getLogger().verbose.logArg(((TriggerUri) ((TriggerCallback) target).trigger).uri, "Successfully registered trigger URI");
                    ((AnalyticsFrontend) ((TriggerCallback) target).frontend).processPendingTriggers();
                    return;
                }
                ((AnalyticsFrontend) ((TriggerCallback) target).frontend).triggerInProgress = false;
                ((AnalyticsFrontend) ((TriggerCallback) target).frontend).processPendingTriggers();
                ((AnalyticsFrontend) ((TriggerCallback) target).frontend).getLogger().verbose.logArg(((TriggerUri) ((TriggerCallback) target).trigger).uri, "registerTriggerAsync ran. uri");
                return;
            // Kind 19 handles an incoming text message on the SocketConnection cast from target.B;
            // messages on a closed connection are dropped, and every other message first resets
            // the keep-alive.
            case 19:
                SocketConnection socket = (SocketConnection) ((S1_2) target).B;
                String message = (String) payload;
                if (socket.closed) {
                    return;
                }
                socket.resetKeepAlive();
                // While a frame reader exists, every message is frame data, even a short number.
                if (socket.frameReader != null) {
                    socket.appendFrame(message);
                    return;
                }
                String remaining = null;
                // A short numeric message announces how many frames follow; anything else is a single frame.
                frameCount:
                {
                    // Up to 6 characters are tried as a count: "3" sets 3 frames and appends
                    // nothing, "0" and "-2" parse but are dropped without setting a count, and
                    // "abc" or the 7-character "1234567" set a count of 1 and are appended as the
                    // frame.
                    if (message.length() <= 6) {
                        try {
                            int parseInt = Integer.parseInt(message);
                            if (parseInt > 0) {
                                socket.setFrameCount(parseInt);
                            }
                            break frameCount;
                        } catch (NumberFormatException e14) {
                        }
                    }
                    socket.setFrameCount(1);
                    remaining = message;
                }
                if (remaining != null) {
                    socket.appendFrame(remaining);
                    return;
                }
                return;
            // Kind 20 logs an EOF cause as a plain end of stream and any other error with the
            // exception attached, then closes the connection and notifies in both cases.
            case 20:
                if (((WebSocketError) payload).getCause() != null && (((WebSocketError) payload).getCause() instanceof EOFException)) {
                    ((SocketConnection) ((S1_2) target).B).logger.debug("WebSocket reached EOF.", null);
                } else {
                    ((SocketConnection) ((S1_2) target).B).logger.debug("WebSocket error.", (WebSocketError) payload);
                }
                SocketConnection.closeAndNotify((SocketConnection) ((S1_2) target).B);
                return;
            // Kind 21 clears the runner's scheduled field before running payload, so it is null
            // while payload runs and stays null if payload throws.
            case 21:
                ((ScheduledRunner) target).scheduled = null;
                ((Runnable) payload).run();
                return;
            // Kind 22 fires queued events in list order; the debug text is built only when logging
            // is enabled, and an exception from fire stops the remaining events.
            case 22:
                Iterator it2 = ((ArrayList) payload).iterator();
                while (it2.hasNext()) {
                    QueuedEvent event = (QueuedEvent) it2.next();
                    if (((DebugLog) ((EventRaiser) target).logger).isEnabled()) {
                        DebugLog logger = (DebugLog) ((EventRaiser) target).logger;
                        logger.debug("Raising " + event.toString(), null);
                    }
                    event.fire();
                }
                return;
            // Kind 23 opens the screen for the activity in the default mode before dismissing the
            // dialog.
            case 23:
                ScreenDialogs.openScreen((Activity) payload, ScreenDialogs.defaultMode, false, "");
                ScreenDialogs.dismissDialog((Dialog) target);
                return;
            // Kinds 24 and 25 remove a network callback or a connectivity receiver that the
            // monitor registered.
            case 24:
                ((NetworkMonitor) target).connectivityManager.unregisterNetworkCallback((NetworkListener) payload);
                return;
            case 25:
                ((NetworkMonitor) target).context.unregisterReceiver((ConnectivityReceiver) payload);
                return;
            // Kind 26 tries once to double a growing limit. Example: current 5 gives 10, and when
            // doubling overflows, as for Long.MAX_VALUE, max keeps current. compareAndSet succeeds
            // only if the limit still holds current, so a concurrent change makes this a no-op
            // with no retry and no log.
            case 26:
                IncreaseRequest retry = (IncreaseRequest) payload;
                long current = retry.current;
                long newCounterValue = Math.max(current * 2, current);
                GrowingLimit limit = retry.limit;
                if (limit.value.compareAndSet(current, newCounterValue)) {
                    GrowingLimit.logger.log(Level.WARNING, "Increased {0} to {1}", new Object[]{limit.name, Long.valueOf(newCounterValue)});
                    return;
                }
                return;
            // Any other kind drains target's queue, starting with payload. A throwable from a task
            // is passed to ExceptionHandling.handle and the loop goes on to the next task.
            default:
                int n = 0;
                // Runs queued tasks; after 16 of them it hands back to the dispatcher if another dispatch is needed.
                while (true) {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable th2) {
                        ExceptionHandling.handle(EmptyContext.INSTANCE, th2);
                    }
                    Runnable poll = ((LimitedDispatcher) target).pollTask();
                    if (poll == null) {
                        return;
                    }
                    payload = poll;
                    n++;
                    // n counts polled tasks, so the check first applies after 16 tasks have run;
                    // payload already holds the next task, so the re-dispatched instance starts
                    // with it and a fresh count.
                    if (n >= 16 && ((LimitedDispatcher) target).dispatcher.isDispatchNeeded()) {
                        ((LimitedDispatcher) target).dispatcher.dispatch((LimitedDispatcher) target, this);
                        return;
                    }
                }
        }
    }

    @Override
    public String toString() {
        // Only kind 18 has a custom form, which appends the TriggerCallback target as a value node
        // after the builder's current tail.
        switch (this.kind) {
            case 18:
                ToStringBuilder builder = StringHelpers.toStringHelper(this);
                TriggerCallback listener = (TriggerCallback) target;
                ValueNode entry = new ValueNode();
                ((ValueNode) builder.tail).next = entry;
                builder.tail = entry;
                entry.value = listener;
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The two general constructors take the same values in different orders, (target, kind,
     * payload) here and (payload, target, kind) below, so a caller who confuses them swaps payload
     * and target.
     */
    public DispatchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    public DispatchTask(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
