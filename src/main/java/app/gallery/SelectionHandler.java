/*
 * Shows the result of a finished selection as a snackbar, through the toast host of the host's
 * page stack.
 */
package app.gallery;

import app.net.AppUtils;
import app.pack.PageStack;
import app.ui2.SnackbarHost;
import kotlin.jvm.functions.Function1;

public final class SelectionHandler implements Function1 {
    public final DeleteController host;
    public final float offset;

    public SelectionHandler(DeleteController host, float offset) {
        this.host = host;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object value) {
        SelectionSummary summary = (SelectionSummary) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(summary, "all");
        SelectionAccumulator accumulator = DeleteController.progressCounter;
        DeleteController host = this.host;
        PageStack pages = host.pages;
        SnackbarHost toasts = pages.getToasts();
        Boolean enabled = (Boolean) host.preferenceSupplier.invoke();
        // With the preference on, the snackbar uses the offset given at construction; with it off,
        // it uses the page stack's insetDp.
        float offset = enabled.booleanValue() ? this.offset : pages.insetDp();
        AppUtils.showSaveResult(toasts, offset, summary);
        return kotlin.Unit.INSTANCE;
    }
}
