/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.core;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * State that the framework keeps beside an entity: its id and its change listeners.
 */
public interface EntityEntry {

    Entity getSource();

    Object getEntityId();

    void setEntityId(Object id);

    Object getGeneratedIdOrNull();

    void setGeneratedId(Object generatedId);

    /**
     * Takes over the state of another entry; null is ignored.
     */
    void copy(EntityEntry entry);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    List<PropertyChangeListener> getPropertyChangeListeners();
}
