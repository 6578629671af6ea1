// Stand-in for datatransport's event store schema under a short name.
package d2;

public final class k_2 {
}
