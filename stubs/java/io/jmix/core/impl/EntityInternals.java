/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.core.impl;

import io.jmix.core.Entity;
import io.jmix.core.EntityEntry;
import io.jmix.core.entity.EntityEntryHasUuid;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

/**
 * Behaviour that enhanced entities delegate to: change events, identity and serialization.
 */
public final class EntityInternals {

    private EntityInternals() {
    }

    /**
     * Tells each listener on the entity's entry of a change, when the two values are not equal.
     */
    public static void fireListeners(Entity entity, String property, Object prev, Object cur) {
        EntityEntry entry = entity.__getEntityEntry();
        if (entry.getPropertyChangeListeners().isEmpty() || Objects.equals(prev, cur)) {
            return;
        }
        PropertyChangeEvent event = new PropertyChangeEvent(entity, property, prev, cur);
        for (PropertyChangeListener listener : new ArrayList<>(entry.getPropertyChangeListeners())) {
            listener.propertyChange(event);
        }
    }

    /**
     * Same class and equal id; an entity without id equals only itself.
     */
    public static boolean equals(Entity entity, Object other) {
        if (entity == other) {
            return true;
        }
        if (other == null || entity.getClass() != other.getClass()) {
            return false;
        }
        Object id = entity.__getEntityEntry().getEntityId();
        return id != null && id.equals(((Entity) other).__getEntityEntry().getEntityId());
    }

    public static int hashCode(Entity entity) {
        Object id = entity.__getEntityEntry().getEntityId();
        return id == null ? System.identityHashCode(entity) : id.hashCode();
    }

    public static String toString(Entity entity) {
        return entity.getClass().getName() + "-" + entity.__getEntityEntry().getEntityId();
    }

    /**
     * Gives an entity whose generated UUID id is still null a random one, so that an instance
     * written now equals the one read back or saved later.
     */
    public static void generateIdIfNull(Entity entity) {
        EntityEntry entry = entity.__getEntityEntry();
        if (entry instanceof EntityEntryHasUuid && entry.getGeneratedIdOrNull() == null) {
            ((EntityEntryHasUuid) entry).setUuid(UUID.randomUUID());
        }
    }

    public static void beforeWriteObject(Entity entity, ObjectOutputStream out, String generatedIdFieldName) throws IOException {
        generateIdIfNull(entity);
    }

    /**
     * The write side adds nothing to the stream, so there is nothing to read here.
     */
    public static void beforeReadObject(Entity entity, ObjectInputStream in, String generatedIdFieldName) throws IOException, ClassNotFoundException {
    }
}
