package unnamed;

/**
 * Library cases of the merged DispatchRunnable that cannot compile against the libraries' public
 * API or the stand-ins: Fragment strict-mode violations, Guava's service and future internals and a serial executor,
 * ActivityRecreator's reflection, material's end-icon delegates, Firebase Installations' and
 * EmojiCompat's loaders, Cronet's fallback callback and the picture downloader's redirect. They
 * stay here, out of the build; the README lists this file. Nothing in the program builds a
 * DispatchRunnable of these kinds.
 */
final class DispatchRunnableLibraryCases {
    public int kind;
    public Object target;

    /**
     * The message is not kept; only the violation is stored, and running this task throws it.
     */
    DispatchRunnableLibraryCases(String message, Violation violation) {
        this.kind = 20;
        this.target = violation;
    }

    public final void run() {
        Object receiver = this.target;
        switch (kind) {
            case 12: {
                PendingRunnableHolder holder = (PendingRunnableHolder) receiver;
                Runnable pendingAction = holder.runnable;
                // The pending action runs at most once and is cleared afterwards; if it throws, it
                // stays set.
                if (pendingAction != null) {
                    pendingAction.run();
                    holder.runnable = null;
                }
                break;
            }
            case 28: {
                SerialExecutor executor = (SerialExecutor)receiver;
                Runnable task;
                final ArrayDeque tasks = executor.tasks;
                synchronized (tasks) {
                    if (executor.active) {
                        return;
                    }
                    task = (Runnable) executor.tasks.pollFirst();
                    executor.active = (task != null);
                }
                // Only one drain loop runs per executor: active is set under the tasks lock
                // whenever a task has been taken, and a second run that finds it set returns at
                // once.
                while (task != null) {
                    // If a task throws, active is cleared and the executor's command is submitted
                    // again so the remaining queued tasks still get drained; a rejected
                    // resubmission is ignored and the original failure is rethrown.
                    try {
                        task.run();
                    } catch (Throwable t) {
                        // Hand the remaining tasks to a fresh run before passing the failure on
                        synchronized (executor.tasks) {
                            executor.active = false;
                            try {
                                executor.executor.execute(executor.command);
                            } catch (RejectedExecutionException ex2) {}
                        }
                        throw t;
                    }
                    final ArrayDeque tasks2;
                    synchronized (tasks2 = executor.tasks) {
                        task = (Runnable) executor.tasks.pollFirst();
                        executor.active = (task != null);
                    }
                }
                break;
            }
            case 20: {
                throw (Violation) receiver;
            }
            case 0: {
                ServiceLifecycle lifecycle = (ServiceLifecycle) receiver;
                AbstractExecutionThreadService service = (AbstractExecutionThreadService) lifecycle.service;
                // A failure in startUp skips run and shutDown and goes straight to notifyFailed.
                try {
                    service.startUp();
                    lifecycle.notifyStarted();
                    // If the service stopped being running during startUp, run is skipped but
                    // shutDown and notifyStopped still happen.
                    if (lifecycle.isRunning()) {
                        try {
                            service.run();
                        } catch (Throwable t) {
                            ErrorHelper.handleCaught(t);
                            try {
                                service.shutDown();
                            } catch (Exception e) {
                                ErrorHelper.handleCaught(e);
                                AbstractExecutionThreadService.logger.log(Level.WARNING,
                                        "Error while attempting to shut down the service after failure.", e);
                            }
                            lifecycle.notifyFailed(t);
                            return;
                        }
                    }
                    service.shutDown();
                    lifecycle.notifyStopped();
                } catch (Throwable t) {
                    ErrorHelper.handleCaught(t);
                    lifecycle.notifyFailed(t);
                }
                break;
            }
            case 1: {
                final Activity activity = (Activity)receiver;
                // A finishing activity is not recreated.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ActivityRestarter.handler;
                Method relaunchMethod = ActivityRestarter.relaunchMethod;
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 on, recreate is used directly.
                if (sdk >= 28) {
                    activity.recreate();
                    break;
                }
                // Older releases relaunch through the activity thread by reflection when possible
                if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
                        && (ActivityRestarter.stopMethod != null || ActivityRestarter.stopMethodCompat != null)) {
                    try {
                        Object token = ActivityRestarter.tokenField.get(activity);
                        if (token != null) {
                            Object activityThread = ActivityRestarter.activityThreadField.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(callbacks);
                                // The callbacks are registered and this task is queued before the
                                // relaunch; the finally block queues the unregister task after it
                                // even when the relaunch throws.
                                handler.post(new PairDispatchRunnable(2, callbacks, token, false));
                                try {
                                    if (sdk == 26 || sdk == 27) {
                                        // The argument count and order must match the reflected
                                        // relaunch method, or invoke throws and the code falls
                                        // back to recreate.
                                        Object[] args = new Object[]{token, null, null, 0, Boolean.FALSE, null, null,
                                                Boolean.FALSE, Boolean.FALSE};
                                        relaunchMethod.invoke(activityThread, args);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    handler.post(new PairDispatchRunnable(3, application, callbacks, false));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                activity.recreate();
                break;
            }
            case 10: {
                ClearIconAnimator delegate = (ClearIconAnimator) receiver;
                delegate.animateToVisibility(true);
                break;
            }
            case 11: {
                ClosingFuture.a((Closeable) receiver);
                break;
            }
            case 13: {
                ResourceCloser.close((ResourceCloser) receiver);
                break;
            }
            case 15: {
                DropdownIconController delegate = (DropdownIconController)receiver;
                final boolean isPopupShowing = delegate.autoCompleteTextView.isPopupShowing();
                delegate.setDropdownShown(isPopupShowing);
                // touchPending mirrors whether the popup was showing when this ran.
                delegate.touchPending = isPopupShowing;
                break;
            }
            case 18: {
                FirebaseInstallations.d((FirebaseInstallations) receiver);
                break;
            }
            case 19: {
                final EmojiFontLoader task = (EmojiFontLoader) receiver;
                synchronized (task.lock) {
                    // A null callback means loading was cancelled, so fonts are not fetched.
                    if (task.callback == null) {
                        return;
                    }
                }
                try {
                    final FontFetchResult fetchResult = task.fetchFonts();
                    final int statusCode = fetchResult.statusCode;
                    if (statusCode == 2) {
                        final Object lock = task.lock;
                        synchronized (lock) {}
                    }
                    // Any non-zero status is turned into an exception so it reaches onError below.
                    if (statusCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                    }
                    CompatComponentHolder holder;
                    try {
                        final int traceTag = EmojiCompatTrace.traceTag;
                        // Each beginSection is closed in a finally block, so trace sections stay
                        // balanced even when building the typeface or metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        final Context context = task.context;
                        final FontFetchResult[] array = {fetchResult};
                        final Typeface fromFontFiles = TypefaceFactory.instance.createFromFontFiles(context, array, 0);
                        final MappedByteBuffer openFontBuffer = EmojiSupport.openFontBuffer(task.context, fetchResult.path);
                        if (openFontBuffer == null || fromFontFiles == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            holder = new CompatComponentHolder(fromFontFiles, EmojiSupport.readMetadata(openFontBuffer));
                        } finally {
                            final int traceTag2 = EmojiCompatTrace.traceTag;
                            Trace.endSection();
                        }
                    } finally {
                        final int traceTag3 = EmojiCompatTrace.traceTag;
                        Trace.endSection();
                    }
                    // The callback is read under the lock because it can be cleared concurrently;
                    // finishLoading runs on both success and failure.
                    synchronized (task.lock) {
                        final EmojiSupport state = task.callback;
                        if (state != null) {
                            state.onLoaded(holder);
                        }
                    }
                    task.finishLoading();
                    return;
                }
                catch (Throwable t) {
                    synchronized (task.lock) {
                        final EmojiSupport state2 = task.callback;
                        if (state2 != null) {
                            state2.onError(t);
                        }
                    }
                    task.finishLoading();
                    return;
                }
            }
            case 23: {
                Futures.F((Future)receiver);
                break;
            }
            case 26: {
                final DispatchRunnable2 task2 = (DispatchRunnable2) receiver;
                TraceLogger.begin("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
                try {
                    task2.run();
                } catch (final Throwable t) {
                    try {
                        Trace.endSection();
                    } catch (final Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                Trace.endSection();
                break;
            }
            case 27: {
                final RedirectHandler redirectHandler = (RedirectHandler) receiver;
                try {
                    final NetworkRequestHandler okHttpDownloader = redirectHandler.dispatcher;
                    okHttpDownloader.client.enqueue(okHttpDownloader.requestId, redirectHandler.request());
                } catch (RuntimeException e4) {}
                break;
            }
            default: {
                FutureWaiter waiter = (FutureWaiter)receiver;
                try {
                    // The wait ignores interrupts, and a failed or cancelled future is ignored, so
                    // onComplete always runs once the future is done.
                    Uninterruptibles.getUninterruptibly(waiter.future);
                } catch (ExecutionException | RuntimeException | Error t3) {
                }
                waiter.onComplete.execute();
                break;
            }
        }
    }
}
