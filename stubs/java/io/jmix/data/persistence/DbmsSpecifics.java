/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.data.persistence;

import java.util.UUID;

/**
 * How values are stored in the database, HSQLDB here.
 */
public class DbmsSpecifics {

    /**
     * The value that a UUID attribute is bound as.
     */
    public Object uuidToDatabase(UUID value) {
        return value == null ? null : value.toString();
    }

    /**
     * The UUID that a column value read back stands for: HSQLDB reads a UUID column as a UUID.
     */
    public UUID uuidFromDatabase(Object value) {
        return (UUID) value;
    }
}
