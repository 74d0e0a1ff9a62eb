package ui

/**
 * Marks a list item that the edit sheet and ItemActionListener pass around (records, notes,
 * moments); the sheet also needs it to be Parcelable.
 */
interface Identifiable

/**
 * An alias only: ItemModel and Identifiable are the same type.
 */
typealias ItemModel = Identifiable
