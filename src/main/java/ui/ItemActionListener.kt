package ui

/**
 * Callbacks for item interactions; onItemLongClick and noOp do nothing unless overridden.
 */
interface ItemActionListener {
    fun onItemClick(identifiable: Identifiable)

    fun onItemLongClick(identifiable: Identifiable) {
    }

    fun onItemEdited(identifiable: Identifiable)

    // Optional callback; does nothing unless overridden.
    fun noOp(identifiable: Identifiable) {
    }
}
