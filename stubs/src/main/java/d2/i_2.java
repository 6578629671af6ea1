// Stand-in for datatransport's event store under a short name: it keeps its clocks, settings, schema and package name.
package d2;

public final class i_2 {
    public final a0.a_2 wallClock;
    public final a0.a_2 uptimeClock;
    public final a_2 config;
    public final k_2 schema;
    public final x1.a_2 packageName;

    public i_2(a0.a_2 wallClock, a0.a_2 uptimeClock, a_2 config, k_2 schema, x1.a_2 packageName) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.schema = schema;
        this.packageName = packageName;
    }
}
