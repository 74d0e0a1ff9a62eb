package events

/** Posted on the EventBus when a unit setting changes; open screens recreate themselves. */
class UnitsChangedEvent

/** Posted on the EventBus after a purchase or restore; open screens recreate themselves. */
class PurchaseEvent
