package io.lanrara.common.extension;

/**
 * What an extension handler did with a call.
 */
public enum ExtensionResultStatusType {
    /** Handled; the following handlers are not called (unless the manager continues on handled). */
    HANDLED,
    /** Not handled; the next handler is called. */
    NOT_HANDLED,
    /** Handled, and the next handlers are still called. */
    HANDLED_CONTINUE
}
