// kotlin.text.Regex under the name its callers use: pattern is the compiled java.util.regex form.
package app.text;

import java.util.regex.Pattern;

public final class ErrorLogger {
    public final Pattern pattern;

    public ErrorLogger(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /** The whole input matches the pattern. */
    public final boolean matches(CharSequence input) {
        return pattern.matcher(input).matches();
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
