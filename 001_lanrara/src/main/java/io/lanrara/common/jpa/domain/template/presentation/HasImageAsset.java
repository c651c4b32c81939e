package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

/**
 * A DTO or form carrying an image (the URL or key of the stored file).
 */
public interface HasImageAsset<T> {

    default String getAsset() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setAsset(String asset) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withAsset(String asset) {
        setAsset(asset);
        return (T) this;
    }
}
