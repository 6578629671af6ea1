/*
 * Static state for swapping a session token for a refreshed one while other requests run. While
 * swapPending is set and swapTime is recent, a thread other than refreshThread that calls
 * resolveToken with the current token waits on refreshLatch. The wait ends when completeSwap
 * stores swapToken and counts the latch down, or at most 124 seconds after swapTime. swappedToken
 * then maps the old token to the new one. classifyReply and retryUntilSettled decide what a
 * refresh reply means.
 */
package app.ui3;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

/// Session token state, including a pending swap to a refreshed token.
public final class SessionTokens {
    public static final SessionTokens INSTANCE = new SessionTokens();
    public static volatile String token;
    public static volatile String swapToken;
    public static volatile long swapTime;
    public static volatile boolean swapPending;
    // The account a session swap is applying; null once the swap is over.
    public static volatile String activeAccount;

    public static void setActiveAccount(String id) {
        activeAccount = id;
    }
    /**
     * The latch starts at count 0, so await returns at once until a latch with a count is put in
     * place.
     */
    public static volatile CountDownLatch refreshLatch = new CountDownLatch(0);
    public static volatile Thread refreshThread;

    public static boolean isInSwapWindow(String str, long now) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "token");
        if (swapPending && str.equals(token)) {
            // The window is [swapTime, swapTime + 124000 ms); a clock reading before swapTime
            // gives a negative elapsed and counts as outside.
            long elapsed = now - swapTime;
            if (0L <= elapsed && elapsed < 124000L) {
                return true;
            }
        }
        return false;
    }

    public static TransitionEvent classifyReply(ApiResult apiResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResult, "r");
        boolean z = false;
        if (apiResult instanceof JsonResult) {
            JSONObject json = ((JsonResult) apiResult).json;
            Set states = AuthText.signInStates;
            String token2 = AuthText.optTrimmed(json, "token");
            // SWAP needs a trimmed non-null token and an account that parseUser accepts with it.
            // Any other JSON reply, and any error other than not_signed_in, means RETRY.
            if ((token2 != null ? AuthText.parseUser(json.optJSONObject("account"), token2) : null) != null) {
                z = true;
            }
            return z ? TransitionEvent.SWAP : TransitionEvent.RETRY;
        }
        if (apiResult instanceof ApiError) {
            ApiError apiError = (ApiError) apiResult;
            if (apiError.code.equals("not_signed_in")) {
                return AuthText.isDeletedAccount(apiResult) ? TransitionEvent.DELETED : TransitionEvent.ENDED;
            }
        }
        return TransitionEvent.RETRY;
    }

    // Retries the request once, after 3 seconds, if the reply calls for a retry and it is still wanted.
    public static ApiResult retryUntilSettled(Function0 request, Function0 stillWanted) {
        ApiResult apiResult = (ApiResult) request.invoke();
        // For example, a RETRY reply with stillWanted true sleeps 3000 ms and sends once more,
        // returning the second reply whatever it is. An interrupt keeps the first reply and
        // restores the interrupt flag.
        if (classifyReply(apiResult) == TransitionEvent.RETRY && ((Boolean) stillWanted.invoke()).booleanValue()) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException unused) {
                Thread.currentThread().interrupt();
                return apiResult;
            }
            if (((Boolean) stillWanted.invoke()).booleanValue()) {
                return (ApiResult) request.invoke();
            }
        }
        return apiResult;
    }

    /**
     * The method is synchronized and guarded by swapPending, so only the first call per pending
     * swap stores its token and counts the latch down.
     */
    public final synchronized void completeSwap(String str) {
        if (!swapPending) {
            return;
        }
        swapToken = str;
        swapPending = false;
        refreshLatch.countDown();
    }

    public static String resolveToken(String str) {
        long now = System.currentTimeMillis();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "token");
        // refreshThread is excluded here, so it is never blocked on the latch.
        if (isInSwapWindow(str, now) && Thread.currentThread() != refreshThread) {
            // The thread waits only for what is left of the window; for example, a swapTime 100000
            // ms before now leaves 24000 ms.
            long wait = Math.min(124000L, (swapTime + 124000L) - now);
            if (wait > 0) {
                try {
                    refreshLatch.await(wait, TimeUnit.MILLISECONDS);
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return swappedToken(str);
    }

    public static String swappedToken(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "token");
        String str2 = swapToken;
        // Only the current token is mapped; any other token, or a null swapToken, is returned
        // unchanged.
        return (str2 == null || !str.equals(token)) ? str : str2;
    }
}
