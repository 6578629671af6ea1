/*
 * Keeps a per-account list of effect packs in a local string cache and keeps it in step with a
 * remote API. Create, update, delete and fetch send requests through sendRequest, map error
 * replies with toResult, and rewrite the cached list with writeCache. Edits go through
 * updateRetrying or deletePack, which count running edits in inFlight and bump generation whenever
 * a request went out. refreshPacks compares both counters, so a list fetched while an edit ran
 * never overwrites newer local state. The per-thread depth counter, raised by sendRequest, is how
 * callers tell whether a request was sent.
 */
package app.pack;

import app.camera.AppHelper;
import app.camera.MessageFormatter;
import app.capture.ClickNoOp;
import app.capture.LambdaDispatch;
import app.collections.CollectionUtils;
import app.collections.EmptyLists;
import app.collections.ListUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.core.IllegalStateError;
import base.Pair;
import app.text.StringSearch;
import app.text.StringUtils;
import app.ui2.Strings;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.ApiClient;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.EmptyResult;
import app.ui3.AuthStep2;
import app.ui3.JsonResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class PackClient {
   /**
    * Count of updateRetrying and deletePack calls now running; while above zero, an unforced
    * refreshPacks keeps the cached list instead of writing the fetched one.
    */
   public final AtomicInteger inFlight = new AtomicInteger();
   /**
    * Raised after every edit that sent a request, and on any throw; refreshPacks reads it before
    * and after its GET to spot an edit made in between.
    */
   public final AtomicInteger generation = new AtomicInteger();
   // number of requests sent by the current thread
   public final CounterLocal depth = new CounterLocal(new ZeroSupplier());
   /**
    * Pair of the last createPack request key and its idempotency key, touched only under
    * synchronized(this) and cleared on success or on a 4xx reply.
    */
   public Pair lastRequest;
   public final RemoteFileCall api;
   /**
    * Called with a path, it returns a Pair of status Number and body String, or null when there
    * was no response, as fetchPack reads it.
    */
   public final LambdaDispatch httpCache;
   public final EffectStrings packCache;
   public final Function0 tokenSource;
   public final Function0 isOnline;

   public PackClient(ClickNoOp notifyCacheUpdated, RemoteFileCall api, LambdaDispatch httpCache, EffectStrings packCache, ClickNoOp isOnline) {
      this.api = api;
      this.httpCache = httpCache;
      this.packCache = packCache;
      // Each invocation yields the idempotency key string that createPack sends.
      this.tokenSource = new ClickNoOp(6);
      this.isOnline = isOnline;
   }

   /**
    * Never returns null: no account, nothing saved or an unparsable saved list all give
    * EmptyLists.INSTANCE.
    */
   public final List listPacks() {
      List packs = this.readCachedPacks();
      return packs == null ? EmptyLists.INSTANCE : packs;
   }

   /**
    * Reads the detail body that fetchPack saved under packCacheKey; null when nothing is saved.
    */
   public final PackData readCachedPack(String id) {
      String saved = this.packCache.get(this.packCacheKey(id));
      return saved != null ? PackJson.parsePackData(saved) : null;
   }

   /**
    * mutate receives the pack's cached effects and returns the new list, sent as an effects-only
    * update. Trace: attempt 0 gets StaleState, updatePack has already refreshed the cache, so
    * attempt 1 finds the fresh pack and reapplies mutate; a second StaleState is returned as is.
    */
   public final PackResult updateEffectsWith(String id, Function1 mutate) {
      // Returned when the pack is absent from the cache, so no request is sent at all.
      PackResult result = new EmptyState(Strings.localize("Пак не найден"));

      // a stale answer refreshes the packs, so the edit is tried once more
      for (int attempt = 0; attempt < 2; ++attempt) {
         EffectPack pack = null;
         Iterator iterator = this.listPacks().iterator();
         while (iterator.hasNext()) {
            Object item = iterator.next();
            if (Objects.equals(((EffectPack) item).id, id)) {
               pack = (EffectPack) item;
               break;
            }
         }

         if (pack == null) {
            return result;
         }

         List effects = pack.effects;
         // A cached pack with null effects is treated like a missing one.
         if (effects == null) {
            return result;
         }

         // Mask 2 clears the name, so the request body carries no "name" field.
         result = updateRetrying(this, id, null, (List) mutate.invoke(effects), 2);
         if (!(result instanceof StaleState)) {
            return result;
         }
      }

      return result;
   }

   public final PackResult createPack(String name, ArrayList effects) {
      try {
         AccountManager manager = AccountManager.instance;
         Account account = AccountManager.current;
         if (account == null) {
            return loginRequired();
         }

         String cleanName = PackJson.cleanPackName(name);
         if (cleanName == null) {
            return new TextItem("name", Strings.localize("Имя пака: от 1 до 24 знаков"));
         }

         List effectList = ListUtils.toList(effects);
         JSONObject body = new JSONObject().put("name", cleanName).put("effects", new JSONArray(effectList));
         // Account id, cleaned name and comma-joined effects, newline-separated; two saves match
         // only if all three are equal, so the same effects in another order count as a different
         // request.
         String requestKey = account.id + "\n" + cleanName + "\n" + ListUtils.joinToString(effectList, ",", null, null, null, 62);
         String idempotencyKey;
         // a repeated save of the same content reuses its idempotency key
         synchronized (this) {
            Pair last = this.lastRequest;
            // A different request discards the saved pair so a fresh key is drawn below.
            if (last != null && !Objects.equals(last.first, requestKey)) {
               last = null;
            }

            idempotencyKey = last != null ? (String) last.second : null;
            if (idempotencyKey == null) {
               // Drawn under the lock, so two concurrent creates with the same content share one
               // key.
               Object token = this.tokenSource.invoke();
               this.lastRequest = new Pair(requestKey, (String) token);
               idempotencyKey = (String) token;
            }
         }

         ApiResult response = this.sendRequest("POST", "/packs", body, account.token, idempotencyKey);
         if (response instanceof ApiError) {
            int status = ((ApiError) response).status;
            // A 4xx reply drops the key; a 5xx or an EmptyResult keeps it, so repeating the same
            // save sends the same key again.
            if (400 <= status && status < 500) {
               synchronized (this) {
                  this.lastRequest = null;
               }
            }
         }

         PackResult failure = toResult(response, false);
         if (failure != null) {
            return failure;
         }

         // After success a later identical create gets a new key.
         synchronized (this) {
            this.lastRequest = null;
         }

         JSONObject json = ((JsonResult) response).json;
         // A missing or JSON-null id becomes empty and is reported as a bad reply, leaving the
         // cache unchanged.
         String packId = json.isNull("id") ? "" : json.optString("id", "");
         Objects.requireNonNull(packId);
         if (packId.length() == 0) {
            return new TextItem("bad_reply", Strings.localize("Не удалось сохранить пак"));
         }

         // Without an "updated" field the time is 0.0, which updatePack then does not send as
         // base.
         EffectPack pack = new EffectPack(packId, cleanName, effectList, json.optDouble("updated", 0.0));
         // Dropping any cached entry with the same id keeps ids unique, e.g. when the reply
         // returns an id already cached; the new pack goes last.
         ArrayList others = new ArrayList<>();
         for (Object item : this.listPacks()) {
            if (!Objects.equals(((EffectPack) item).id, packId)) {
               others.add(item);
            }
         }

         this.writeCache(account, ListUtils.plus(others, pack));
         return new ReadyState(pack, false);
      } catch (JSONException e) {
         // Rethrows the checked JSONException unwrapped, without declaring it.
         throw sneakyThrow(e);
      }
   }

   /**
    * Mask bit 2 discards name and bit 4 discards effects before one updatePack call; mask 6 sends
    * neither, leaving only base in the body when known.
    */
   public static PackResult updateRetrying(PackClient client, String id, String name, List effects, int mask) {
      if ((mask & 2) != 0) {
         name = null;
      }

      if ((mask & 4) != 0) {
         effects = null;
      }

      AtomicInteger generation = client.generation;
      AtomicInteger inFlight = client.inFlight;
      inFlight.incrementAndGet();
      ThreadLocal depth = client.depth;
      // sendRequest raises depth, so a changed value means a request went out; early returns such
      // as no account or a bad name leave generation untouched.
      Integer depthBefore = (Integer) depth.get();
      boolean bumpOnThrow = true;
      PackResult result;
      try {
         result = client.updatePack(id, name, effects);
         // only a call that reached the server changes the generation
         if (!Objects.equals(depth.get(), depthBefore)) {
            // An error reply may leave the cache out of step, so the list is re-read with force;
            // bumpOnThrow is cleared so an Error escaping the refresh does not raise generation
            // twice.
            if (result instanceof ErrorState || result instanceof TextItem) {
               generation.incrementAndGet();
               bumpOnThrow = false;
               try {
                  client.refreshPacks(true);
               } catch (Exception e) {
                  System.err.println("PackClient: re-read failed: " + e);
               }
            } else {
               generation.incrementAndGet();
            }
         }
      } catch (Throwable t) {
         // Any throw raises generation, whether or not a request was sent.
         if (bumpOnThrow) {
            generation.incrementAndGet();
         }

         // Decremented on both exits so inFlight returns to its earlier value.
         inFlight.decrementAndGet();
         throw t;
      }

      inFlight.decrementAndGet();
      return result;
   }

   /**
    * A null name or effects leaves that field out of the request and keeps the cached value. The
    * cached updatedAt goes out as base; on "stale" the list is refreshed and StaleState returned,
    * on success the pack is replaced in or appended to the cached list.
    */
   public final PackResult updatePack(String id, String name, List effects) {
      try {
         EffectStrings cache = this.packCache;
         AccountManager manager = AccountManager.instance;
         Account account = AccountManager.current;
         if (account == null) {
            return loginRequired();
         }

         EffectPack existing = null;
         Iterator iterator = this.listPacks().iterator();
         while (iterator.hasNext()) {
            Object item = iterator.next();
            if (Objects.equals(((EffectPack) item).id, id)) {
               existing = (EffectPack) item;
               break;
            }
         }

         String cleanName;
         if (name == null) {
            cleanName = null;
         } else {
            cleanName = PackJson.cleanPackName(name);
            if (cleanName == null) {
               return new TextItem("name", Strings.localize("Имя пака: от 1 до 24 знаков"));
            }
         }

         JSONObject body = new JSONObject();
         if (cleanName != null) {
            body.put("name", cleanName);
         }

         if (effects != null) {
            List effectList = ListUtils.toList(effects);
            body.put("effects", new JSONArray(effectList));
         }

         // Used as updatedAt when neither the reply nor the cache gives one.
         double defaultUpdated = 0.0;
         if (existing != null) {
            double updatedAt = existing.updatedAt;
            // Zero or negative times, such as from a create reply without "updated", are not sent.
            if (updatedAt > 0.0) {
               body.put("base", updatedAt);
            }
         }

         ApiResult response = this.sendRequest("PUT", "/packs/".concat(ApiClient.INSTANCE.encodePathSegment(id)), body, account.token, null);
         boolean isError = response instanceof ApiError;
         // The forced refresh runs before returning, so updateEffectsWith's second attempt sees
         // the new data; toResult always returns non-null for an ApiError.
         if (isError && ((ApiError) response).code.equals("stale")) {
            this.refreshPacks(true);
            PackResult stale = toResult(response, false);
            Objects.requireNonNull(stale);
            return stale;
         }

         // The pack is dropped from the cached list and its detail entry, then toResult below
         // turns the error into EmptyState.
         if (isError && ((ApiError) response).code.equals("not_found")) {
            ArrayList others = new ArrayList<>();
            for (Object item : this.listPacks()) {
               if (!Objects.equals(((EffectPack) item).id, id)) {
                  others.add(item);
               }
            }

            this.writeCache(account, others);
            cache.removePreference(this.packCacheKey(id));
         }

         PackResult failure = toResult(response, false);
         if (failure != null) {
            return failure;
         }

         // The reply's time wins, then the cached one, then 0.0.
         double updated = ((JsonResult) response).json.optDouble("updated", existing != null ? existing.updatedAt : defaultUpdated);
         // With no name sent, the cached name is kept, or "" when the pack was not cached.
         if (cleanName == null) {
            String previousName = existing != null ? existing.name : null;
            cleanName = previousName == null ? "" : previousName;
         }

         // Sent effects win, then cached effects, then the empty list.
         List newEffects = effects != null ? ListUtils.toList(effects) : existing != null ? existing.effects : EmptyLists.INSTANCE;
         EffectPack pack = new EffectPack(id, cleanName, newEffects, updated);
         List packs = this.listPacks();
         boolean present = false;
         for (Object item : packs) {
            if (Objects.equals(((EffectPack) item).id, id)) {
               present = true;
               break;
            }
         }

         List newPacks;
         // Replacing in place keeps the list order; an uncached pack is appended.
         if (present) {
            newPacks = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(packs, 10));
            for (Object item : packs) {
               EffectPack current = (EffectPack) item;
               if (Objects.equals(current.id, id)) {
                  current = pack;
               }

               newPacks.add(current);
            }
         } else {
            newPacks = ListUtils.plus(packs, pack);
         }

         this.writeCache(account, newPacks);
         // Removing the detail entry keeps fetchPack's fallback from serving the body saved before
         // this edit.
         cache.removePreference(this.packCacheKey(id));
         return new ReadyState(pack, false);
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Same counter bookkeeping as updateRetrying, around one deletePackOnce call.
    */
   public final PackResult deletePack(String id, boolean keepEffects) {
      AtomicInteger generation = this.generation;
      AtomicInteger inFlight = this.inFlight;
      inFlight.incrementAndGet();
      ThreadLocal depth = this.depth;
      Integer depthBefore = (Integer) depth.get();
      boolean bumpOnThrow = true;
      PackResult result;
      try {
         result = this.deletePackOnce(id, keepEffects);
         // only a call that reached the server changes the generation
         if (!Objects.equals(depth.get(), depthBefore)) {
            if (result instanceof ErrorState || result instanceof TextItem) {
               generation.incrementAndGet();
               bumpOnThrow = false;
               try {
                  this.refreshPacks(true);
               } catch (Exception e) {
                  System.err.println("PackClient: re-read failed: " + e);
               }
            } else {
               generation.incrementAndGet();
            }
         }
      } catch (Throwable t) {
         if (bumpOnThrow) {
            generation.incrementAndGet();
         }

         inFlight.decrementAndGet();
         throw t;
      }

      inFlight.decrementAndGet();
      return result;
   }

   /**
    * keepEffects sends "keep" or "delete"; on success the strings in the reply's "deleted" array
    * go to withoutPack and are returned in an ItemsHolder.
    */
   public final PackResult deletePackOnce(String id, boolean keepEffects) {
      try {
         EffectStrings cache = this.packCache;
         // Stays empty when effects are kept or the pack was not found.
         List deleted = EmptyLists.INSTANCE;
         AccountManager manager = AccountManager.instance;
         Account account = AccountManager.current;
         if (account == null) {
            return loginRequired();
         }

         JSONObject body = new JSONObject().put("effects", keepEffects ? "keep" : "delete");
         ApiResult response = this.sendRequest("POST", "/packs/" + ApiClient.INSTANCE.encodePathSegment(id) + "/delete", body, account.token, null);
         // Not found still drops the local copy; toResult then returns EmptyState for it.
         if (response instanceof ApiError && ((ApiError) response).code.equals("not_found")) {
            this.writeCache(account, PackJson.withoutPack(this.listPacks(), id, deleted));
            cache.removePreference(this.packCacheKey(id));
         }

         // true selects the delete wording for unknown error codes.
         PackResult failure = toResult(response, true);
         if (failure != null) {
            return failure;
         }

         if (!keepEffects) {
            deleted = PackJson.toStringList(((JsonResult) response).json.optJSONArray("deleted"));
         }

         this.writeCache(account, PackJson.withoutPack(this.listPacks(), id, deleted));
         cache.removePreference(this.packCacheKey(id));
         return new ReadyState(new ItemsHolder(deleted), false);
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Replaces the whole list under "packs:" plus the account id, the key readCachedPacks and
    * refreshPacks read, as {"items":[{id,name,effects,updated}]}.
    */
   public final void writeCache(Account account, List packs) {
      try {
         String key = "packs:".concat(account.id);
         JSONArray items = new JSONArray();
         int size = packs.size();
         int index = 0;
         while (index < size) {
            EffectPack pack = (EffectPack) packs.get(index);
            index++;
            items.put(new JSONObject().put("id", pack.id).put("name", pack.name).put("effects", new JSONArray(pack.effects)).put("updated", pack.updatedAt));
         }

         String json = new JSONObject().put("items", items).toString();
         this.packCache.put(key, json);
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * The pack switch of another version's home (ActionRunnable kind 0): the server keeps no on/off
    * state for a pack here, so the call answers with the pack as fetchPack gives it.
    */
   public final PackCall setPackEnabled(String id, boolean enabled) {
      return new PackCall(fetchPack(id));
   }

   /**
    * No response or a status of 500 or more falls back to the saved copy. A 404 whose JSON "error"
    * is "not_found" or "not found" clears the saved copy and gives EmptyState; any other 404 falls
    * back. 403 and 410 give "gone", and a 2xx body that parses is saved and returned fresh.
    */
   public final PackResult fetchPack(String id) {
      String path = "/packs/".concat(ApiClient.INSTANCE.encodePathSegment(id));
      Pair response = (Pair) this.httpCache.invoke(path);
      PackData pack = null;
      EffectStrings cache = this.packCache;
      if (response != null) {
         Object body = response.second;
         Number status = (Number) response.first;
         if (status.intValue() < 500) {
            // a 404 without the server's own "not found" error falls back to the saved copy
            boolean useResponse = true;
            if (status.intValue() == 404) {
               String text = (String) body;
               boolean notFound = false;
               try {
                  // Replacing '_' with ' ' lets "not_found" match "not found"; a non-JSON body
                  // throws, is swallowed and leaves notFound false.
                  String error = new JSONObject(StringUtils.trim(text).toString()).optString("error");
                  notFound = StringSearch.replace(error, '_', ' ').equals("not found");
               } catch (Exception e) {
               }

               useResponse = notFound;
            }

            if (useResponse) {
               if (status.intValue() == 404) {
                  cache.removePreference(this.packCacheKey(id));
                  return new EmptyState(Strings.localize("Пак не найден"));
               }

               if (status.intValue() != 403 && status.intValue() != 410) {
                  int code = status.intValue();
                  // Other statuses below 500, such as 400 or 304, leave pack null and give the
                  // "server" message.
                  if (200 <= code && code < 300) {
                     pack = PackJson.parsePackData((String) body);
                  }

                  if (pack == null) {
                     return new TextItem("server", Strings.localize("Не удалось загрузить пак"));
                  }

                  // The raw body is saved so readCachedPack and the fallback below can parse it
                  // later.
                  cache.put(this.packCacheKey(id), (String) body);
                  return new ReadyState(pack, false);
               }

               return new TextItem("gone", Strings.localize("Пак недоступен"));
            }
         }
      }

      String saved = cache.get(this.packCacheKey(id));
      if (saved != null) {
         pack = PackJson.parsePackData(saved);
      }

      if (pack != null) {
         // true marks the result as coming from the saved copy.
         return new ReadyState(pack, true);
      }

      // The offline error needs both no response and isOnline false; a 5xx with nothing saved
      // gives the "server" message.
      if (response == null && !(Boolean) this.isOnline.invoke()) {
         return new ErrorState(Strings.localize("Нет связи с сервером"));
      }

      return new TextItem("server", Strings.localize("Не удалось загрузить пак"));
   }

   /**
    * force is true after failed or stale edits, so the fetched list is written even while other
    * edits run.
    */
   public final PackResult refreshPacks(boolean force) {
      AtomicInteger generation = this.generation;
      AccountManager manager = AccountManager.instance;
      Account account = AccountManager.current;
      if (account == null) {
         return loginRequired();
      }

      // Read before the GET so an edit finishing during the request is noticed below.
      int generationBefore = generation.get();
      ApiResult response = this.sendRequest("GET", "/packs", null, account.token, null);
      if (response instanceof EmptyResult) {
         // Only presence is checked, so a saved but unparsable list still yields a ReadyState with
         // the empty list.
         if (this.packCache.get("packs:".concat(account.id)) != null) {
            return new ReadyState(this.listPacks(), true);
         }

         return new ErrorState(Strings.localize("Нет связи с сервером"));
      }

      PackResult failure = toResult(response, false);
      if (failure != null) {
         return failure;
      }

      ArrayList packs = PackJson.parsePackList(((JsonResult) response).json);
      // A reply that does not parse leaves the cache untouched.
      if (packs == null) {
         return new TextItem("bad_reply", Strings.localize("Не удалось загрузить пак"));
      }

      // a change made meanwhile wins over the fetched list
      if (!force && (this.inFlight.get() > 0 || generation.get() != generationBefore)) {
         return new ReadyState(this.listPacks(), true);
      }

      this.writeCache(account, packs);
      return new ReadyState(packs, false);
   }

   public static LoginRequired loginRequired() {
      return new LoginRequired(Strings.localize("Войдите, чтобы работать с паками"));
   }

   /**
    * Returns null only for a JsonResult, which callers then cast; an EmptyResult is a connection
    * error and any other non-ApiError throws IllegalStateError.
    */
   public static PackResult toResult(ApiResult result, boolean isDeleteCall) {
      if (result instanceof JsonResult) {
         return null;
      }

      if (result instanceof EmptyResult) {
         return new ErrorState(Strings.localize("Нет связи с сервером"));
      }

      if (!(result instanceof ApiError)) {
         throw new IllegalStateError();
      }

      ApiError error = (ApiError) result;
      String code = error.code;
      switch (code) {
         case "stale":
            JSONObject details = error.body;
            if (details != null) {
               details.optDouble("updated", 0.0);
            }

            return new StaleState(Strings.localize("Пак изменился на другом устройстве, он обновлён. Повторите правку"));
         case "not_found":
            return new EmptyState(Strings.localize("Пак не найден"));
         case "not_signed_in":
         case "account_required":
            return loginRequired();
         case "too_many":
            return new TextItem(code, Strings.localize("Слишком много паков"));
         case "too_large":
            return new TextItem(code, Strings.localize("В паке может быть не больше 300 эффектов"));
         case "name":
            return new TextItem(code, Strings.localize("Имя пака: от 1 до 24 знаков"));
         case "effects":
            return new TextItem(code, Strings.localize("Эффект уже не ваш или не опубликован"));
         case "banned":
            return new TextItem(code, AppHelper.errorMessageFor(code, AuthStep2.OTHER, null, null));
         case "rate_limited":
            return new TextItem(code, AppHelper.errorMessageFor(code, AuthStep2.OTHER, null, error.retryIn));
         case "no_space":
            return new TextItem(code, Strings.localize("На сервере кончилось место. Попробуйте позже"));
      }

      // Unknown codes keep the code and get a generic delete or save message chosen by
      // isDeleteCall.
      return new TextItem(code, isDeleteCall ? Strings.localize("Не удалось удалить пак") : Strings.localize("Не удалось сохранить пак"));
   }

   /**
    * Returns null when no account is signed in, nothing is saved, or parsing throws anything;
    * listPacks turns that null into the empty list.
    */
   public final ArrayList readCachedPacks() {
      AccountManager manager = AccountManager.instance;
      Account account = AccountManager.current;
      if (account != null) {
         String saved = this.packCache.get("packs:".concat(account.id));
         if (saved != null) {
            try {
               return PackJson.parsePackList(new JSONObject(saved));
            } catch (Exception e) {
               return null;
            }
         }
      }

      return null;
   }

   public final String packCacheKey(String id) {
      AccountManager manager = AccountManager.instance;
      Account account = AccountManager.current;
      // For account "a1" and pack "p9" this gives "packview:a1:p9"; signed out uses "-", so
      // entries are kept apart per account.
      return MessageFormatter.concat("packview:", account != null ? account.id : "-", ":", id);
   }

   public final ApiResult sendRequest(String method, String path, JSONObject body, String token, String idempotencyKey) {
      ThreadLocal depth = this.depth;
      // Raised before the call, so it counts even when api throws; updateRetrying and deletePack
      // compare it to tell a sent request from an early return.
      depth.set(((Number) depth.get()).intValue() + 1);
      return (ApiResult) this.api.invoke(method, path, body, token, idempotencyKey);
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
