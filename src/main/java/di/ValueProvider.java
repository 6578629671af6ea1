/*
 * Subtype of z5.a_2 that wrap accepts and InstanceProvider implements.
 */
package di;

public interface ValueProvider extends z5.a_2 {}
