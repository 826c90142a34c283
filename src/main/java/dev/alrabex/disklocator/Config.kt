package dev.alrabex.disklocator

import net.neoforged.neoforge.common.ModConfigSpec

object Config {

    private val builder = ModConfigSpec.Builder()

    /** Number of rows in the Disk Locator GUI list. */
    val guiRows: ModConfigSpec.IntValue = builder
        .comment("Number of result rows shown in the Disk Locator GUI.")
        .defineInRange("guiRows", 8, 4, 20)

    /**
     * Built after every define call; options defined afterwards would be missing from spec.
     */
    val spec: ModConfigSpec = builder.build()
}
