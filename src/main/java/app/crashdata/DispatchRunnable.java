/*
 * Runnable whose type, fixed at construction, picks one of eleven branches: 0 to 9 plus a default
 * for every other value, with target and argument cast to what that branch expects. The branches
 * cover a registerReceiver call, a loop that drains tasks from a BoundedDispatcher, steps on
 * RecreationCallbacks and a reflective stop call, event, typeface and value delivery, synchronous
 * request execution, and a TaskQueue job. Type 1 is the only branch that reassigns target, to the
 * next queued task, so an instance that is dispatched again resumes from that task. A value that
 * doesn't match its branch fails with ClassCastException.
 */
package app.crashdata;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;

import app.activity.RecreateHelper;
import app.activity.RecreationCallbacks;
import kotlin.coroutines.EmptyCoroutineContext;
import app.core.MultiTaskDelegate;
import app.coroutines.DispatchFailure;
import app.coroutines.ExceptionHandlers;
import app.coroutines.TaskDispatcher;
import app.delivery.ResultDelivery;
import app.dispatch.BoundedDispatcher;
import app.dispatch.DispatchUtil;
import app.event.Event;
import app.font.TypefaceCallback;
import app.listener.ListenerHolder;
import app.request.Request;
import app.request.RequestExecutor;
import app.response.Response;
import app.response.ResponseCallback;
import app.schedule.TaskHandler;
import app.task.TaskEvent;
import app.util.ValueConsumer;
import com.tencent.bugly.proguard.aq;

import java.lang.reflect.Method;

public final class DispatchRunnable implements Runnable {
    public final int    type;
    public Object       target;
    public final Object argument;

    /**
     * Both constructors fill the same three fields and differ only in parameter order.
     */
    public DispatchRunnable(Object argument, int type, Object target) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    public DispatchRunnable(int type, Object target, Object argument, boolean ignored) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }


    @Override
    public final void run() {
        if (type == 0) {
            try {
                // Type 0: getClass makes a null aq.e throw NullPointerException at once; that
                // error, and any failure of the call made below while the target's monitor is
                // held, is only printed.
                aq.e.getClass();

                synchronized ((aq)this.target) {
                    aq receiverOwner = (aq)this.argument;
                    receiverOwner.b.registerReceiver(aq.e, receiverOwner.a, "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // i counts tasks taken from the pool in this run and is never reset, so once it
            // reaches 16 the dispatch check follows every later task.
            int i = 0;
            if (type == 1) {
                // Runs queued tasks; after 16 in a row it gives itself back to the dispatcher when a dispatch is needed.
                try {
                    while (true) {
                        try {
                            ((Runnable)this.target).run();
                        } catch (Throwable e) {
                            // A failing task goes to ExceptionHandlers with an empty coroutine
                            // context, and the loop moves on to the next task.
                            ExceptionHandlers.handle(EmptyCoroutineContext.INSTANCE, e);
                        }
                        Runnable next = ((BoundedDispatcher)this.argument).nextTask();
                        // A null next task ends the loop with a normal return, which leaves
                        // runningWorkers untouched in this method.
                        if (next == null) {
                            return;
                        }
                        // target is replaced before the yield check, so if this runnable is
                        // dispatched again its next run starts with the task already fetched.
                        this.target = next;
                        i++;
                        if (i >= 16) {
                            BoundedDispatcher pool = (BoundedDispatcher)this.argument;
                            TaskDispatcher dispatcher = pool.dispatcher;
                            boolean needed;
                            try {
                                needed = dispatcher.needsDispatch(pool);
                            } catch (Throwable e) {
                                // A failure inside needsDispatch is wrapped together with the
                                // dispatcher and pool, then reaches the outer catch like any other
                                // escape.
                                throw new DispatchFailure(e, dispatcher, pool);
                            }
                            if (needed) {
                                DispatchUtil.dispatchSafely(pool.dispatcher, pool, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any throwable leaving the loop, whether from nextTask, the dispatch call or
                    // the wrapped check, lowers the running-worker count under workerLock before
                    // it is rethrown unchanged.
                    BoundedDispatcher pool = (BoundedDispatcher)this.argument;
                    synchronized (pool.workerLock) {
                        BoundedDispatcher.runningWorkers.decrementAndGet(pool);
                    }
                    // sneakyThrow never returns; the throw in front lets the compiler treat this
                    // path as ending.
                    throw sneakyThrow(e);
                }
            } else if (type != 2) {
                // Type 2 stores argument as the callbacks' currentActivity, and type 3 unregisters
                // the argument callbacks from the Application held in target.
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            ((Runnable)this.target).run();
                                            // Default branch for any type outside 0 to 9: the
                                            // pending count is lowered under the queue's lock
                                            // after the job returns, and is not lowered at all if
                                            // run throws.
                                            TaskQueue queue = (TaskQueue)this.argument;
                                            synchronized (queue.lock) {
                                                queue.pendingCount--;
                                            }
                                        } else {
                                            // Type 9: the request runs synchronously on this
                                            // thread and its response goes to the request's own
                                            // callback; a null callback throws
                                            // NullPointerException only after the request has run.
                                            Request request = (Request)this.target;
                                            ResponseCallback callback = request.callback;
                                            Response response = ((RequestExecutor)this.argument).execute(request);
                                            callback.getClass();
                                            ResultDelivery.deliver(callback, response);
                                        }
                                    } else {
                                        ((ValueConsumer)this.target).accept(this.argument);
                                    }
                                } else {
                                    // Type 7: the delegate may return null, and then the typeface
                                    // is dropped.
                                    TypefaceCallback callback = (TypefaceCallback)((MultiTaskDelegate)this.target).getTarget();
                                    if (callback != null) {
                                        callback.onTypefaceReady((Typeface)this.argument);
                                    }
                                }
                            } else {
                                ((ListenerHolder)this.argument).listener.onEvent((Event)this.target);
                            }
                        } else {
                            TaskEvent event = (TaskEvent)this.target;
                            ((TaskHandler)this.argument).handle(event);
                        }
                    } else {
                        try {
                            // Type 4: target receives the reflective call and argument is its
                            // first parameter; the method that takes a reason is preferred, and
                            // stopMethod is the fallback.
                            Method method = RecreateHelper.stopWithReasonMethod;
                            if (method != null) {
                                method.invoke(this.target, this.argument, Boolean.FALSE, "AppCompat recreation");
                            } else {
                                RecreateHelper.stopMethod.invoke(this.target, this.argument, Boolean.FALSE);
                            }
                        } catch (RuntimeException e) {
                            // Only a plain RuntimeException whose message starts with Unable to
                            // stop is rethrown; subclasses, such as the NullPointerException from
                            // a null stopMethod, are dropped silently. Exceptions raised inside
                            // the invoked method arrive wrapped in InvocationTargetException and
                            // are logged below.
                            if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                                throw e;
                            }
                        } catch (Throwable e) {
                            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                        }
                    }
                } else {
                    ((Application)this.target).unregisterActivityLifecycleCallbacks((RecreationCallbacks)this.argument);
                }
            } else {
                ((RecreationCallbacks)this.target).currentActivity = this.argument;
            }
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site as RuntimeException and the cast is erased, so the
        // throwable is thrown as it is, checked or not.
        throw (T) thrown;
    }

}
