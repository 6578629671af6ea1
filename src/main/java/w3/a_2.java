package w3;

import android.content.Context;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.os.TraceCompat;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/** Library helpers merged under one short name; each member hands on to the library it names. */
public final class a_2 {
    private a_2() {
    }

    /** ActivityResultContracts.PickVisualMedia: whether the system photo picker is there. */
    public static boolean A() {
        return ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable();
    }

    /** ContextCompat.getMainExecutor */
    public static Executor n(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    /** TraceCompat.beginSection */
    public static void d(String sectionName) {
        TraceCompat.beginSection(sectionName);
    }

    /** kotlinx.coroutines' callUndeliveredElement: hands the element to the callback; what the callback throws goes to the context's exception handler. */
    public static void a(Function1 callback, Object element, CoroutineContext context) {
        try {
            callback.invoke(element);
        } catch (Throwable e) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, new RuntimeException("Exception in undelivered element handler for " + element, e));
        }
    }
}
