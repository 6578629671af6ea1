package di.provider;

/**
 * Adds no members; gives the providers here one shared type over z5.a_2.
 */
public interface InstanceProvider extends z5.a_2 {
}
