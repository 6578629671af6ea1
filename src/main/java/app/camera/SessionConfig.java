/*
 * Builds one default configuration when the class loads. A Viewport created with 1 has its mutable
 * options filled with a priority of 2, a mode of 0, a PRIMARY/SECONDARY provider pair, the switch
 * flag set to true and the default text style, and the result becomes DEFAULT_CONFIG.
 */
package app.camera;

import app.config.ConfigHolder;
import app.config.ImageOptions;
import app.config.ImmutableOptions;
import app.config.InputOptions;
import app.config.MutableOptions;
import app.config.OptionKey;
import app.config.UseCaseConfig;
import app.selection.ProviderMode;
import app.selection.ProviderPair;

public final class SessionConfig {

    public static final ConfigHolder DEFAULT_CONFIG;

    static {
        ProviderMode providerMode = ProviderMode.PRIMARY;
        ProviderMode a11yMode = ProviderMode.SECONDARY;
        ProviderPair comboMode = new ProviderPair(providerMode, a11yMode, 0);
        Viewport viewport = new Viewport(1);
        OptionKey priorityKey = UseCaseConfig.PRIORITY_OPTION;
        Integer priority = 2;
        MutableOptions options = viewport.options;
        options.insert(priorityKey, priority);
        options.insert(ImageOptions.MODE_OPTION, 0);
        options.insert(ImageOptions.PAIR_OPTION, comboMode);
        options.insert(UseCaseConfig.SWITCH_OPTION, Boolean.TRUE);
        options.insert(InputOptions.STYLE_OPTION, TextStyle.DEFAULT);
        // ImmutableOptions.of runs only after every insert, so the shared holder sees all five
        // entries.
        DEFAULT_CONFIG = new ConfigHolder(ImmutableOptions.of(options));
    }
}
