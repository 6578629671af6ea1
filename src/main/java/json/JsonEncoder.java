/*
 * Serializes Java values to JSON text through an Android JsonWriter wrapped around the supplied
 * BufferedWriter. writeField emits a property name and hands the value to writeValue. writeValue
 * recurses through arrays, collections and string-keyed maps. For other objects it picks an
 * encoder by the value's exact runtime class from the two adapter maps, then falls back to enum
 * names and finally to the reflective adapter. Every adapter receives this instance, so whatever
 * it writes goes to the same writer under the same skipNulls setting.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import l2.f_2;
import l2.g_2;

/**
 * Streaming JSON encoder built on {@link JsonWriter}. Use {@link #writeField} to write values; encoders and
 * converters are selected by the value's concrete class.
 */
public final class JsonEncoder implements l2.e_2, g_2 {
    public final boolean open;
    public final JsonWriter writer;
    /**
     * Keyed by exact Class; a hit is cast to l2.d_2, and writeValue wraps its output in
     * beginObject and endObject.
     */
    public final Map typeAdapters;
    /**
     * Keyed by exact Class; entries write their own value with no surrounding object, and are
     * consulted only when typeAdapters has no entry for the class.
     */
    public final Map objectAdapters;
    public final l2.d_2 reflectiveAdapter;
    /**
     * When true, writeField leaves out a null field entirely, name included; when false, it writes
     * the name followed by null.
     */
    public final boolean skipNulls;

    public JsonEncoder(BufferedWriter bufferedWriter, HashMap typeAdapters, HashMap objectAdapters, n2.a_2 reflectiveAdapter, boolean skipNulls) {
        this.open = true;
        this.writer = new JsonWriter(bufferedWriter);
        this.typeAdapters = typeAdapters;
        this.objectAdapters = objectAdapters;
        this.reflectiveAdapter = reflectiveAdapter;
        this.skipNulls = skipNulls;
    }

    @Override
    public final l2.e_2 a(l2.c_2 f, Object obj) throws IOException {
        // Delegates to writeField, so the skipNulls rule applies to fields written this way as
        // well.
        writeField(obj, f.a);
        return this;
    }

    @Override
    public final g_2 b(String str) throws IOException {
        // Writes a bare value with no name, so it fits where JsonWriter expects a value, such as
        // inside an array or right after a name.
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final g_2 c(boolean z) throws IOException {
        checkOpen();
        this.writer.value(z);
        return this;
    }

    @Override
    public final l2.e_2 d(l2.c_2 f, long j) throws IOException {
        // Unlike a, this writes the name and the long directly and never consults skipNulls, since
        // a primitive long cannot be null.
        String str = f.a;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(j);
        return this;
    }

    public final JsonEncoder writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        // Branch order matters: null and Number are handled before the array check, and Collection
        // and Map before the adapter lookups, so adapters registered for those classes are never
        // reached.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        } else if (obj.getClass().isArray()) {
            // A byte array becomes a single Base64 string rather than a JSON array of numbers;
            // flag 2 is Base64.NO_WRAP, so no line breaks appear in the string.
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkOpen();
                jsonWriter.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int item : (int[]) obj) {
                    jsonWriter.value(item);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    checkOpen();
                    jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    jsonWriter.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    jsonWriter.value(z);
                }
            } else if (obj instanceof Number[]) {
                // Boxed number arrays recurse per element, so null entries become JSON null; the
                // remaining arrays are cast to Object[] and each element is recursed the same way.
                for (Object number : (Number[]) obj) {
                    writeValue(number);
                }
            } else {
                for (Object element : (Object[]) obj) {
                    writeValue(element);
                }
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Collection) {
            Collection<Object> collection = (Collection) obj;
            jsonWriter.beginArray();
            for (Object element : collection) {
                writeValue(element);
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Map) {
            Map<Object, Object> map = (Map) obj;
            jsonWriter.beginObject();
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                Object key = entry.getKey();
                // Each entry goes through writeField, so with skipNulls a null value drops the
                // whole entry. A non-String key fails the cast and is rethrown as l2.b_2, naming
                // the key and its class.
                try {
                    writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new l2.b_2(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        } else {
            // The lookup uses the exact class, so a subclass of a registered type does not match
            // here and falls through to the next step.
            l2.d_2 objectEncoder = (l2.d_2) this.typeAdapters.get(obj.getClass());
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                objectEncoder.a(obj, this);
                jsonWriter.endObject();
                return this;
            }
            l2.a_2 valueEncoder = (f_2) this.objectAdapters.get(obj.getClass());
            if (valueEncoder != null) {
                valueEncoder.a(obj, this);
                return this;
            } else if (obj instanceof Enum) {
                // An enum with no registered adapter is written as its constant name; for example,
                // a constant RED becomes the string "RED".
                String name = ((Enum) obj).name();
                checkOpen();
                jsonWriter.value(name);
                return this;
            } else {
                // This is the last resort: the reflective adapter fills an object whose braces are
                // opened and closed here.
                jsonWriter.beginObject();
                this.reflectiveAdapter.a(obj, this);
                jsonWriter.endObject();
                return this;
            }
        }
    }

    public final JsonEncoder writeField(Object obj, String str) throws IOException {
        boolean z = this.skipNulls;
        JsonWriter jsonWriter = this.writer;
        // For example, writeField(null, "x") writes nothing when skipNulls is true and writes
        // "x":null when it is false. A non-null value writes the name and then recurses through
        // writeValue in either case.
        if (z) {
            if (obj == null) {
                return this;
            }
            checkOpen();
            jsonWriter.name(str);
            writeValue(obj);
            return this;
        }
        checkOpen();
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        writeValue(obj);
        return this;
    }

    /**
     * Throws IllegalStateException once open is false; the write methods call it before naming a
     * field or writing most scalar values.
     */
    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
