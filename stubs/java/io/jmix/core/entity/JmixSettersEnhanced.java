/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.core.entity;

/**
 * Marker of an entity class that has been enhanced.
 */
public interface JmixSettersEnhanced {
}
