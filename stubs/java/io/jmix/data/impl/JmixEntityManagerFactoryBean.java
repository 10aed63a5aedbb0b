/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.data.impl;

import io.jmix.core.Entity;
import io.jmix.core.JmixModules;
import io.jmix.core.Resources;
import io.jmix.core.impl.EntityInternals;
import io.jmix.data.persistence.DbmsSpecifics;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import org.eclipse.persistence.config.PersistenceUnitProperties;
import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.descriptors.DescriptorEvent;
import org.eclipse.persistence.descriptors.DescriptorEventAdapter;
import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.sessions.Session;
import org.springframework.orm.jpa.JpaVendorAdapter;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.util.ReflectionUtils;

/**
 * The entity manager factory of one data store: a persistence unit named after the store, holding
 * the {@code @Entity} classes of the application's packages, which are already woven.
 */
public class JmixEntityManagerFactoryBean extends LocalContainerEntityManagerFactoryBean {

    public JmixEntityManagerFactoryBean(String storeName, DataSource dataSource, JpaVendorAdapter jpaVendorAdapter,
                                        DbmsSpecifics dbmsSpecifics, JmixModules jmixModules, Resources resources) {
        setPersistenceUnitName(storeName);
        setDataSource(dataSource);
        setJpaVendorAdapter(jpaVendorAdapter);
        setPackagesToScan(jmixModules.getBasePackages().toArray(new String[0]));
        Map<String, Object> properties = getJpaPropertyMap();
        properties.put(PersistenceUnitProperties.WEAVING, "static");
        properties.put(PersistenceUnitProperties.DEPLOY_ON_STARTUP, "true");
        // Each entity manager reads the database: a shared cache would keep a country's states as
        // they were when it was cached, states being the inverse side.
        properties.put(PersistenceUnitProperties.CACHE_SHARED_DEFAULT, "false");
        properties.put(PersistenceUnitProperties.SESSION_CUSTOMIZER, new EntitySessionCustomizer(dbmsSpecifics));
    }

    /**
     * Generates ids, rebinds entity entries of clones and stores UUIDs as the database wants them.
     */
    private static class EntitySessionCustomizer extends DescriptorEventAdapter implements SessionCustomizer {

        private final DbmsSpecifics dbmsSpecifics;

        EntitySessionCustomizer(DbmsSpecifics dbmsSpecifics) {
            this.dbmsSpecifics = dbmsSpecifics;
        }

        @Override
        public void customize(Session session) {
            for (ClassDescriptor descriptor : session.getDescriptors().values()) {
                if (Entity.class.isAssignableFrom(descriptor.getJavaClass())) {
                    descriptor.getEventManager().addListener(this);
                }
                for (DatabaseMapping mapping : descriptor.getMappings()) {
                    if (mapping.isDirectToFieldMapping()) {
                        Field field = ReflectionUtils.findField(descriptor.getJavaClass(), mapping.getAttributeName());
                        if (field != null && field.getType() == UUID.class) {
                            ((DirectToFieldMapping) mapping).setConverter(new UuidConverter());
                        }
                    }
                }
            }
        }

        @Override
        public void prePersist(DescriptorEvent event) {
            EntityInternals.generateIdIfNull((Entity) event.getSource());
        }

        @Override
        public void postClone(DescriptorEvent event) {
            ((Entity) event.getObject()).__copyEntityEntry();
        }

        private class UuidConverter implements Converter {

            @Override
            public Object convertObjectValueToDataValue(Object objectValue, Session session) {
                return dbmsSpecifics.uuidToDatabase((UUID) objectValue);
            }

            @Override
            public Object convertDataValueToObjectValue(Object dataValue, Session session) {
                return dbmsSpecifics.uuidFromDatabase(dataValue);
            }

            @Override
            public boolean isMutable() {
                return false;
            }

            @Override
            public void initialize(DatabaseMapping mapping, Session session) {
            }
        }
    }
}
