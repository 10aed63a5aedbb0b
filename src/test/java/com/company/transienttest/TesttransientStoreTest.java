/*
 * Runs the store against an in-memory HSQLDB database and checks four things: the Liquibase
 * migration, the saving and loading of countries, states and addresses, the database constraints,
 * and the entity entry of a unit-of-work clone. Each test goes through three helpers.
 * inTransaction runs a piece of work in its own transaction, save persists entities together, and
 * assertRefused expects a save to fail on a database constraint. The tests share one database, so
 * each one uses its own country codes.
 */
package com.company.transienttest;

import com.company.transienttest.entity.Address;
import com.company.transienttest.entity.Country;
import com.company.transienttest.entity.State;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.List;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.eclipse.persistence.sessions.UnitOfWork;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The store as the application starts it, on an in-memory database.
 */
@SpringBootTest(properties = "testtransient.datasource.url=jdbc:hsqldb:mem:testtransient")
class TesttransientStoreTest {

    @Autowired
    @Qualifier("testtransientTransactionManager")
    PlatformTransactionManager transactionManager;

    @Autowired
    @Qualifier("testtransientDataSource")
    DataSource dataSource;

    @Autowired
    SpringLiquibase testtransientLiquibase;

    @PersistenceContext
    EntityManager entityManager;

    <T> T inTransaction(Function<EntityManager, T> work) {
        // A new template is built on every call. The injected entity manager joins the template's
        // transaction, so anything returned is detached once that transaction commits.
        return new TransactionTemplate(transactionManager).execute(status -> work.apply(entityManager));
    }

    void save(Object... entities) {
        // All the entities are persisted in one transaction, in the order given, so a country can
        // be passed ahead of the states that point at it.
        inTransaction(em -> {
            for (Object entity : entities) {
                em.persist(entity);
            }
            // The Function has to return something; the null is thrown away.
            return null;
        });
    }

    void assertRefused(Object... entities) {
        Throwable cause = assertThrows(RuntimeException.class, () -> save(entities));
        // A constraint failure usually reaches the test wrapped in persistence exceptions, so the
        // cause chain is walked until that SQL exception turns up or the chain ends.
        while (cause != null && !(cause instanceof SQLIntegrityConstraintViolationException)) {
            cause = cause.getCause();
        }
        // A null cause means the save failed for some other reason, and the test then fails.
        assertNotNull(cause, "refused by a database constraint");
    }

    static Country country(String code) {
        Country country = new Country();
        country.setCode(code);
        // The name comes from the code, so "C1" gives "Country C1".
        country.setName("Country " + code);
        return country;
    }

    static State state(Country country, String name) {
        State state = new State();
        state.setCountry(country);
        state.setName(name);
        return state;
    }

    @Test
    void migrationCreatesTablesOnce() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Ordering by the first column makes the list come back sorted by table name.
        assertEquals(List.of("TEST_ADDRESS", "TEST_COUNTRY", "TEST_STATE"), jdbc.queryForList(
                "select TABLE_NAME from INFORMATION_SCHEMA.TABLES where TABLE_NAME like 'TEST_%' order by 1", String.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from INFORMATION_SCHEMA.SYSTEM_INDEXINFO"
                + " where INDEX_NAME = 'IDX_ADDRESS_STATE_ID' and TABLE_NAME = 'TEST_ADDRESS'", Integer.class));

        // Running the migration a second time must apply nothing. If it did, the changelog table
        // would hold more than the single row left by the first run.
        testtransientLiquibase.afterPropertiesSet();
        assertEquals(1, jdbc.queryForObject("select count(*) from DATABASECHANGELOG", Integer.class));
    }

    @Test
    void countriesAreSavedLoadedAndChanged() {
        Country first = country("C1");
        Country second = country("C2");
        save(first, second);
        // The id is already set once the save returns.
        assertNotNull(first.getId());
        assertNotEquals(first.getId(), second.getId());

        inTransaction(em -> {
            // The change is made on a managed instance, so it is written on commit without an
            // explicit merge.
            em.find(Country.class, first.getId()).setName("Renamed");
            return null;
        });
        Country loaded = inTransaction(em -> em.find(Country.class, first.getId()));
        assertEquals("Renamed", loaded.getName());
        assertEquals("C2", inTransaction(em -> em.find(Country.class, second.getId())).getCode());

        // A second country with code "C1" is refused by the database.
        assertRefused(country("C1"));
        Country unnamed = new Country();
        unnamed.setCode("C3");
        // A country with no name is refused as well.
        assertRefused(unnamed);
    }

    @Test
    void statesAreListedByTheirCountry() {
        Country country = country("S1");
        save(country, state(country, "North"), state(country, "South"));
        assertRefused(state(null, "Nowhere"));

        // The states are read while the transaction is still open and then sorted, because the
        // order of the collection is not fixed.
        List<String> names = inTransaction(em -> em.find(Country.class, country.getId()).getStates().stream()
                .map(State::getName).sorted().toList());
        assertEquals(List.of("North", "South"), names);
    }

    @Test
    void addressReadsItsCountryFromItsState() {
        Country country = country("A1");
        State state = state(country, "East");
        Address address = new Address();
        address.setAddressLine1("1 Main Street");
        address.setCity("Springfield");
        address.setState(state);
        save(country, state, address);

        // The country loaded here is a different instance from the one saved, so assertEquals
        // passes only because entity equality compares ids.
        assertEquals(country, inTransaction(em -> em.find(Address.class, address.getId()).getCountry()));

        Address stateless = new Address();
        stateless.setAddressLine1("2 Main Street");
        stateless.setCity("Springfield");
        assertRefused(stateless);
    }

    @Test
    void copyInUnitOfWorkGetsItsOwnEntry() {
        Country country = country("U1");
        save(country);
        // The listener gives the original's entry some state, so a copy that still shared that
        // entry would show up.
        country.__getEntityEntry().addPropertyChangeListener(event -> { });

        Country copy = inTransaction(em -> (Country) em.unwrap(UnitOfWork.class).registerObject(country));
        assertNotSame(country, copy);
        // The clone's entry has to point at the clone, and the original's entry still has to point
        // at the original.
        assertSame(copy, copy.__getEntityEntry().getSource());
        assertSame(country, country.__getEntityEntry().getSource());
    }
}
