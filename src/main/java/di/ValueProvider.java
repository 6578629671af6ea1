/*
 * Subtype of javax.inject.Provider that wrap accepts and InstanceProvider implements.
 */
package di;

public interface ValueProvider extends javax.inject.Provider {}
