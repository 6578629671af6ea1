package app.ui;

import android.content.DialogInterface;

import com.qualaza.app.MainActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final Object argument;

    public DialogClickListener2(MainActivity activity, Object argument, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 installs an update that is already downloaded: downloadUpdate finds the cached
        // file by its checksum and installs it without loading it again.
        activity.downloadUpdate((UpdateInfo) this.argument);
    }
}
