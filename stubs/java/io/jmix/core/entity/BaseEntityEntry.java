/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.core.entity;

import io.jmix.core.Entity;
import io.jmix.core.EntityEntry;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry bound to one entity. It is serialized with the entity; its listeners are not.
 */
public abstract class BaseEntityEntry implements EntityEntry, Serializable {

    private static final long serialVersionUID = 1L;

    private final Entity source;

    private transient List<PropertyChangeListener> listeners;

    public BaseEntityEntry(Entity source) {
        this.source = source;
    }

    @Override
    public Entity getSource() {
        return source;
    }

    @Override
    public void copy(EntityEntry entry) {
        if (entry != null) {
            entry.getPropertyChangeListeners().forEach(this::addPropertyChangeListener);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public List<PropertyChangeListener> getPropertyChangeListeners() {
        return listeners == null ? Collections.emptyList() : listeners;
    }
}
