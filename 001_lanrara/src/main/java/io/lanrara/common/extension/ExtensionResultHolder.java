package io.lanrara.common.extension;

/**
 * Carries a result out of the extension handlers a manager calls.
 */
public class ExtensionResultHolder<T> {

    protected T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
