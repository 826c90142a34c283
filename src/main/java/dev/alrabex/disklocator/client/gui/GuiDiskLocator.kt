/*
 * Client screen that lists cell entries and lets the player search, switch mode, resize and scroll
 * the list. Typing, mode changes and the refresh button all send a C2SRescan carrying the current
 * mode and query. New results come in through applyUpdate, which swaps the list and pushes
 * positions to ClientCache for world highlighting. Layout is computed in init from the configured
 * row count, so row and mode changes call rebuildWidgets to re-run it. Closing the screen sends
 * C2SCloseGui to the server.
 */
package dev.alrabex.disklocator.client.gui

import appeng.api.client.AEKeyRendering
import appeng.api.stacks.AEKey
import appeng.api.stacks.AmountFormat
import dev.alrabex.disklocator.Config
import dev.alrabex.disklocator.client.ClientCache
import dev.alrabex.disklocator.data.CellEntry
import dev.alrabex.disklocator.data.LocatorMode
import dev.alrabex.disklocator.network.packet.C2SCloseGui
import dev.alrabex.disklocator.network.packet.C2SRescan
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.components.Tooltip
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.neoforged.neoforge.network.PacketDistributor

class GuiDiskLocator(
    private var entries: List<CellEntry>,
    private var mode: LocatorMode,
    private var query: String,
) : Screen(Component.translatable("gui.disklocator.title")) {

    private val panelWidth = 252
    private val rowHeight = 20
    /** Selectable row counts — cycled by the button in the panel's top-right corner. */
    private val rowPresets = listOf(4, 6, 8, 10, 12, 16)
    /**
     * Read from the config on every access, so a change made by cycleRows applies at once; the
     * value is not checked against rowPresets.
     */
    private val visibleRows: Int get() = Config.guiRows.get()
    /**
     * The 64-pixel header plus rows plus 8 pixels of padding; for example, 8 rows gives 64 + 160 +
     * 8 = 232.
     */
    private val panelHeight: Int get() = 64 + visibleRows * rowHeight + 8
    /**
     * Rows start just below the divider line that render draws 61 pixels down.
     */
    private val listTop: Int get() = topPos + 64
    /** True in search mode while the query is blank. */
    private val browsing: Boolean get() = mode == LocatorMode.SEARCH && query.isBlank()

    private var leftPos = 0
    private var topPos = 0
    /**
     * Index of the first visible entry, kept between 0 and maxScroll().
     */
    private var scroll = 0
    /**
     * Index into entries, or -1 for no selection; applyUpdate resets it because old indices do not
     * match a new list.
     */
    private var selectedIndex = -1
    /**
     * searchDirty and lastEdit debounce typing: render sends one rescan once 250 ms have passed
     * since the last edit.
     */
    private var searchDirty = false
    private var lastEdit = 0L
    private var searchBox: EditBox? = null

    override fun init() {
        // Centers the panel with integer division; this runs again on every rebuild.
        leftPos = (width - panelWidth) / 2
        topPos = (height - panelHeight) / 2

        val box = EditBox(font, leftPos + 8, topPos + 20, 158, 18, Component.empty())
        box.setHint(Component.translatable("gui.disklocator.search"))
        // The responder is not yet attached here, so restoring the query does not mark the search
        // dirty.
        box.value = query
        // The responder only records the edit; render does the sending.
        box.setResponder {
            query = it
            searchDirty = true
            lastEdit = System.currentTimeMillis()
        }
        searchBox = box
        addRenderableWidget(box)

        addRenderableWidget(
            CycleButton(leftPos + 172, topPos + 20, 72, 18, modeLabel(), { toggleMode() }, { toggleMode() }).apply {
                setTooltip(Tooltip.create(modeDesc()))
            },
        )

        addRenderableWidget(
            Button.builder(Component.translatable("gui.disklocator.refresh")) { sendRescan() }
                .bounds(leftPos + 172, topPos + 42, 72, 18)
                .build(),
        )

        // Row-count cycle: top-right corner, inside the header band. Left click
        // grows the list, right click shrinks it.
        addRenderableWidget(
            CycleButton(leftPos + panelWidth - 22, topPos + 2, 16, 12,
                Component.literal(visibleRows.toString()),
                onLeft = { cycleRows(true) },
                onRight = { cycleRows(false) },
            ).apply {
                setTooltip(Tooltip.create(Component.translatable("gui.disklocator.rows.tooltip")))
            },
        )

        // Runs on every rebuild as well, so highlights match the current entries.
        pushHighlights()
    }

    /**
     * Steps the visible row count to the next preset (forward) or previous (back)
     * and stores it in the config, then rebuilds the widgets so [init] re-centers
     * the panel for the new size.
     */
    private fun cycleRows(forward: Boolean) {
        val current = Config.guiRows.get()
        // Example: forward from 8 gives 10, and forward from 16 wraps to 4. Back from 4 wraps to
        // 16. A value outside the presets, such as 7, steps to 8 forward or 6 back.
        val next = if (forward) rowPresets.firstOrNull { it > current } ?: rowPresets.first()
        else rowPresets.lastOrNull { it < current } ?: rowPresets.last()
        Config.guiRows.set(next)
        // maxScroll() already reads the new row count; with 20 entries and 16 rows, scroll is
        // clamped to at most 4.
        scroll = scroll.coerceIn(0, maxScroll())
        // Screen.rebuildWidgets clears the widgets and calls init again, which re-centers the
        // panel and relabels this button.
        rebuildWidgets()
    }

    private fun modeLabel(): Component = if (mode == LocatorMode.SEARCH)
        Component.translatable("gui.disklocator.mode.search.short")
    else Component.translatable("gui.disklocator.mode.compression.short")

    private fun modeDesc(): Component = if (mode == LocatorMode.SEARCH)
        Component.translatable("gui.disklocator.mode.search.desc")
    else Component.translatable("gui.disklocator.mode.compression.desc")

    private fun toggleMode() {
        mode = mode.next()
        // A new mode brings a different result list, so the view returns to the top.
        scroll = 0
        sendRescan()
        // Rebuilding refreshes the mode button's label and tooltip.
        rebuildWidgets()
    }

    private fun sendRescan() {
        PacketDistributor.sendToServer(C2SRescan(mode, query))
    }

    /** Replaces the shown results and resets the selection. */
    fun applyUpdate(entries: List<CellEntry>, mode: LocatorMode, query: String) {
        this.entries = entries
        this.mode = mode
        this.query = query
        selectedIndex = -1
        // Example: scroll 10, a new list of 5 entries and 8 rows gives maxScroll 0, so scroll
        // becomes 0.
        scroll = scroll.coerceIn(0, maxScroll())
        pushHighlights()
    }

    /** Browsing highlights nothing; otherwise every listed position is highlighted. */
    private fun pushHighlights() {
        if (browsing) ClientCache.clear()
        else ClientCache.set(entries.map { it.pos }, entries.firstOrNull()?.dim)
    }

    /**
     * Example: 12 entries with 8 rows allows scroll values from 0 to 4.
     */
    private fun maxScroll(): Int = (entries.size - visibleRows).coerceAtLeast(0)

    override fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        // Debounce: the rescan waits until typing has paused for 250 ms.
        if (searchDirty && System.currentTimeMillis() - lastEdit > 250L) {
            searchDirty = false
            sendRescan()
        }

        // Paint order is the dimmed backdrop, the panel, the 16-pixel header band, then the
        // one-pixel divider.
        guiGraphics.fill(0, 0, width, height, 0xB0000000.toInt())
        guiGraphics.fill(leftPos, topPos, leftPos + panelWidth, topPos + panelHeight, 0xF0101010.toInt())
        guiGraphics.fill(leftPos, topPos, leftPos + panelWidth, topPos + 16, 0xFF2A2A2A.toInt())
        guiGraphics.fill(leftPos + 6, topPos + 61, leftPos + panelWidth - 6, topPos + 62, 0xFF3A3A3A.toInt())

        // Widgets are drawn first, so the list and labels paint over them.
        super.render(guiGraphics, mouseX, mouseY, partialTick)
        renderList(guiGraphics, mouseX, mouseY)

        guiGraphics.drawString(font, title, leftPos + 8, topPos + 4, 0xFFFFFF)
        val resultLabel = Component.translatable("gui.disklocator.results", entries.size)
        guiGraphics.drawString(font, resultLabel, leftPos + 8, topPos + 47, 0xC0C0C0)
    }

    private fun renderList(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int) {
        if (entries.isEmpty()) {
            val key = when {
                browsing -> "gui.disklocator.empty.browser"
                mode == LocatorMode.SEARCH -> "gui.disklocator.empty.search"
                else -> "gui.disklocator.empty.compression"
            }
            guiGraphics.drawString(font, Component.translatable(key), leftPos + 10, listTop + 6, 0x808080)
            return
        }

        val isBrowsing = browsing
        // The last page may be shorter than visibleRows.
        val end = (scroll + visibleRows).coerceAtMost(entries.size)
        for (i in scroll until end) {
            val entry = entries[i]
            val y = listTop + (i - scroll) * rowHeight
            val hovered = mouseX >= leftPos + 6 && mouseX <= leftPos + panelWidth - 6 &&
                    mouseY >= y && mouseY < y + rowHeight
            // The selection tint comes first, so the hover overlay blends on top of it.
            if (i == selectedIndex) guiGraphics.fill(leftPos + 6, y, leftPos + panelWidth - 6, y + rowHeight, 0x66FFA020)
            if (hovered) guiGraphics.fill(leftPos + 6, y, leftPos + panelWidth - 6, y + rowHeight, 0x30FFFFFF)

            entry.key?.let {
                AEKeyRendering.drawInGui(Minecraft.getInstance(), guiGraphics, leftPos + 8, y + 2, it)
            }

            // The amount is formatted by the key when there is one.
            val count = if (entry.bulkNoCard) Component.translatable("gui.disklocator.entry.bulk_no_card")
            else Component.translatable("gui.disklocator.entry.count",
                entry.key?.formatAmount(entry.count, AmountFormat.FULL) ?: entry.count.toString())
            val countWidth = font.width(count)
            // The count is right-aligned 10 pixels in from the panel's right edge.
            val countX = leftPos + panelWidth - 10 - countWidth
            guiGraphics.drawString(font, count, countX, y + 6, if (entry.bulkNoCard) 0xFFC040 else 0xA0A0A0)

            val name = entry.key?.let { AEKeyRendering.getDisplayName(it) } ?: Component.literal("?")
            // Clip the text before it can run under the right-hand count column.
            guiGraphics.enableScissor(leftPos + 30, y, countX - 4, y + rowHeight)
            // Browsing rows show one centered name line; other modes add the block position on a
            // second line.
            if (isBrowsing) {
                guiGraphics.drawString(font, name, leftPos + 30, y + 6, 0xFFFFFF)
            } else {
                guiGraphics.drawString(font, name, leftPos + 30, y + 1, 0xFFFFFF)
                guiGraphics.drawString(font, Component.translatable("gui.disklocator.entry.pos",
                    entry.pos.x, entry.pos.y, entry.pos.z), leftPos + 30, y + 11, 0x80C0FF)
            }
            // Each enableScissor is paired with a disable inside the loop, so clipping never leaks
            // into the next row.
            guiGraphics.disableScissor()
        }
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val isBrowsing = browsing
        // Uses the same row geometry as renderList, so clicks hit exactly the rows that are drawn.
        val end = (scroll + visibleRows).coerceAtMost(entries.size)
        for (i in scroll until end) {
            val y = listTop + (i - scroll) * rowHeight
            if (mouseX >= leftPos + 6 && mouseX <= leftPos + panelWidth - 6 && mouseY >= y && mouseY < y + rowHeight) {
                val entry = entries[i]
                if (isBrowsing) {
                    // Pivot into a filtered search for the clicked item.
                    val name = entry.key?.let { AEKeyRendering.getDisplayName(it).string } ?: ""
                    searchBox?.value = name
                    // Setting the box value fires the responder, which updates query and marks it
                    // dirty. Clearing the flag here stops render from sending a second rescan for
                    // the same text.
                    searchDirty = false
                    scroll = 0
                    sendRescan()
                } else {
                    selectedIndex = i
                    // ClientCache.selected receives the chosen block position.
                    ClientCache.selected = entry.pos
                }
                // Consumes the click so the widgets beneath do not also handle it.
                return true
            }
        }
        return super.mouseClicked(mouseX, mouseY, button)
    }

    override fun mouseScrolled(mouseX: Double, mouseY: Double, scrollX: Double, scrollY: Double): Boolean {
        // Wheel-up gives a positive scrollY, which lowers scroll. toInt truncates, so a delta of
        // 0.5 does not move the list.
        scroll = (scroll - scrollY.toInt()).coerceIn(0, maxScroll())
        return true
    }

    override fun isPauseScreen(): Boolean = false

    override fun onClose() {
        // The server is told the screen closed before the screen is removed.
        PacketDistributor.sendToServer(C2SCloseGui)
        super.onClose()
    }
}
