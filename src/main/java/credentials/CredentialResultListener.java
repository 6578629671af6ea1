/*
 * app.credential.CredentialResultListener under the name the credentials code reads.
 */
package credentials;

public interface CredentialResultListener extends app.credential.CredentialResultListener {
}
