/*
 * Supplies the one object given at construction, unchanged, on every get call.
 */
package di;

public final class InstanceProvider implements ValueProvider, x2.a_2 {
  public final Object value;

  public InstanceProvider(Object value) {
    this.value = value;
  }

  @Override
  public Object get() {
    return value;
  }
}
