/*
 * Fetches one of PreviewClickListener's providers on each call, chosen by kind: 0 yields the
 * AggregateStage, 1 the MediaType, and any other value the TabRegistry.
 */
package app.capture2;

import kotlin.jvm.functions.Function0;

public final class DependencyProvider implements Function0 {
    public final int kind;
    public final PreviewClickListener listener;

    public DependencyProvider(PreviewClickListener previewClickListener, int i) {
        this.kind = i;
        this.listener = previewClickListener;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (AggregateStage) this.listener.aggregateStageProvider.get();
            case 1:
                return (MediaType) this.listener.mediaTypeProvider.get();
            default:
                return (TabRegistry) this.listener.tabRegistryProvider.get();
        }
    }
}
