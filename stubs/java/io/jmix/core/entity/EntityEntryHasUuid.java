/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.core.entity;

import java.util.UUID;

/**
 * An entry whose entity is identified by a UUID.
 */
public interface EntityEntryHasUuid {

    UUID getUuid();

    void setUuid(UUID uuid);
}
