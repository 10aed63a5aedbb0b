/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.core;

import java.io.Serializable;

/**
 * An entity that carries an {@link EntityEntry}.
 */
public interface Entity extends Serializable {

    EntityEntry __getEntityEntry();

    /**
     * Replaces the entry by a copy bound to this instance, after a shallow clone.
     */
    void __copyEntityEntry();
}
