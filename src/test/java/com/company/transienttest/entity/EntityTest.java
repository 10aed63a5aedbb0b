/*
 * Tests the entities without a database. Setters must fire change events only when a value
 * actually changes. An address takes its country from its state. Equality and hash codes follow
 * the id. A serialization round trip keeps the id and equality, and an entity with no id has one
 * assigned when it is written.
 */
package com.company.transienttest.entity;

import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The entities on their own: change events, identity and serialization.
 */
class EntityTest {

    static Country country(UUID id, String name) {
        Country country = new Country();
        country.setId(id);
        country.setName(name);
        return country;
    }

    static List<PropertyChangeEvent> listen(io.jmix.core.Entity entity) {
        List<PropertyChangeEvent> events = new ArrayList<>();
        // The list fills as events fire, so a test can count them after it calls setters.
        entity.__getEntityEntry().addPropertyChangeListener(events::add);
        return events;
    }

    @Test
    void settersNotifyOnlyOfChanges() {
        Country country = country(UUID.randomUUID(), "Old");
        List<PropertyChangeEvent> events = listen(country);
        country.setName("New");
        // An equal but separate string fires no event, which shows that values are compared with
        // equals and not by identity.
        country.setName(new String("New"));
        assertEquals(1, events.size());
        assertEquals("name", events.get(0).getPropertyName());
        assertEquals("Old", events.get(0).getOldValue());
        assertEquals("New", events.get(0).getNewValue());

        State state = new State();
        state.setCountry(country);
        Address address = new Address();
        address.setState(state);
        List<PropertyChangeEvent> addressEvents = listen(address);
        // Setting a different country on the address fires nothing, and getCountry still returns
        // the state's country.
        address.setCountry(country(UUID.randomUUID(), "Other"));
        assertTrue(addressEvents.isEmpty());
        assertSame(country, address.getCountry());
    }

    @Test
    void identityFollowsId() {
        UUID id = UUID.randomUUID();
        Country country = country(id, "A");
        Country same = country(id, "B");
        assertEquals(country, same);
        assertEquals(country.hashCode(), same.hashCode());
        assertNotEquals(country, country(UUID.randomUUID(), "A"));
        // Two countries without ids are unequal, because an entity with no id equals only itself.
        assertNotEquals(new Country(), new Country());
        assertTrue(country.toString().contains(Country.class.getName()) && country.toString().contains(id.toString()));
    }

    @Test
    void serializedEntityKeepsIdAndEquality() throws Exception {
        for (Country country : List.of(country(UUID.randomUUID(), "Saved"), country(null, "New"))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(country);
            }
            Country copy = (Country) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            // This holds for the country with a null id too, since writing gives that original an
            // id and the copy carries it.
            assertNotNull(copy.getId());
            assertEquals(country, copy);
            assertEquals(country.getName(), copy.getName());
        }
    }
}
