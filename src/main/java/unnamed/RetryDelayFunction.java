/*
 * Takes a failure input. When state.f is true and retryCount is below state.g, it passes a new
 * ActionRunnable2 and a delay to state.e.a, and it returns
 * RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION either way.
 */
package unnamed;

import com.google.common.base.Function;

public final class RetryDelayFunction implements Function {
    public final ads_mobile_sdk.zm3 state;
    public final int retryCount;

    public RetryDelayFunction(ads_mobile_sdk.zm3 state, int retryCount) {
        this.state = state;
        this.retryCount = retryCount;
    }

    @Override
    public final Object apply(Object input) {
        ads_mobile_sdk.vm3 fetchFailure = (ads_mobile_sdk.vm3) input;
        ads_mobile_sdk.zm3 state = this.state;
        if (state.f && this.retryCount < state.g) {
            // The delay is state.h times 2 to the power retryCount, so retryCount 0 gives h and
            // retryCount 3 gives 8*h.
            state.e.a(new ActionRunnable2(this.retryCount, 6, state), state.h * ((long) Math.pow(2.0d, (double) this.retryCount)));
        }
        return ads_mobile_sdk.ym3.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
    }
}
