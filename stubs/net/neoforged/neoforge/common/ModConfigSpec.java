// Stand-in for NeoForge's ModConfigSpec: integer options that give their default until set.
package net.neoforged.neoforge.common;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    public static class Builder {
        public Builder comment(String... comment) { return this; }

        /**
         * This stub ignores the path and range, while NeoForge corrects loaded values that fall
         * outside min and max.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(defaultValue);
        }

        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class IntValue {
        private final int defaultValue;
        private Integer value;

        IntValue(int defaultValue) { this.defaultValue = defaultValue; }
        public Integer get() { return value != null ? value : defaultValue; }
        public void set(Integer value) { this.value = value; }
    }
}
