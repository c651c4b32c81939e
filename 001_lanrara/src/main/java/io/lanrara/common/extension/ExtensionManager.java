package io.lanrara.common.extension;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the handlers of one extension point and calls them through {@link #getProxy()}: a method
 * of the proxy calls that method on each enabled handler in priority order (lower first). When a
 * handler answers {@link ExtensionResultStatusType#HANDLED}, the following handlers are skipped
 * unless {@link #continueOnHandled()}; {@link ExtensionResultStatusType#HANDLED_CONTINUE} always
 * goes on. The proxy answers HANDLED if a handler did, else HANDLED_CONTINUE if one did, else
 * NOT_HANDLED. An exception of a handler reaches the caller.
 */
public class ExtensionManager<H extends ExtensionHandler> {

    protected final Class<H> handlerType;
    protected final List<H> handlers = new CopyOnWriteArrayList<>();
    protected final H proxy;

    public ExtensionManager(Class<H> handlerType) {
        this.handlerType = handlerType;
        this.proxy = handlerType.cast(Proxy.newProxyInstance(handlerType.getClassLoader(),
                new Class<?>[]{handlerType}, new HandlerInvocation()));
    }

    public H getProxy() {
        return proxy;
    }

    /**
     * The registered handlers in priority order.
     */
    public List<H> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public synchronized void registerHandler(H handler) {
        if (!handlers.contains(handler)) {
            List<H> sorted = new ArrayList<>(handlers);
            sorted.add(handler);
            sorted.sort(Comparator.comparingInt(ExtensionHandler::getPriority));
            handlers.clear();
            handlers.addAll(sorted);
        }
    }

    /**
     * Whether the handlers after one that answered HANDLED are still called.
     */
    public boolean continueOnHandled() {
        return false;
    }

    private class HandlerInvocation implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "ExtensionManager proxy of " + handlerType.getName();
                }
            }
            boolean statusMethod = method.getReturnType() == ExtensionResultStatusType.class;
            ExtensionResultStatusType status = ExtensionResultStatusType.NOT_HANDLED;
            for (H handler : handlers) {
                if (!handler.isEnabled()) {
                    continue;
                }
                Object answer;
                try {
                    answer = method.invoke(handler, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (!statusMethod) {
                    if (answer != null) {
                        return answer;
                    }
                    continue;
                }
                if (answer == ExtensionResultStatusType.HANDLED) {
                    status = ExtensionResultStatusType.HANDLED;
                    if (!continueOnHandled()) {
                        break;
                    }
                } else if (answer == ExtensionResultStatusType.HANDLED_CONTINUE && status != ExtensionResultStatusType.HANDLED) {
                    status = ExtensionResultStatusType.HANDLED_CONTINUE;
                }
            }
            return statusMethod ? status : null;
        }
    }
}
