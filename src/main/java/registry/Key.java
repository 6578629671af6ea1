/*
 * The key m_2.t hands, with a registry and an index, to the provider it builds; it carries no
 * state of its own.
 */
package registry;

public class Key {
}
