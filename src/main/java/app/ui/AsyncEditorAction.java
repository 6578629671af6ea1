/*
 * A Kotlin Function1 bound to a HomeView, where each kind adapts one callback signature to a view
 * operation. Kind 0 posts a received list to the view's thread. Kind 4 turns a palette-indexed
 * image into a shader that fills the title text. Kinds 1 and 6 forward a FilterInfo to
 * newEffectListener, kind 6 only while the editor is unlocked. Kind 2 removes a posted runnable, 3
 * refreshes the nav strip and 5 stores a column count. Kind 7 returns a dp-to-pixel value and the
 * default returns the card with the given id; all other kinds return Unit.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.p_2;
import app.ui2.LeadingTextView;
import app.ui2.ViewStyles;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AsyncEditorAction implements Function1 {
    public final int kind;
    public final HomeView editor;

    public AsyncEditorAction(HomeView editor, int kind) {
        this.kind = kind;
       this.editor = editor;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        Object unit = Unit.INSTANCE;
        HomeView editor = this.editor;
        switch (kind) {
            case 0: {
                List list = (List) p1;
                // A null list is ignored; otherwise the work is posted to run later on the view's
                // thread.
                if (list == null) {
                    return unit;
                }
                editor.post(new p_2(editor, 18, list));
                return unit;
            }
            case 1: {
                FilterInfo info = (FilterInfo) p1;
                Function1 listener = editor.newEffectListener;
                if (listener == null) {
                    return unit;
                }
                listener.invoke(info);
                return unit;
            }
            case 2: {
                Runnable runnable = (Runnable) p1;
                Intrinsics.checkNotNullParameter(runnable, "r");
                editor.removeCallbacks(runnable);
                return unit;
            }
            case 3: {
                ((Boolean) p1).booleanValue();
                editor.updateNavStrip();
                return unit;
            }
            case 4: {
                PaletteImage image = (PaletteImage) p1;
                Intrinsics.checkNotNullParameter(image, "it");
                // Same reset as DeferredAction3 step 12, done whether or not an ink fill exists.
                if (editor.isKeyboardVisible) {
                    editor.isKeyboardVisible = false;
                    TextView addButton = editor.addButton;
                    addButton.setTextColor(HomeView.BACKGROUND_COLOR);
                }
                int index = 0;
                PaletteShader inkShader = editor.cardFactory;
                if (inkShader == null) {
                    return unit;
                }
                LeadingTextView view = inkShader.view;
                int height = image.height;
                int width = image.width;
                // Once a conversion has failed, later images are skipped and the title keeps its
                // plain paint.
                if (!inkShader.failed) {
                    try {
                        int[] palette = inkShader.palette;
                        Intrinsics.checkNotNullParameter(palette, "palette");
                        byte[] pixels = image.pixels;
                        int length = pixels.length;
                        int[] colors = new int[length];

                        while (index < length) {
                            // Each byte indexes the 256-entry palette; masking with 255 maps
                            // signed bytes to 0..255, so byte -1 reads palette[255].
                            colors[index] = palette[pixels[index] & 255];
                            index = index + 1;
                        }

                        // Fewer than width times height colours, or a non-positive size, makes
                        // this throw a RuntimeException, which is caught below.
                        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
                        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                        // CLAMP repeats edge pixels beyond the bitmap instead of tiling it.
                        Shader.TileMode mode = Shader.TileMode.CLAMP;
                        BitmapShader shader = new BitmapShader(bitmap, mode, mode);
                        // The source size is stored before fitShader because that method scales by
                        // it; fitShader leaves the matrix unchanged while the view has no size.
                        inkShader.shader = shader;
                        inkShader.sourceWidth = width;
                        inkShader.sourceHeight = height;
                        inkShader.fitShader(shader);
                        view.getPaint().setShader(shader);
                        view.invalidate();
                    } catch (RuntimeException exception) {
                        Log.w("TitleInkFill", "the ink was not made into a fill, the name stays plain: " + exception.getMessage());
                        // failed never resets, and any shader already applied is removed so the
                        // title does not keep an outdated fill.
                        inkShader.failed = true;
                        if (inkShader.shader != null || view.getPaint().getShader() != null) {
                            inkShader.shader = null;
                            view.getPaint().setShader((Shader)null);
                            view.invalidate();
                        }
                    }
                }

                return unit;
            }
            case 5: {
                int columns = ((Integer)p1).intValue();
                editor.columns = columns;
                return unit;
            }
            case 6: {
                FilterInfo inner = (FilterInfo)p1;
                if (!editor.isLocked) {
                    Function1 callback = editor.newEffectListener;
                    if (callback != null) {
                        callback.invoke(inner);
                    }
                }

                return unit;
            }
            case 7: {
                float dp = ((Float)p1).floatValue();
                // Returns the converted pixel value instead of Unit.
                return ViewStyles.viewDpToPx(editor, dp);
            }
            default: {
                String id = (String)p1;
                Intrinsics.checkNotNullParameter(id, "it");
                return editor.findCardById(id);
            }
        }
    }
}
