/* Play services' Api.ApiOptions under its short name: the options a client API is built with. */
package o3;

public interface b_2 {
}
