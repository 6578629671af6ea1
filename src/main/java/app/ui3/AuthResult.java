/*
 * The outcome of a sign-in through a credential service: Token (an ID token) or Failed (why).
 */
package app.ui3;

public interface AuthResult {
}
