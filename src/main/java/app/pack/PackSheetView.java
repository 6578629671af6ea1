package app.pack;

public final class PackSheetView extends android.widget.FrameLayout {
    public PackSheetView(android.content.Context context) {
        super(context);
    }
}
