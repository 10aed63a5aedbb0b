/*
 * Maps a stored country row with a unique code, a unique name and an owned list of states. Public
 * getters and setters send every read and write through fetch-group checks and change
 * notification. Each public setter reads the old value, calls an internal setter that checks the
 * attribute is fetched and notifies the change listener, then passes the old and new values to the
 * framework listeners. The remaining members hold per-instance persistence state (primary key,
 * cache key, session, fetch group, REST links) and support cloning, creating and by-name field
 * access. Equality, hashing, text form and serialization go to framework helpers, and a lazily
 * created nested entry exposes the UUID id as the entity's identity.
 */
package com.company.transienttest.entity;

import io.jmix.core.EntityEntry;
import io.jmix.core.entity.JmixEntityEntryEnhanced;
import io.jmix.core.entity.JmixSettersEnhanced;
import io.jmix.core.entity.annotation.JmixGeneratedValue;
import io.jmix.core.impl.EntityInternals;
import io.jmix.core.metamodel.annotation.Composition;
import io.jmix.core.metamodel.annotation.InstanceName;
import io.jmix.core.metamodel.annotation.JmixEntity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;

/**
 * Marked as both a JPA entity for table TEST_COUNTRY and a framework entity. The interfaces open
 * fetch-group, change-tracking, caching and identity handling to outside code through the
 * _persistence_ and __ methods below.
 */
@JmixEntity
@Table(name = "TEST_COUNTRY")
@Entity(name = "test_Country")
public class Country implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker,
        PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest,
        io.jmix.core.Entity, JmixEntityEntryEnhanced, JmixSettersEnhanced {

    /**
     * Marked for framework-generated values. The nested entry reports this one value as the entity
     * id, the generated id and the UUID.
     */
    @Column(name = "ID", nullable = false)
    @Id
    @JmixGeneratedValue
    private UUID id;

    @Composition
    @OneToMany(mappedBy = "country")
    private List<State> states;

    /**
     * Reads through the fetch check, so an unfetched list first goes to the entity manager's
     * unfetched-attribute handling before the field is returned.
     */
    public List<State> getStates() {
        return _persistence_get_states();
    }

    /**
     * The previous value is taken through the getter before the write, and the getter runs again
     * afterwards. The framework listeners therefore get the stored old and new values, not the raw
     * arguments.
     */
    public void setStates(List<State> states) {
        List __prev = getStates();
        _persistence_set_states(states);
        EntityInternals.fireListeners(this, "states", __prev, getStates());
    }

    public String getName() {
        return _persistence_get_name();
    }

    public void setName(String name) {
        String __prev = getName();
        _persistence_set_name(name);
        EntityInternals.fireListeners(this, "name", __prev, getName());
    }

    public String getCode() {
        return _persistence_get_code();
    }

    public void setCode(String code) {
        String __prev = getCode();
        _persistence_set_code(code);
        EntityInternals.fireListeners(this, "code", __prev, getCode());
    }

    public UUID getId() {
        return _persistence_get_id();
    }

    /**
     * The nested entry's setEntityId, setGeneratedId and setUuid all end up here, so they also
     * fire listeners for "id".
     */
    public void setId(UUID id) {
        UUID __prev = getId();
        _persistence_set_id(id);
        EntityInternals.fireListeners(this, "id", __prev, getId());
    }

    /**
     * Fixed stream version for Java serialization of this class.
     */
    static final long serialVersionUID = 5499627119032902065L;

    /**
     * Primary key as the persistence layer caches it, kept apart from the id field.
     * _persistence_getId reads it, not getId, and post-clone clears it.
     */
    protected transient Object _persistence_primaryKey;

    protected transient CacheKey _persistence_cacheKey;

    /**
     * Receives PropertyChangeEvents from _persistence_propertyChange. While it is null, no change
     * events are produced.
     */
    protected transient PropertyChangeListener _persistence_listener;

    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    protected transient org.eclipse.persistence.sessions.Session _persistence_session;

    protected transient List _persistence_relationshipInfo;

    protected transient Link _persistence_href;

    protected transient ItemLinks _persistence_links;

    /**
     * Runs on a shallow copy. It drops the listener, fetch group, session and primary key the copy
     * would otherwise share with its source, while the cache key, relationships and links stay
     * shared references.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    /**
     * Object.clone copies every field reference as is. Any throwable, checked or not, passes
     * through rethrow unchanged, so no checked exception has to be declared.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Returns the cached primary key, not the id field. It is null until _persistence_setId runs,
     * and again after _persistence_post_clone.
     */
    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }

    public void _persistence_setId(Object id) {
        _persistence_primaryKey = id;
    }

    public CacheKey _persistence_getCacheKey() {
        return this._persistence_cacheKey;
    }

    public void _persistence_setCacheKey(CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }

    /**
     * Ignores source and returns a new, empty instance.
     */
    public Object _persistence_new(PersistenceObject source) {
        return new Country();
    }

    /**
     * Reads raw fields with no fetch check or listener. Names are compared by reference, so only
     * the same string instances as these literals match; any other name, or an equal but distinct
     * string, gives null.
     */
    public Object _persistence_get(String name) {
        if (name == "code") {
            return this.code;
        } else if (name == "name") {
            return this.name;
        } else if (name == "id") {
            return this.id;
        } else if (name == "states") {
            return this.states;
        }
        return null;
    }

    /**
     * Writes raw fields with no fetch check, change event or framework listener. A value of the
     * wrong type throws ClassCastException from the cast, and an unknown name does nothing.
     */
    public void _persistence_set(String name, Object value) {
        if (name == "code") {
            this.code = (String) value;
            return;
        } else if (name == "name") {
            this.name = (String) value;
            return;
        } else if (name == "id") {
            this.id = (UUID) value;
            return;
        } else if (name == "states") {
            this.states = (List) value;
            return;
        }
    }

    protected String _persistence_get_code() {
        this._persistence_checkFetched("code");
        return this.code;
    }

    /**
     * The listener is told before the field changes. Swapping the last two steps would report the
     * new value as both the old and the new one.
     */
    protected void _persistence_set_code(String newCode) {
        this._persistence_checkFetchedForSet("code");
        this._persistence_propertyChange("code", this.code, newCode);
        this.code = newCode;
    }

    /**
     * Non-null, unique CODE column.
     */
    @Column(name = "CODE", nullable = false, unique = true)
    private String code;

    protected String _persistence_get_name() {
        this._persistence_checkFetched("name");
        return this.name;
    }

    protected void _persistence_set_name(String newName) {
        this._persistence_checkFetchedForSet("name");
        this._persistence_propertyChange("name", this.name, newName);
        this.name = newName;
    }

    /**
     * Used as the instance's display name; non-null and unique.
     */
    @InstanceName
    @Column(name = "NAME", nullable = false, unique = true)
    private String name;

    protected UUID _persistence_get_id() {
        this._persistence_checkFetched("id");
        return this.id;
    }

    protected void _persistence_set_id(UUID newId) {
        this._persistence_checkFetchedForSet("id");
        this._persistence_propertyChange("id", this.id, newId);
        this.id = newId;
    }

    protected List _persistence_get_states() {
        this._persistence_checkFetched("states");
        return this.states;
    }

    protected void _persistence_set_states(List newStates) {
        this._persistence_checkFetchedForSet("states");
        this._persistence_propertyChange("states", this.states, newStates);
        this.states = newStates;
    }

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        this._persistence_listener = listener;
    }

    /**
     * Fires only when a listener is set and the two values differ by reference. Replacing "US"
     * with new String("US") fires an event, while passing the same instance again does not.
     */
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        if (_persistence_listener != null) {
            if (oldValue != newValue) {
                _persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
            }
        }
    }

    public org.eclipse.persistence.sessions.Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(org.eclipse.persistence.sessions.Session session) {
        this._persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        this._persistence_fetchGroup = fetchGroup;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
    }

    /**
     * With no fetch group every attribute passes. Otherwise containsAttributeInternal on the group
     * decides.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        if (_persistence_fetchGroup == null) {
            return true;
        }
        return _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * Read-side check: only an unfetched attribute reaches processUnfetchedAttribute.
     */
    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    /**
     * Write-side counterpart, handing unfetched attributes to processUnfetchedAttributeForSet.
     */
    public void _persistence_checkFetchedForSet(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }

    public List _persistence_getRelationships() {
        return this._persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(List _persistence_newRelationshipInfo) {
        this._persistence_relationshipInfo = _persistence_newRelationshipInfo;
    }

    public Link _persistence_getHref() {
        return _persistence_href;
    }

    public void _persistence_setHref(Link _persistence_newHref) {
        this._persistence_href = _persistence_newHref;
    }

    public ItemLinks _persistence_getLinks() {
        return this._persistence_links;
    }

    public void _persistence_setLinks(ItemLinks _persistence_newLinks) {
        this._persistence_links = _persistence_newLinks;
    }

    /**
     * Equality, hash code and text form all go to EntityInternals. Keep equals and hashCode on
     * matching helpers, or hashed collections of entities misbehave.
     */
    @Override
    public boolean equals(Object obj) {
        return EntityInternals.equals(this, obj);
    }

    @Override
    public int hashCode() {
        return EntityInternals.hashCode(this);
    }

    @Override
    public String toString() {
        return EntityInternals.toString(this);
    }

    /**
     * The helper gets the stream and the id attribute name before default serialization runs.
     * Fields marked transient are not written.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        EntityInternals.beforeWriteObject(this, out, "id");
        out.defaultWriteObject();
    }

    /**
     * Read-side mirror of writeObject. The helper runs before default deserialization with the
     * same "id" attribute name.
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        EntityInternals.beforeReadObject(this, in, "id");
        in.defaultReadObject();
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception leaves without a throws
        // clause. The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    @Transient
    private EntityEntry _jmixEntityEntry;

    /**
     * Builds the entry on first call and returns that same object from then on.
     */
    public EntityEntry __getEntityEntry() {
        if (_jmixEntityEntry == null) {
            _jmixEntityEntry = new JmixEntityEntry(this);
        }
        return _jmixEntityEntry;
    }

    /**
     * After a shallow clone the copied field still points at an entry whose source is the original
     * object. This builds a new entry bound to this instance and copies the old entry's state into
     * it.
     */
    public void __copyEntityEntry() {
        JmixEntityEntry __entityEntry = new JmixEntityEntry(this);
        __entityEntry.copy(_jmixEntityEntry);
        _jmixEntityEntry = __entityEntry;
    }

    /**
     * Maps the framework's entity-id, generated-id and UUID accessors onto the one id property. It
     * goes through the public getter and setter, so fetch checks and listeners still apply.
     */
    public static class JmixEntityEntry extends io.jmix.core.entity.BaseEntityEntry
            implements io.jmix.core.entity.EntityEntryHasUuid {
        public Object getEntityId() {
            return ((Country) getSource()).getId();
        }

        public void setEntityId(Object entityId) {
            ((Country) getSource()).setId((UUID) entityId);
        }

        public Object getGeneratedIdOrNull() {
            return ((Country) getSource()).getId();
        }

        public void setGeneratedId(Object generatedId) {
            ((Country) getSource()).setId((UUID) generatedId);
        }

        public UUID getUuid() {
            return ((Country) getSource()).getId();
        }

        public void setUuid(UUID uuid) {
            ((Country) getSource()).setId(uuid);
        }

        public JmixEntityEntry(io.jmix.core.Entity source) {
            super(source);
        }
    }

}
