package ui

/**
 * Callbacks for item interactions; only noOp has a default body.
 */
interface ItemActionListener {
    fun onItemClick(identifiable: Identifiable)

    fun onItemLongClick(identifiable: Identifiable)

    fun onItemEdited(identifiable: Identifiable)

    // Optional callback; does nothing unless overridden.
    fun noOp(identifiable: Identifiable) {
    }
}
