package di.provider;

/**
 * Adds no members; gives the providers here one shared type over javax.inject.Provider.
 */
public interface InstanceProvider extends javax.inject.Provider {
}
