/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.core;

/**
 * Access to the application's resources. Nothing that the project runs reads it yet, so it
 * holds nothing.
 */
public class Resources {
}
