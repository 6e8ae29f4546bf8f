package unnamed;

import com.google.common.base.Objects;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * A method's name together with the classes of its parameter types, usable as a key.
 */
public final class MethodKey {
  public final String name;
  public final List<Class<?>> paramTypes;

  /**
   * Methods with the same name and parameter types give equal keys, whatever their declaring class
   * or return type.
   */
  public MethodKey(Method method) {
    name = method.getName();
    paramTypes = Arrays.asList(method.getParameterTypes());
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof MethodKey) {
      MethodKey other = (MethodKey) o;
      return name.equals(other.name) && paramTypes.equals(other.paramTypes);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(name, paramTypes);
  }
}
