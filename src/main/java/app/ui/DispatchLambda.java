/*
 * A single Function2 whose behaviour depends on kind. Kind 0 treats target as a Preset and passes
 * its thumbnail URL, stars and the from/to values, with the two arguments as wanted and done
 * callbacks, to PresetRepository.requestThumbnail. Any other kind treats target as MainActivity
 * and the first argument as a list, and posts a ShowListRunnable to the UI thread. Both paths
 * return Unit, so the work happens only through side effects.
 */
package app.ui;

import com.qualaza.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.overlay.ShowListRunnable;
import app.author.Preset;
import app.author.PresetRepository;

import java.util.List;

public final class DispatchLambda implements Function2 {
	public final int kind;

	public final Object target;
	public final int from;
	public final int to;

	public DispatchLambda(Object target, int from, int to, int kind) {
		this.kind = kind;
		this.target = target;
		this.from = from;
		this.to = to;
	}

	@Override
	public final Object invoke(Object request, Object callback) {
		switch (kind) {
			case 0: {
				Preset preset = (Preset) this.target;
				int from = this.from;
				int to = this.to;
				Function0 wanted = (Function0) request;
				Function1 done = (Function1) callback;
				Intrinsics.checkNotNullParameter(wanted, "wanted");
				Intrinsics.checkNotNullParameter(done, "done");
				PresetRepository.requestThumbnail(preset.thumbUrl(), preset.stars, from, to, wanted, done);
				break;
			}
			default: {
				MainActivity context = (MainActivity) this.target;
				int from = this.from;
				int to = this.to;
				List list = (List) request;
				String message = (String) callback;
				// The flag is read on the calling thread when invoke runs, not later when the
				// runnable executes on the UI thread.
				boolean pending = PresetRepository.listRefreshPending;
				context.runOnUiThread(new ShowListRunnable(from, context, list, to, pending));
				break;
			}
		}
		return Unit.INSTANCE;
	}
}
