/*
 * A holder that several small classes of the app were merged into; P holds its value. With one
 * value (a result, a list of shots) or an int and a value, P is that value. With a job, the job
 * starts at once on its own thread and P is its FutureTask, which readers wait on with get().
 * With class holders it is a view model factory that makes each listed class through its
 * no-argument constructor.
 */
package androidx.fragment.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.concurrent.FutureTask;

import app.bundle.ClassHolder;
import kotlin.jvm.functions.Function0;

public final class s_2 implements ViewModelProvider.Factory {
    public Object P;
    public final ClassHolder[] initializers;

    public s_2(Object value) {
        this.P = value;
        this.initializers = new ClassHolder[0];
    }

    public s_2(int kind, Object value) {
        this(value);
    }

    public s_2(Function0 job) {
        FutureTask task = new FutureTask(job::invoke);
        this.P = task;
        this.initializers = new ClassHolder[0];
        new Thread(task).start();
    }

    public s_2(ClassHolder... initializers) {
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        for (ClassHolder holder : initializers) {
            if (holder.type == modelClass) {
                try {
                    return modelClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
        }
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
    }
}
