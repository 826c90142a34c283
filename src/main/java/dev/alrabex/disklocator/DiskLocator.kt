/*
 * Entry object constructed by the mod loader. Its init registers the locator item and an integer
 * "mode" data component, then attaches the client config and the event listeners. Mod-bus
 * listeners handle packet registration, the creative tab and common setup; game-bus listeners
 * handle logout cleanup and, on clients only, world rendering. Each handler passes its work to
 * ModNetwork, ItemDiskLocator or RenderBlockOutline.
 */
package dev.alrabex.disklocator

import appeng.api.features.GridLinkables

import com.mojang.serialization.Codec

import dev.alrabex.disklocator.client.RenderBlockOutline
import dev.alrabex.disklocator.item.ItemDiskLocator
import dev.alrabex.disklocator.network.ModNetwork

import net.minecraft.client.Minecraft
import net.minecraft.core.component.DataComponentType
import net.minecraft.core.registries.Registries
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.neoforged.fml.ModLoadingContext
import net.neoforged.fml.common.Mod
import net.neoforged.fml.config.ModConfig
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.fml.loading.FMLEnvironment
import net.neoforged.neoforge.client.event.RenderLevelStageEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

/**
 * Disk Locator — AE2 addon.
 */
@Mod(DiskLocator.MOD_ID)
object DiskLocator {

    const val MOD_ID: String = "disklocator"

    // ---- Registry -----------------------------------------------

    /** Items */
    private val ITEMS: DeferredRegister.Items = DeferredRegister.createItems(MOD_ID)
    /**
     * The supplier returns the ItemDiskLocator object itself, so the registered item is that
     * single instance. This is why the render check can test `is ItemDiskLocator` on held stacks.
     */
    val DISK_LOCATOR: DeferredHolder<Item, ItemDiskLocator> =
        ITEMS.register("disk_locator") { ItemDiskLocator }

    /** Data components */
    private val DATA_COMPONENTS: DeferredRegister.DataComponents =
        DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, MOD_ID)

    /** Mode stored on the locator stack. */
    val MODE: DeferredHolder<DataComponentType<*>, DataComponentType<Int>> =
        DATA_COMPONENTS.registerComponentType("mode") { builder ->
            builder
                .persistent(Codec.INT)
                .networkSynchronized(ByteBufCodecs.VAR_INT)
        }

    // ---- Mod setup -----------------------------------------------

    init {
        // Wire up deferred registers
        ITEMS.register(KotlinModLoadingContext.get().getKEventBus())
        // Both deferred registers must join the mod event bus during construction, before registry
        // events fire. Otherwise DISK_LOCATOR and MODE would have no registered value when the
        // setup and tab handlers call get().
        DATA_COMPONENTS.register(KotlinModLoadingContext.get().getKEventBus())

        // Config
        ModLoadingContext.get().activeContainer.registerConfig(
            ModConfig.Type.CLIENT,
            Config.spec,
        )

        // Network packets
        KotlinModLoadingContext.get().getKEventBus().addListener { event: RegisterPayloadHandlersEvent -> ModNetwork.registerNetwork(event) }

        // Creative tab — put it in the AE2 tab
        KotlinModLoadingContext.get().getKEventBus().addListener { event: BuildCreativeModeTabContentsEvent -> onBuildCreativeModeTabContents(event) }

        // Register the grid-linkable handler with AE2 during common setup
        KotlinModLoadingContext.get().getKEventBus().addListener { event: FMLCommonSetupEvent -> onCommonSetup(event) }

        // Clean up server-side sessions when a player disconnects
        NeoForge.EVENT_BUS.addListener { event: PlayerEvent.PlayerLoggedOutEvent -> onPlayerQuit(event) }

        // Block outline rendering (client-side); a dedicated server has no render classes to load
        if (FMLEnvironment.dist.isClient)
            NeoForge.EVENT_BUS.addListener { event: RenderLevelStageEvent -> onRenderLevelStage(event) }
    }

    // ---- Event handlers -----------------------------------------------

    /** Registers the locator's grid-linkable handler with AE2. */
    private fun onCommonSetup(event: FMLCommonSetupEvent) {
        // Common setup listeners may run in parallel across mods. enqueueWork defers the AE2
        // registration so it runs serially on the main thread after the parallel phase.
        event.enqueueWork(Runnable {
            GridLinkables.register(DISK_LOCATOR.get(), ItemDiskLocator.LinkableHandler)
        })
    }

    /**
     * Runs once for every creative tab being built, so the key comparison keeps the item out of
     * all tabs except AE2's main tab.
     */
    private fun onBuildCreativeModeTabContents(event: BuildCreativeModeTabContentsEvent) {
        val tabKey = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath("ae2", "main"),
        )
        if (event.tabKey == tabKey) {
            event.accept(DISK_LOCATOR.get())
        }
    }

    /**
     * Called when a player leaves the server.
     * Removes their session.
     */
    private fun onPlayerQuit(event: PlayerEvent.PlayerLoggedOutEvent) {
        // Drops the session ModNetwork holds for this player, so none outlives the connection.
        ModNetwork.removeSession(event.entity)
    }

    /** Renders block outlines while the player holds a locator in either hand. */
    private fun onRenderLevelStage(event: RenderLevelStageEvent) {
        // This event fires once per render stage each frame, so the stage filter limits outline
        // drawing to once per frame, after block entities.
        if (event.stage != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) return
        // The player is null while no world is loaded, for example on the title screen, and
        // nothing is drawn then.
        val player = Minecraft.getInstance().player ?: return
        val holding = player.mainHandItem.item is ItemDiskLocator ||
                player.offhandItem.item is ItemDiskLocator
        // Outlines show only while a locator is held in either hand.
        if (!holding) return
        // Draws into the client's shared buffer source. The camera lets RenderBlockOutline place
        // its boxes relative to the view.
        val buffers = Minecraft.getInstance().renderBuffers().bufferSource()
        RenderBlockOutline.render(event.poseStack, buffers, event.camera)
    }
}
