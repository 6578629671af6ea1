/* Play services' Api.ClientKey under its short name: the identity of one client API. */
package o3;

public final class d_2 {
}
