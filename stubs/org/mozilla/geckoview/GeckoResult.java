// Stand-in for GeckoView's GeckoResult (GeckoView is not served by any registry here): a value or
// an error that arrives once; listeners run as soon as it is there, on the caller's thread.
package org.mozilla.geckoview;

import java.util.ArrayList;
import java.util.List;

public class GeckoResult<T> {
  public interface Consumer<T> {
    void accept(T t);
  }

  private boolean done;
  private T value;
  private Throwable error;
  private final List<Runnable> listeners = new ArrayList<>();

  public static <U> GeckoResult<U> fromValue(U value) {
    GeckoResult<U> result = new GeckoResult<>();
    result.complete(value);
    return result;
  }

  public static GeckoResult<AllowOrDeny> allow() {
    return fromValue(AllowOrDeny.ALLOW);
  }

  public synchronized void complete(T value) {
    finish(value, null);
  }

  public synchronized void completeExceptionally(Throwable error) {
    finish(null, error);
  }

  private void finish(T value, Throwable error) {
    if (done) {
      throw new IllegalStateException("already completed");
    }
    done = true;
    this.value = value;
    this.error = error;
    for (Runnable listener : listeners) {
      listener.run();
    }
    listeners.clear();
  }

  public synchronized void accept(Consumer<T> onValue, Consumer<Throwable> onException) {
    Runnable listener = () -> {
      if (error == null) {
        if (onValue != null) onValue.accept(value);
      } else if (onException != null) {
        onException.accept(error);
      }
    };
    if (done) listener.run(); else listeners.add(listener);
  }

  public void accept(Consumer<T> onValue) {
    accept(onValue, null);
  }

  /** The value, or null while none has arrived; throws the error if it failed. */
  public synchronized T poll() throws Throwable {
    if (error != null) throw error;
    return value;
  }
}
