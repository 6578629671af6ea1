package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;
import settings.EndpointTask;

/**
 * Work for the home view's draft and local cards, picked by kind. Kind 3 is a draft card's menu
 * (first the view, second the DraftEntry, third its title): it offers deleting the draft, which
 * asks first. Kind 4 loads a saved preview (first its cache key, second the file): the file is
 * decoded off the UI thread, kept in the thumbnail cache and handed to the callback it is given.
 */
public final class HomeCardTask implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public HomeCardTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind == 3) {
            HomeView screen = (HomeView) this.first;
            PendingAction delete = new PendingAction(Translations.translate("Удалить"), new EndpointTask(screen, this.second, this.third, 2));
            screen.showPopup((View) value, i0.g_2.s(delete), false);
            return kotlin.Unit.INSTANCE;
        }
        String key = (String) this.first;
        File file = (File) this.second;
        Function1 done = (Function1) value;
        ((ExecutorService) PresetStore.thumbExecutor.getValue()).execute(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                PresetStore.getThumbCache().put(key, bitmap);
            }
            PresetStore.deliver(null, done, new BitmapResult(bitmap, false));
        });
        return kotlin.Unit.INSTANCE;
    }
}
