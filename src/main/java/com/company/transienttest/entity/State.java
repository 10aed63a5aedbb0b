/*
 * Maps a stored state row with a code, a name and a required lazy link to its Country. Public
 * getters and setters send every read and write through fetch-group checks and change
 * notification. The country reference lives both in a plain field and in a value holder: the
 * internal country getter refreshes the field from the holder on every read, and the internal
 * setter updates both. Once the holder exists, its value wins over the field. Public setters read
 * the old value, call the internal setter, then pass the old and new values to the framework
 * listeners. The remaining members keep per-instance persistence state and support cloning,
 * by-name field access, serialization hooks and a nested entry exposing the UUID id.
 */
package com.company.transienttest.entity;

import io.jmix.core.EntityEntry;
import io.jmix.core.entity.JmixEntityEntryEnhanced;
import io.jmix.core.entity.JmixSettersEnhanced;
import io.jmix.core.entity.annotation.JmixGeneratedValue;
import io.jmix.core.impl.EntityInternals;
import io.jmix.core.metamodel.annotation.InstanceName;
import io.jmix.core.metamodel.annotation.JmixEntity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;

/**
 * Same entity setup as Country, plus PersistenceWeavedLazy to go with the value holder for the
 * lazy country link.
 */
@JmixEntity
@Table(name = "TEST_STATE")
@Entity(name = "test_State")
public class State implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker,
        PersistenceWeavedFetchGroups, PersistenceWeavedLazy, ChangeTracker, PersistenceWeavedChangeTracking,
        PersistenceWeavedRest, io.jmix.core.Entity, JmixEntityEntryEnhanced, JmixSettersEnhanced {

    /**
     * Framework-generated UUID key. The nested entry reports it as the entity id, the generated id
     * and the UUID.
     */
    @Column(name = "ID", nullable = false)
    @Id
    @JmixGeneratedValue
    private UUID id;

    /**
     * Owning side of Country.states: the COUNTRY_ID foreign key sits in this table and may not be
     * null. Marked for lazy loading, and read through the value holder rather than straight from
     * this field.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "COUNTRY_ID", nullable = false)
    private Country country;

    /**
     * The result comes from the value holder, since the internal getter copies the holder's value
     * into the field before returning it.
     */
    public Country getCountry() {
        return _persistence_get_country();
    }

    /**
     * Calling getCountry first takes the old value from the holder, so listeners see what the
     * holder held, not a stale raw field.
     */
    public void setCountry(Country country) {
        Country __prev = getCountry();
        _persistence_set_country(country);
        EntityInternals.fireListeners(this, "country", __prev, getCountry());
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

    public void setId(UUID id) {
        UUID __prev = getId();
        _persistence_set_id(id);
        EntityInternals.fireListeners(this, "id", __prev, getId());
    }

    /**
     * Fixed stream version for Java serialization of this class.
     */
    static final long serialVersionUID = -1302265527491584475L;

    /**
     * Cached primary key, separate from the id field and cleared on clone.
     */
    protected transient Object _persistence_primaryKey;

    protected transient CacheKey _persistence_cacheKey;

    /**
     * Wraps the country reference. It stays null until first needed, when
     * _persistence_initialize_country_vh wraps the current field. It is not Java-transient, so it
     * is serialized with the object.
     */
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_country_vh;

    /**
     * Target of change events; while null, _persistence_propertyChange does nothing.
     */
    protected transient PropertyChangeListener _persistence_listener;

    /**
     * Null means every attribute counts as fetched. Not Java-transient, so it is serialized.
     */
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    protected transient org.eclipse.persistence.sessions.Session _persistence_session;

    protected transient List _persistence_relationshipInfo;

    protected transient Link _persistence_href;

    protected transient ItemLinks _persistence_links;

    /**
     * The holder is cloned first so the copy and its source do not share one holder, where
     * setValue on either would change both. Then the listener, fetch group, session and primary
     * key are cleared.
     */
    public Object _persistence_post_clone() {
        if (_persistence_country_vh != null) {
            this._persistence_country_vh = (WeavedAttributeValueHolderInterface) _persistence_country_vh.clone();
        }
        _persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    /**
     * Copies all field references with Object.clone; any throwable leaves unchanged through
     * rethrow.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Returns the cached primary key, not getId; it is null after _persistence_post_clone.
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
     * Ignores source and returns a new, empty State.
     */
    public Object _persistence_new(PersistenceObject source) {
        return new State();
    }

    /**
     * Returns the raw country field, which can differ from the holder's value because only the
     * internal accessors sync the two. Names match by reference; anything else returns null.
     */
    public Object _persistence_get(String name) {
        if (name == "country") {
            return this.country;
        } else if (name == "code") {
            return this.code;
        } else if (name == "name") {
            return this.name;
        } else if (name == "id") {
            return this.id;
        }
        return null;
    }

    /**
     * Sets only the raw country field and leaves the holder alone. If a holder already exists, the
     * next internal read overwrites this value with the holder's. If none exists yet, the first
     * access wraps this value.
     */
    public void _persistence_set(String name, Object value) {
        if (name == "country") {
            this.country = (Country) value;
            return;
        } else if (name == "code") {
            this.code = (String) value;
            return;
        } else if (name == "name") {
            this.name = (String) value;
            return;
        } else if (name == "id") {
            this.id = (UUID) value;
            return;
        }
    }

    /**
     * Creates a plain ValueHolder around the current field only when none exists. The
     * newly-created flag makes _persistence_get_country_vh resync it on first access.
     */
    protected void _persistence_initialize_country_vh() {
        if (_persistence_country_vh == null) {
            _persistence_country_vh = new ValueHolder(this.country);
            this._persistence_country_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * A holder that is newly created or coordinated with the property is resynced. The country is
     * read through the internal getter, and the internal setter runs only if that result differs
     * by reference from the holder's value.
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_country_vh() {
        _persistence_initialize_country_vh();
        if ((this._persistence_country_vh.isCoordinatedWithProperty() || this._persistence_country_vh
                .isNewlyWeavedValueHolder())) {
            Country __interimResult = this._persistence_get_country();
            if (__interimResult != this._persistence_country_vh.getValue()) {
                this._persistence_set_country(__interimResult);
            }
        }
        return this._persistence_country_vh;
    }

    /**
     * valueHolder must not be null, since isInstantiated is called on it. If the new holder
     * already has a value, the internal setter stores it when it differs by reference from the
     * current one. Otherwise the raw field is cleared so later reads rely on the holder.
     */
    protected void _persistence_set_country_vh(WeavedAttributeValueHolderInterface valueHolder) {
        this._persistence_country_vh = valueHolder;
        if (this._persistence_country_vh.isInstantiated()) {
            Country __interimResult = this._persistence_get_country();
            Object __newValue = this._persistence_country_vh.getValue();
            if (__interimResult != __newValue) {
                this._persistence_set_country(((Country) __newValue));
            }
        } else {
            this.country = null;
        }
    }

    /**
     * The field is overwritten from the holder on every read, so any raw field write made after
     * the holder exists is lost here.
     */
    protected Country _persistence_get_country() {
        this._persistence_checkFetched("country");
        _persistence_initialize_country_vh();
        this.country = ((Country) this._persistence_country_vh.getValue());
        return this.country;
    }

    /**
     * Refreshes the field from the holder first, so the change event carries the holder's value as
     * the old value. Then the field and the holder are set to the same new country, keeping them
     * in step.
     */
    protected void _persistence_set_country(Country newCountry) {
        this._persistence_checkFetchedForSet("country");
        _persistence_initialize_country_vh();
        this.country = ((Country) this._persistence_country_vh.getValue());
        this._persistence_propertyChange("country", this.country, newCountry);
        this.country = newCountry;
        this._persistence_country_vh.setValue(newCountry);
    }

    protected String _persistence_get_code() {
        this._persistence_checkFetched("code");
        return this.code;
    }

    /**
     * Notifies the listener before overwriting code, so the event's old value is the previous
     * code.
     */
    protected void _persistence_set_code(String newCode) {
        this._persistence_checkFetchedForSet("code");
        this._persistence_propertyChange("code", this.code, newCode);
        this.code = newCode;
    }

    /**
     * Nullable CODE column with no uniqueness rule, unlike Country's code.
     */
    @Column(name = "CODE")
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
     * Display name of the instance: required, but unlike Country's name, not unique.
     */
    @InstanceName
    @Column(name = "NAME", nullable = false)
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

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        this._persistence_listener = listener;
    }

    /**
     * Fires only with a listener set and when old and new differ by reference. Equal but distinct
     * strings still count as a change.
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
     * With no fetch group every attribute passes. Otherwise the group's containsAttributeInternal
     * decides.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        if (_persistence_fetchGroup == null) {
            return true;
        }
        return _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * Only an attribute outside the fetch group reaches processUnfetchedAttribute.
     */
    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    /**
     * The write path uses processUnfetchedAttributeForSet for the same test.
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
     * Equality, hash code and text form go to EntityInternals. Keep equals and hashCode paired on
     * matching helpers.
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
     * The helper sees the stream and the "id" attribute name before default serialization writes
     * the non-transient fields.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        EntityInternals.beforeWriteObject(this, out, "id");
        out.defaultWriteObject();
    }

    /**
     * Mirror of writeObject: the helper runs before default deserialization.
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        EntityInternals.beforeReadObject(this, in, "id");
        in.defaultReadObject();
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape undeclared. The return type exists only
        // for the throw rethrow(e) form.
        throw (T) thrown;
    }

    /**
     * JPA-transient only, so Java serialization still writes it.
     */
    @Transient
    private EntityEntry _jmixEntityEntry;

    /**
     * Creates the entry on first call and returns that same object afterwards.
     */
    public EntityEntry __getEntityEntry() {
        if (_jmixEntityEntry == null) {
            _jmixEntityEntry = new JmixEntityEntry(this);
        }
        return _jmixEntityEntry;
    }

    /**
     * A shallow clone's entry still points at the original object. This rebinds a new entry to
     * this instance and copies the old entry's state into it.
     */
    public void __copyEntityEntry() {
        JmixEntityEntry __entityEntry = new JmixEntityEntry(this);
        __entityEntry.copy(_jmixEntityEntry);
        _jmixEntityEntry = __entityEntry;
    }

    /**
     * Routes the entity-id, generated-id and UUID accessors through getId and setId, so fetch
     * checks and listeners apply to each.
     */
    public static class JmixEntityEntry extends io.jmix.core.entity.BaseEntityEntry
            implements io.jmix.core.entity.EntityEntryHasUuid {
        public Object getEntityId() {
            return ((State) getSource()).getId();
        }

        public void setEntityId(Object entityId) {
            ((State) getSource()).setId((UUID) entityId);
        }

        public Object getGeneratedIdOrNull() {
            return ((State) getSource()).getId();
        }

        public void setGeneratedId(Object generatedId) {
            ((State) getSource()).setId((UUID) generatedId);
        }

        public UUID getUuid() {
            return ((State) getSource()).getId();
        }

        public void setUuid(UUID uuid) {
            ((State) getSource()).setId(uuid);
        }

        public JmixEntityEntry(io.jmix.core.Entity source) {
            super(source);
        }
    }

}
