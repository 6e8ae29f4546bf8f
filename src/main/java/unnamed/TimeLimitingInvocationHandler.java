/*
 * Forwards every call on a dynamic proxy to the wrapped target through Guava's SimpleTimeLimiter,
 * so each method call is bounded by the configured timeout. The limiter's interruptibility flag is
 * true only for methods in the supplied set.
 */
package unnamed;

import com.google.common.util.concurrent.SimpleTimeLimiter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class TimeLimitingInvocationHandler implements InvocationHandler {
    public final SimpleTimeLimiter limiter;
    public final Object target;
    public final long timeout;
    public final TimeUnit timeUnit;
    public final Set<Method> interruptibleMethods;

   public TimeLimitingInvocationHandler(
      SimpleTimeLimiter limiter, Object target, long timeout, TimeUnit timeUnit, Set interruptibleMethods) {
      this.limiter = limiter;
      this.target = target;
      this.timeout = timeout;
      this.timeUnit = timeUnit;
      this.interruptibleMethods = interruptibleMethods;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) throws Exception {
      DispatchingCallable callable = new DispatchingCallable(2, method, this.target, args);
      boolean interruptible = this.interruptibleMethods.contains(method);
      // Exceptions from the limiter, timeouts included, pass straight to the proxy's caller
      // because invoke declares Exception.
      return this.limiter.callWithTimeout(callable, this.timeout, this.timeUnit, interruptible);
   }
}
