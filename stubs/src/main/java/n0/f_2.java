// Stand-in for CameraX: its future helpers under a short name; f gives a future of what a step makes from another future's value, run on the executor.
package n0;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class f_2 {
    private f_2() {
    }

    public static j0.d_2<Object> f(ListenableFuture<?> input, s0.h_2 step, Executor executor) {
        ResolvableFuture<Object> output = ResolvableFuture.create();
        input.addListener(() -> {
            try {
                output.set(step.a(input.get()));
            } catch (ExecutionException e) {
                output.setException(e.getCause());
            } catch (Throwable e) {
                output.setException(e);
            }
        }, executor);
        return new j0.d_2<>(output);
    }
}
