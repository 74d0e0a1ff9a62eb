// Stand-in for Firebase's event Subscriber that the decompiled analytics connector (analytics/connector) takes as
// events.RegionInfo; no registry here serves it. Handlers are called through the given executor for each event of the
// subscribed type published with publish().
package events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class RegionInfo {
    public interface EventHandler<T> {
        void handle(T event);
    }

    private final Map<Class<?>, List<Subscription<?>>> subscriptions = new ConcurrentHashMap<>();

    public <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        subscriptions.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(new Subscription<>(executor, handler));
    }

    @SuppressWarnings("unchecked")
    public <T> void publish(T event) {
        List<Subscription<?>> list = subscriptions.get(event.getClass());
        if (list == null) return;
        for (Subscription<?> s : list) ((Subscription<T>) s).deliver(event);
    }

    private static final class Subscription<T> {
        private final Executor executor;
        private final EventHandler<? super T> handler;

        Subscription(Executor executor, EventHandler<? super T> handler) {
            this.executor = executor;
            this.handler = handler;
        }

        void deliver(T event) {
            executor.execute(() -> handler.handle(event));
        }
    }
}
