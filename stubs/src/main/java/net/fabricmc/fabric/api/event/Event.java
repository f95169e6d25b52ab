// Stand-in for Fabric API's event: listeners in registration order, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** The combiner turns the live listener list into the invoker that calls each of them. */
    public Event(Function<List<T>, T> combiner) {
        this.invoker = combiner.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
