/*
 * Wraps a ReceiveChannel so that collecting the flow drains that channel. With capacity marker -3,
 * collect emits straight from the channel and h hands the same channel back; any other capacity
 * defers to the superclass's collect and h. Copies made by f keep the channel but take new
 * context, capacity and overflow settings, while g returns a copy with the default settings. The
 * description string built by d names the wrapped channel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;

public final class ChannelAsFlow extends kotlinx.coroutines.flow.internal.a {
    public final ReceiveChannel channel;
    // looked up by name through the field updater below
    private volatile int consumed$volatile;

    static {
        AtomicIntegerFieldUpdater.newUpdater(ChannelAsFlow.class, "consumed$volatile");
    }

    public ChannelAsFlow(ReceiveChannel receiveChannel) {
        // The default constructor uses the empty context, capacity -3 and suspending overflow, so
        // collect and h take their direct path.
        this(receiveChannel, EmptyCoroutineContext.a, -3, BufferOverflow.SUSPEND);
    }

    public ChannelAsFlow(ReceiveChannel receiveChannel, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        super(coroutineContext, i, bufferOverflow);
        this.channel = receiveChannel;
        this.consumed$volatile = 0;
    }

    @Override
    public final String d() {
        return "channel=" + this.channel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation2 continuation2) {
        // With capacity -3, values are emitted straight from the channel; any result other than
        // the suspension marker is reported as Unit, so callers see either suspension or
        // completion.
        if (this.b_2 == -3) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            Object b = kotlinx.coroutines.flow.d.b(flowCollector, this.channel, false, continuation2);
            if (b != coroutineSingletons) {
                return Unit.a;
            }
            return b;
        }
        CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object collect = super.collect(flowCollector, continuation2);
        if (collect != coroutineSingletons2) {
            return Unit.a;
        }
        return collect;
    }

    @Override
    public final Object e(SendChannel sendChannel, Continuation2 continuation2) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The send channel is wrapped in ChannelAdapter and passed where collect passes the flow
        // collector, with the same suspension-or-Unit result.
        Object b = kotlinx.coroutines.flow.d.b(new ChannelAdapter(sendChannel), this.channel, false, continuation2);
        if (b != coroutineSingletons) {
            return Unit.a;
        }
        return b;
    }

    @Override
    public final kotlinx.coroutines.flow.internal.a f(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return new ChannelAsFlow(this.channel, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Flow g() {
        return new ChannelAsFlow(this.channel);
    }

    @Override
    public final ReceiveChannel h(ProducerScope producerScope) {
        // For capacity -3 the wrapped channel is returned as is rather than delegating to the
        // superclass.
        if (this.b_2 == -3) {
            return this.channel;
        }
        return super.h(producerScope);
    }
}
