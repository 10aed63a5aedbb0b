/*
 * Address is a persisted entity in TEST_ADDRESS with a UUID id, an address line, a city and a
 * required, lazily loaded State. Its country has no column and is read through the state on each
 * call. Public getters and setters go through _persistence_get_/_persistence_set_ accessors. These
 * first check the fetch group, which routes unfetched attributes to EntityManagerImpl, and report
 * changes to the persistence property-change listener; the public setters then fire Jmix listeners
 * with the old and new values. The State reference lives in a value holder kept in step with the
 * state field, and the nested JmixEntityEntry maps Jmix's id operations onto the id property.
 */
package com.company.transienttest.entity;

import io.jmix.core.EntityEntry;
import io.jmix.core.entity.BaseEntityEntry;
import io.jmix.core.entity.EntityEntryHasUuid;
import io.jmix.core.entity.JmixEntityEntryEnhanced;
import io.jmix.core.entity.JmixSettersEnhanced;
import io.jmix.core.entity.annotation.JmixGeneratedValue;
import io.jmix.core.impl.EntityInternals;
import io.jmix.core.metamodel.annotation.DependsOnProperties;
import io.jmix.core.metamodel.annotation.JmixEntity;
import io.jmix.core.metamodel.annotation.JmixProperty;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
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
import org.eclipse.persistence.sessions.Session;

/**
 * test_Address is the entity name used for queries and metadata; the index covers STATE_ID, the
 * foreign key column written by the state association.
 */
@JmixEntity
@Table(name = "TEST_ADDRESS", indexes = {
        @Index(name = "IDX_ADDRESS_STATE_ID", columnList = "STATE_ID")
})
@Entity(name = "test_Address")
public class Address implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, PersistenceWeavedLazy, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest, io.jmix.core.Entity, JmixEntityEntryEnhanced, JmixSettersEnhanced {
    // Primary key, not null; @JmixGeneratedValue marks it for Jmix to assign a UUID when the
    // instance is created.
    @JmixGeneratedValue
    @Column(name = "ID", nullable = false)
    @Id
    private UUID id;

    @Column(name = "ADDRESS_LINE1", nullable = false)
    private String addressLine1;

    @Column(name = "CITY", nullable = false)
    private String city;

    // Loaded lazily and required (optional = false); reads and writes go through
    // _persistence_state_vh rather than this field directly.
    @JoinColumn(name = "STATE_ID", nullable = false)
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private State state;

    // No column backs this; @DependsOnProperties means state must be loaded for country to be
    // read, and it is still mandatory for validation.
    @NotNull
    @DependsOnProperties({"state"})
    @JmixProperty(mandatory = true)
    @Transient
    private Country country;

    // Derived on every call: no state gives null, otherwise the state's own country; the country
    // field is not read here.
    public Country getCountry() {
        return _persistence_get_state() != null ? _persistence_get_state().getCountry() : null;
    }

    public void setCountry(Country country) {
        // Both the old and new values sent to listeners come from getCountry, so both reflect the
        // current state's country.
        Country __oldValue = getCountry();
        this.country = country;
        EntityInternals.fireListeners(this, "country", __oldValue, getCountry());
    }

    public State getState() {
        return _persistence_get_state();
    }

    public void setState(State state) {
        // Old value is read before the write so listeners get a before/after pair; the getter also
        // runs the fetch check. The city, addressLine1 and id setters follow the same pattern.
        State __oldValue = getState();
        _persistence_set_state(state);
        EntityInternals.fireListeners(this, "state", __oldValue, getState());
    }

    public String getCity() {
        return _persistence_get_city();
    }

    public void setCity(String city) {
        String __oldValue = getCity();
        _persistence_set_city(city);
        EntityInternals.fireListeners(this, "city", __oldValue, getCity());
    }

    public String getAddressLine1() {
        return _persistence_get_addressLine1();
    }

    public void setAddressLine1(String addressLine1) {
        String __oldValue = getAddressLine1();
        _persistence_set_addressLine1(addressLine1);
        EntityInternals.fireListeners(this, "addressLine1", __oldValue, getAddressLine1());
    }

    public UUID getId() {
        return _persistence_get_id();
    }

    public void setId(UUID id) {
        UUID __oldValue = getId();
        _persistence_set_id(id);
        EntityInternals.fireListeners(this, "id", __oldValue, getId());
    }

    // Fixed version id, so serialized instances stay readable while the class shape is unchanged.
    static final long serialVersionUID = 1972762354406336007L;
    // Key object kept for the persistence layer, separate from the id field; cleared on clone.
    protected transient Object _persistence_primaryKey;

    protected transient CacheKey _persistence_cacheKey;

    // Not marked with Java's transient keyword, so default serialization carries the state holder,
    // unlike the listener, session and links.
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_state_vh;

    protected transient PropertyChangeListener _persistence_listener;

    // A null fetch group means every attribute counts as fetched; see
    // _persistence_isAttributeFetched.
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    protected transient Session _persistence_session;

    protected transient List _persistence_relationshipInfo;

    protected transient Link _persistence_href;

    protected transient ItemLinks _persistence_links;

    // Created lazily by __getEntityEntry and replaced by __copyEntityEntry.
    @Transient
    private EntityEntry _jmixEntityEntry;

    // Runs on a shallow copy: the copy gets its own state holder instead of sharing the
    // original's, and its listener, fetch group, session and primary key are dropped. The cache
    // key and relationship info are kept as copied.
    public Object _persistence_post_clone() {
        if (_persistence_state_vh != null) {
            this._persistence_state_vh = (WeavedAttributeValueHolderInterface) _persistence_state_vh.clone();
        }
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    // Object.clone copies every field by reference. The class implements Cloneable, and the
    // checked exception is rethrown unchecked through sneakyThrow.
    @Override()
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            throw sneakyThrow(exception);
        }
    }

    public Object _persistence_getId() {
        return this._persistence_primaryKey;
    }

    public void _persistence_setId(Object id) {
        this._persistence_primaryKey = id;
    }

    public CacheKey _persistence_getCacheKey() {
        return this._persistence_cacheKey;
    }

    public void _persistence_setCacheKey(CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }

    // The original is ignored; the result is always a fresh, empty Address.
    public Object _persistence_new(PersistenceObject original) {
        return new Address();
    }

    // Reads raw fields with no fetch check and without going through the state holder; an
    // unrecognised name returns null.
    public Object _persistence_get(String attributeName) {
        if (attributeName == "city") {
            return city;
        }
        if (attributeName == "addressLine1") {
            return addressLine1;
        }
        if (attributeName == "id") {
            return id;
        }
        if (attributeName == "state") {
            return state;
        }
        return null;
    }

    // Writes raw fields with no fetch check and no listener event; an unrecognised name is
    // ignored.
    public void _persistence_set(String attributeName, Object value) {
        if (attributeName == "city") {
            city = (String) value;
            return;
        }
        if (attributeName == "addressLine1") {
            addressLine1 = (String) value;
            return;
        }
        if (attributeName == "id") {
            id = (UUID) value;
            return;
        }
        if (attributeName == "state") {
            state = (State) value;
            return;
        }
    }

    protected String _persistence_get_city() {
        _persistence_checkFetched("city");
        return city;
    }

    // Order matters: the fetch check runs first, then the listener sees the still-unchanged field
    // as the old value, and only then is the field assigned.
    protected void _persistence_set_city(String city) {
        _persistence_checkFetchedForSet("city");
        _persistence_propertyChange("city", this.city, city);
        this.city = city;
    }

    protected String _persistence_get_addressLine1() {
        _persistence_checkFetched("addressLine1");
        return addressLine1;
    }

    protected void _persistence_set_addressLine1(String addressLine1) {
        _persistence_checkFetchedForSet("addressLine1");
        _persistence_propertyChange("addressLine1", this.addressLine1, addressLine1);
        this.addressLine1 = addressLine1;
    }

    protected UUID _persistence_get_id() {
        _persistence_checkFetched("id");
        return id;
    }

    protected void _persistence_set_id(UUID id) {
        _persistence_checkFetchedForSet("id");
        _persistence_propertyChange("id", this.id, id);
        this.id = id;
    }

    // Creates the holder on first need, wrapping whatever the state field holds, and flags it as
    // new so _persistence_get_state_vh syncs it.
    protected void _persistence_initialize_state_vh() {
        if (_persistence_state_vh == null) {
            _persistence_state_vh = new ValueHolder(state);
            _persistence_state_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    // When the holder is coordinated or new, state is read through the accessor and, if it differs
    // from the holder's value, written back through the setter. The returned holder then matches
    // the property.
    protected WeavedAttributeValueHolderInterface _persistence_get_state_vh() {
        _persistence_initialize_state_vh();
        if (_persistence_state_vh.isCoordinatedWithProperty() || _persistence_state_vh.isNewlyWeavedValueHolder()) {
            State tempState = _persistence_get_state();
            if (tempState != _persistence_state_vh.getValue()) {
                _persistence_set_state(tempState);
            }
        }
        return _persistence_state_vh;
    }

    // An instantiated holder pushes its value into state through the setter, firing the change
    // event only if the reference changed. Otherwise the field is cleared, so the next read comes
    // from the holder.
    protected void _persistence_set_state_vh(WeavedAttributeValueHolderInterface state_vh) {
        _persistence_state_vh = state_vh;
        if (_persistence_state_vh.isInstantiated()) {
            State currentState = _persistence_get_state();
            Object newState = _persistence_state_vh.getValue();
            if (currentState != newState) {
                _persistence_set_state((State) newState);
            }
        } else {
            state = null;
        }
    }

    // The holder is the source of truth: the field is overwritten with the holder's value on every
    // read.
    protected State _persistence_get_state() {
        _persistence_checkFetched("state");
        _persistence_initialize_state_vh();
        state = (State) _persistence_state_vh.getValue();
        return state;
    }

    // The field is first refreshed from the holder so the change event's old value is the
    // holder's. Example: holder S1, field null, set(S2) fires old S1, new S2, then the field and
    // holder both become S2.
    protected void _persistence_set_state(State state) {
        _persistence_checkFetchedForSet("state");
        _persistence_initialize_state_vh();
        this.state = (State) _persistence_state_vh.getValue();
        _persistence_propertyChange("state", this.state, state);
        this.state = state;
        _persistence_state_vh.setValue(state);
    }

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    // No event fires without a listener or when old and new are the same reference; equal but
    // distinct objects, such as two equal strings, still fire.
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        if (_persistence_listener != null) {
            if (oldValue != newValue) {
                _persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
            }
        }
    }

    public Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(Session session) {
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
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
    }

    // Example: loaded with a fetch group lacking "city", getCity is passed to
    // EntityManagerImpl.processUnfetchedAttribute; with no fetch group, nothing is passed on.
    public boolean _persistence_isAttributeFetched(String attribute) {
        return (_persistence_fetchGroup == null) || (_persistence_fetchGroup.containsAttributeInternal(attribute));
    }

    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    // Same test as _persistence_checkFetched but uses the set-side handler, so setters on
    // unfetched attributes are handled separately from reads.
    public void _persistence_checkFetchedForSet(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }

    public List _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(List relationshipInfo) {
        _persistence_relationshipInfo = relationshipInfo;
    }

    public Link _persistence_getHref() {
        return _persistence_href;
    }

    public void _persistence_setHref(Link href) {
        _persistence_href = href;
    }

    public ItemLinks _persistence_getLinks() {
        return _persistence_links;
    }

    public void _persistence_setLinks(ItemLinks links) {
        _persistence_links = links;
    }

    // Created on first access and then reused for the instance's lifetime unless __copyEntityEntry
    // replaces it.
    public EntityEntry __getEntityEntry() {
        if (_jmixEntityEntry == null) {
            _jmixEntityEntry = new JmixEntityEntry(this);
        }
        return _jmixEntityEntry;
    }

    // Gives this instance its own entry bound to itself, carrying over the state of the entry it
    // had.
    public void __copyEntityEntry() {
        JmixEntityEntry entry = new JmixEntityEntry(this);
        entry.copy(_jmixEntityEntry);
        _jmixEntityEntry = entry;
    }

    // Equality and hashing are both delegated to EntityInternals, keeping the two consistent.
    public boolean equals(Object object) {
        return EntityInternals.equals(this, object);
    }

    public int hashCode() {
        return EntityInternals.hashCode(this);
    }

    public String toString() {
        return EntityInternals.toString(this);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The EntityInternals hook runs, with the id property name, before the default field
        // serialization.
        EntityInternals.beforeWriteObject(this, out, "id");
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Mirrors writeObject: the same hook runs with "id" before default deserialization.
        EntityInternals.beforeReadObject(this, in, "id");
        in.defaultReadObject();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Every id variant maps onto the single UUID id through the public accessors, so writes here
    // fire the same "id" listeners as setId.
    public static class JmixEntityEntry extends BaseEntityEntry implements EntityEntryHasUuid {

        public JmixEntityEntry(io.jmix.core.Entity source) {
            super(source);
        }

        @Override
        public Object getEntityId() {
            return ((Address) getSource()).getId();
        }

        @Override
        public void setEntityId(Object id) {
            ((Address) getSource()).setId((UUID) id);
        }

        /**
         * Entity id, generated id and UUID are the same field, so this returns null only while no
         * id has been set.
         */
        @Override
        public Object getGeneratedIdOrNull() {
            return ((Address) getSource()).getId();
        }

        @Override
        public void setGeneratedId(Object generatedId) {
            ((Address) getSource()).setId((UUID) generatedId);
        }

        @Override
        public UUID getUuid() {
            return ((Address) getSource()).getId();
        }

        @Override
        public void setUuid(UUID uuid) {
            ((Address) getSource()).setId(uuid);
        }

    }
}
