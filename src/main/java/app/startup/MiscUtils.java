/*
 * Gathers stateless static helpers for averaging points, mapping string codes to typed
 * values and replying through a ResultReceiver; its rounding, percentile, kind-index and shadow
 * helpers moved to DrawUtils, the name their callers use. An instance also acts
 * as an identity Transform and as an InstanceSource that hands out a new single-thread executor on
 * every get() call.
 */
package app.startup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import app.checks.Checks;
import app.comfort.ComfortLevel;
import app.credentials.CanceledCredentialFailure;
import app.credentials.CredentialFailure;
import app.credentials.GeneralCredentialFailure;
import app.credentials.NoCredentialFailure;
import app.errors.UnmatchedBranchException;
import app.func.Transform;
import app.inject.InstanceSource;
import app.shadow.ShadowBitmap;
import app.support.ExecutorHolder;
import app.support.Numbers;
import app.util.Helpers;

public final class MiscUtils implements Transform, InstanceSource {
    /**
     * Averages all (x, y) pairs of the given arrays into {@code out[0]} and {@code out[1]}.
     *
     * @return the number of arrays, or 0 when no pair was found
     */
    public static int averagePoints(List list, float[] out) {
        // A null or empty list, or arrays holding no complete pair, return 0 and leave out
        // untouched.
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            double sumX = 0.0;
            int count = 0;
            double sumY = 0.0;
            for (int index = 0; index < size; index++) {
                float[] points = (float[]) list.get(index);
                // The pos + 1 < length test skips a lone trailing float, so a length-5 array
                // yields pairs only at 0 and 2.
                for (int pos = 0; pos + 1 < points.length; pos += 2) {
                    sumX += (double) points[pos];
                    sumY += (double) points[pos + 1];
                    count++;
                }
            }
            if (count != 0) {
                // The divisor is the pair count, not the list size. For example, arrays {0,0,2,2}
                // and {4,4} give count 3 and out (2,2), but the method returns 2.
                double total = count;
                out[0] = (float) (sumX / total);
                out[1] = (float) (sumY / total);
                return list.size();
            }
        }
        return 0;
    }

    /**
     * A null type, or any type other than the three listed, maps to GeneralCredentialFailure with
     * 1. Only "GET_INTERRUPTED" passes 0.
     */
    public static CredentialFailure toCredentialFailure(String type, String message) {
        if (type != null) {
            switch (type) {
                case "GET_NO_CREDENTIALS":
                    return new NoCredentialFailure(message);
                case "GET_INTERRUPTED":
                    return new GeneralCredentialFailure(message, 0);
                case "GET_CANCELED_TAG":
                    return new CanceledCredentialFailure(message);
                default:
                    break;
            }
        }
        return new GeneralCredentialFailure(message, 1);
    }

    /** Picks the next level for {@code value}, with thresholds depending on the previous level. */
    public static ComfortLevel nextComfortLevel(float value, ComfortLevel prev) {
        Checks.checkParameter(prev, "prev");
        ComfortLevel heavy = ComfortLevel.HEAVY;
        ComfortLevel middle = ComfortLevel.MIDDLE;
        ComfortLevel comfort = ComfortLevel.COMFORT;
        // Thresholds depend on the previous ordinal, giving hysteresis. A value of 22 returns
        // COMFORT after ordinal 0 but MIDDLE after 1 or 2, and 36 returns HEAVY only after ordinal
        // 2. Any other ordinal throws.
        switch (prev.ordinal()) {
            case 0:
                if (value > 40.0F) {
                    return heavy;
                }
                if (value > 24.0F) {
                    return middle;
                }
                return comfort;
            case 1:
                if (value < 20.0F) {
                    return comfort;
                }
                if (value > 40.0F) {
                    return heavy;
                }
                return middle;
            case 2:
                if (value < 20.0F) {
                    return comfort;
                }
                if (value < 34.0F) {
                    return middle;
                }
                return heavy;
            default:
                throw new UnmatchedBranchException();
        }
    }

    /**
     * A failure uses Integer.MAX_VALUE as the result code and sets FAILURE_RESPONSE to true. type
     * may be null, but errMsg is checked.
     */
    public static void sendFailure(ResultReceiver receiver, String type, String errMsg) {
        Checks.checkParameter(receiver, "<this>");
        Checks.checkParameter(errMsg, "errMsg");
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", true);
        bundle.putString("EXCEPTION_TYPE", type);
        bundle.putString("EXCEPTION_MESSAGE", errMsg);
        receiver.send(Integer.MAX_VALUE, bundle);
    }

    /**
     * Passes the activity's resultCode through as the receiver's code with FAILURE_RESPONSE false.
     * A null intent is stored as is under RESULT_DATA.
     */
    public static void sendActivityResult(ResultReceiver receiver, int requestCode, int resultCode, Intent intent) {
        Checks.checkParameter(receiver, "<this>");
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", false);
        bundle.putInt("ACTIVITY_REQUEST_CODE", requestCode);
        bundle.putParcelable("RESULT_DATA", intent);
        receiver.send(resultCode, bundle);
    }

    @Override
    public Object apply(Object o) {
        return o;
    }

    @Override
    public Object get() {
        // Each call wraps a new executor, so no two callers share one.
        return new ExecutorHolder(Executors.newSingleThreadExecutor());
    }
}
