package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import jakarta.persistence.Column;

/**
 * An entity with an image ({@code asset}: the URL or key of the stored file).
 */
public interface ImageAssetMapping<T> {

    @Column(name = "ASSET")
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
