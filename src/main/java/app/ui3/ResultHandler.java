/*
 * Receives an ApiResult and forwards it to RequestGate.dispatchResult together with a long taken
 * from the ValueFactory in the TabHost's clock slot.
 */
package app.ui3;

import app.functions.ValueCallback2;
import app.forms.TabHost;
import kotlin.Unit;
import app.capture2.ValueFactory;

public final class ResultHandler implements ValueCallback2 {
    public final int kind;
    public final TabHost viewModel;

    public ResultHandler(TabHost viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int id = kind;
        Unit unit = Unit.INSTANCE;
        TabHost tabHost = viewModel;
        ApiResult r = (ApiResult) obj;
        switch (id) {
            case 0:
                // The clock slot must hold a ValueFactory whose invoke returns a Number. It is
                // called again for each result, so the value is never reused from an earlier call.
                RequestGate.dispatchResult(r, ((Number) ((ValueFactory) tabHost.clock).invoke()).longValue());
                return unit;
            default:
                RequestGate.dispatchResult(r, ((Number) ((ValueFactory) tabHost.clock).invoke()).longValue());
                return unit;
        }
    }
}
