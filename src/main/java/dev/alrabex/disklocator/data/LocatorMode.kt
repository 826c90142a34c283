package dev.alrabex.disklocator.data

/** Operating mode of the Disk Locator. */
enum class LocatorMode {
    SEARCH,

    COMPRESSION;

    fun next(): LocatorMode = if (this == SEARCH) COMPRESSION else SEARCH

    companion object {
        /**
         * Out-of-range ids, including negative ones, fall back to SEARCH.
         */
        fun byId(id: Int): LocatorMode = entries.getOrElse(id) { SEARCH }
    }
}
