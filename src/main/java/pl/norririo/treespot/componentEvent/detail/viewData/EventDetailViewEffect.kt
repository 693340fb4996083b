package pl.norririo.treespot.componentEvent.detail.viewData

/**
 * One-time orders from the event detail's view model to its screen; the screen has none to take
 * yet.
 */
sealed class EventDetailViewEffect
