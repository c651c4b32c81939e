package io.lanrara.endpoint.asset;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the outside asset service. An uploaded file is copied into a local folder (setting
 * platform.config.asset.storage-path) and its URL there is the answer.
 */
@Component
public class AssetUploadHelper {
    private static Path storage = Path.of(System.getProperty("java.io.tmpdir"), "event-assets");

    public AssetUploadHelper(@Value("${platform.config.asset.storage-path:${java.io.tmpdir}/event-assets}") String storagePath) {
        storage = Path.of(storagePath);
    }

    public static String uploadAsset(File file) throws IOException {
        Files.createDirectories(storage);
        Path target = storage.resolve(file.getName());
        Files.copy(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
        return target.toUri().toString();
    }
}
