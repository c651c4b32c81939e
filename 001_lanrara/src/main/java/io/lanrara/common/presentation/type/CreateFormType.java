package io.lanrara.common.presentation.type;

/**
 * Whether a field is asked for on the create form.
 */
public enum CreateFormType {
    REQUIRED
}
