package io.lanrara.common.presentation.type;

/**
 * Which data transfers (import, export) the admin offers.
 */
public enum DataManageType {
    ALL
}
