/*
 * The contracts that MainActivity registers, picked by kind: 0 opens a document (String[] of
 * mime types, gives a Uri), 1 picks a photo or video (gives a Uri), 2 asks for permissions
 * (String[], gives a Map of name to granted), 3 starts an activity for its result (Intent, gives
 * an ActivityResult). Each hands on to the served contract.
 */
package platform;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class ResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;
    public final ActivityResultContract contract;

    public ResultContract(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                contract = new ActivityResultContracts.OpenDocument();
                break;
            case 1:
                contract = new ActivityResultContracts.PickVisualMedia();
                break;
            case 2:
                contract = new ActivityResultContracts.RequestMultiplePermissions();
                break;
            default:
                contract = new ActivityResultContracts.StartActivityForResult();
                break;
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        // The picker's request names no media type, so it asks for images and videos.
        if (kind == 1 && !(input instanceof PickVisualMediaRequest)) {
            input = new PickVisualMediaRequest.Builder().build();
        }
        return contract.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
