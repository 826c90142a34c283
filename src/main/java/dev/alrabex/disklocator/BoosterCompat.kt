package dev.alrabex.disklocator

import appeng.api.implementations.blockentities.IWirelessAccessPoint
import appeng.blockentity.AEBaseInvBlockEntity

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation

/**
 * Detects booster cards installed in wireless access points by comparing
 * the item IDs in the access point's internal inventory — no hard
 * dependency on the AEInfinityBooster mod.
 *
 * The inventory is only read, never written to.
 */
object BoosterCompat {

    enum class Card { NONE, INFINITY, DIMENSION }

    private val infinityCard  = ResourceLocation.fromNamespaceAndPath("aeinfinitybooster", "infinity_card")
    private val dimensionCard = ResourceLocation.fromNamespaceAndPath("aeinfinitybooster", "dimension_card")

    fun cardOf(wap: IWirelessAccessPoint): Card {
        // Access points that are not AEBaseInvBlockEntity have no readable inventory and count as
        // NONE.
        val inv = (wap as? AEBaseInvBlockEntity)?.internalInventory ?: return Card.NONE
        var best = Card.NONE
        for (i in 0 until inv.size()) {
            when (BuiltInRegistries.ITEM.getKey(inv.getStackInSlot(i).item)) {
                // Dimension outranks infinity, so the scan stops at the first dimension card
                // whatever its slot.
                dimensionCard -> return Card.DIMENSION
                infinityCard  -> best = Card.INFINITY
            }
        }
        return best
    }
}
